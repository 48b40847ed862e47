package hms.gui;

/** Colours the warning colour combo of the settings dialog. */
final class ToolsSettingsWarningColorListener extends ToolsSettingsColorListener {

	ToolsSettingsWarningColorListener(ToolsSettingsDialog dialog) {
		super(dialog, dialog.warningColorCombo);
	}
}
