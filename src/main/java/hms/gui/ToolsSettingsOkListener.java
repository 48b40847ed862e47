package hms.gui;

import java.awt.event.ActionEvent;

/** Saves the settings and closes the dialog. */
final class ToolsSettingsOkListener extends ToolsSettingsAction {

	ToolsSettingsOkListener(ToolsSettingsDialog dialog) {
		super(dialog);
	}

	public void actionPerformed(ActionEvent e) {
		dialog.saveSettings();
	}
}
