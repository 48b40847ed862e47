package hms.gui;

import java.awt.event.ActionEvent;

/** Closes the dialog and drops the edits. */
final class ToolsSettingsCancelListener extends ToolsSettingsAction {

	ToolsSettingsCancelListener(ToolsSettingsDialog dialog) {
		super(dialog);
	}

	public void actionPerformed(ActionEvent e) {
		dialog.cancel();
	}
}
