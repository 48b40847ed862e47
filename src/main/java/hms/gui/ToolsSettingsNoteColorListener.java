package hms.gui;

/** Colours the note colour combo of the settings dialog. */
final class ToolsSettingsNoteColorListener extends ToolsSettingsColorListener {

	ToolsSettingsNoteColorListener(ToolsSettingsDialog dialog) {
		super(dialog, dialog.noteColorCombo);
	}
}
