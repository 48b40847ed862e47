package hms.gui.components;

import hms.model.SettingsModel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Draws each colour name of a list in its own colour. */
public class ColorCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setForeground(SettingsModel.getColor((String) value));
		return this;
	}
}
