package hms.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Gives a colour combo of the settings dialog the colour of the name selected in it.
 */
class ToolsSettingsColorListener implements ItemListener {

	private final ToolsSettingsDialog dialog;
	private final JComboBox combo;

	ToolsSettingsColorListener(ToolsSettingsDialog dialog, JComboBox combo) {
		this.dialog = dialog;
		this.combo = combo;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED)
			dialog.updateComboColor(combo, e.getItem());
	}
}
