package hms.gui;

import java.awt.event.ActionEvent;

/** Enables the tooltip run options while compute tooltips is ticked. */
final class ToolsSettingsTooltipListener extends ToolsSettingsAction {

	ToolsSettingsTooltipListener(ToolsSettingsDialog dialog) {
		super(dialog);
	}

	public void actionPerformed(ActionEvent e) {
		dialog.updateRunOptions();
	}
}
