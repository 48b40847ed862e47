package hms.gui;

/** Colours the error colour combo of the settings dialog. */
final class ToolsSettingsErrorColorListener extends ToolsSettingsColorListener {

	ToolsSettingsErrorColorListener(ToolsSettingsDialog dialog) {
		super(dialog, dialog.errorColorCombo);
	}
}
