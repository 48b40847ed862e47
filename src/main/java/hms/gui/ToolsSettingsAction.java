package hms.gui;

import java.awt.event.ActionListener;

/** A button or box of the settings dialog: passes its action to the dialog. */
abstract class ToolsSettingsAction implements ActionListener {

	final ToolsSettingsDialog dialog;

	ToolsSettingsAction(ToolsSettingsDialog dialog) {
		this.dialog = dialog;
	}
}
