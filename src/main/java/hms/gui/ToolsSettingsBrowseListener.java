package hms.gui;

import java.awt.event.ActionEvent;

/** Lets the user browse for the default project directory. */
final class ToolsSettingsBrowseListener extends ToolsSettingsAction {

	ToolsSettingsBrowseListener(ToolsSettingsDialog dialog) {
		super(dialog);
	}

	public void actionPerformed(ActionEvent e) {
		dialog.chooseProjectDirectory(e);
	}
}
