/*
 * Shows the settings dialog, building its content only on the first run, with a null tabbedPane
 * marking an unbuilt dialog. The first run creates the panels, has the dialog's build methods fill
 * them, adds three tabs and the button panel, then sizes and places the dialog; later runs only
 * make it visible again.
 */
package hms.gui;

import hms.Messages;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Builds the settings dialog's tabs and buttons from the settings, and shows the dialog.
 */
final class ToolsSettingsDisplayer implements Runnable {

	/** The dialog to show. */
	private final ToolsSettingsDialog dialog;

	ToolsSettingsDisplayer(ToolsSettingsDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		if (dialog.tabbedPane == null) {
			dialog.tabbedPane = new JTabbedPane();
			dialog.generalPanel = new JPanel();
			dialog.displayPanel = new JPanel();
			dialog.soundPanel = new JPanel();
			dialog.buttonPanel = new JPanel();
			dialog.buildGeneralTab();
			dialog.buildDigitsTab();
			dialog.buildSoundTab();
			dialog.buildButtons();
			dialog.tabbedPane.addTab(Messages.getString("ToolsSetting_GeneralTab"), dialog.generalPanel);
			dialog.tabbedPane.addTab(Messages.getString("ToolsSetting_DisplayTab"), dialog.displayPanel);
			dialog.tabbedPane.addTab(Messages.getString("ToolsSetting_SoundTab"), dialog.soundPanel);
			dialog.getContentPane().add(dialog.tabbedPane, BorderLayout.CENTER);
			dialog.getContentPane().add(dialog.buttonPanel, BorderLayout.SOUTH);
			dialog.setTitle(Messages.getString("ToolsSetting_Title"));
			// pack comes after every tab and the buttons are added so the size fits the finished
			// content, and placement follows pack because centring needs that final size.
			dialog.pack();
			dialog.setLocationRelativeTo(dialog.getOwner());
		}
		dialog.setVisible(true);
	}
}
