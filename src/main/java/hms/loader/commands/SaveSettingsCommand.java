package hms.loader.commands;

import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.ErrorDestination;
import hms.HmsParam;
import hms.model.SettingsModel;

import java.awt.Window;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** Saves the program settings to the user's preferences and applies them to the running program. */
public class SaveSettingsCommand implements Runnable {
	private final SettingsModel settings;

	public SaveSettingsCommand(SettingsModel settings) {
		this.settings = settings;
	}

	@Override
	public void run() {
		Preferences node = SettingsModel.node();
		settings.store(node);
		try {
			node.flush();
		} catch (BackingStoreException e) {
			ErrorProcessor.notifyError("Program settings not saved: " + e.getMessage(),
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
		}
		apply(settings);
		// shown values and the message list draw with the new separator and colours
		for (Window w : Window.getWindows())
			w.repaint();
	}

	/** Puts the settings in force: decimal separator, and the message list's colours and sounds. */
	public static void apply(SettingsModel settings) {
		HmsParam.setDecimalSeparator(settings.getDecimalSeparator() == 1 ? ',' : '.');
		ErrorProcessor.setColor(ErrorLevel.NOTE, settings.getNoteColor());
		ErrorProcessor.setColor(ErrorLevel.WARNING, settings.getWarningColor());
		ErrorProcessor.setColor(ErrorLevel.ERROR, settings.getErrorColor());
		ErrorProcessor.setSound(ErrorLevel.NOTE, settings.isNoteSound());
		ErrorProcessor.setSound(ErrorLevel.WARNING, settings.isWarningSound());
		ErrorProcessor.setSound(ErrorLevel.ERROR, settings.isErrorSound());
	}
}
