package hec.gfx2d;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.awt.DefaultJPanel;
import rma.awt.RMAInsets;
import rma.awt.RmaColorRenderer;
import rma.awt.RmaJComboBox;

/**
 * A tab of the curve properties dialog editing the live G2dLineProperties given to setData;
 * without data it loads and saves nothing.
 */
abstract class G2dLinePropertiesTab extends DefaultJPanel {
	G2dLineProperties _props;

	public void setData(G2dLineProperties props) {
		_props = props;
	}

	/** Loads the controls from _props. */
	abstract void fill();

	/** Writes the controls into _props. */
	abstract void save();

	@Override
	public void fillPanel() {
		if (_props != null) {
			fill();
			setModified(false);
		}
	}

	@Override
	public boolean savePanel() {
		if (_props != null) {
			save();
		}
		return true;
	}

	/** Adds a row to a two-column grid: a label (or nothing) and its control. */
	static void addRow(JPanel panel, int row, String label, Component c) {
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = row;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = RMAInsets.insets(2, 5, 2, 5);
		if (label != null) {
			panel.add(new JLabel(label), gc);
		}
		gc.gridx = 1;
		gc.weightx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(c, gc);
	}

	/** A combo of {Color, name} entries. */
	static RmaJComboBox colorCombo() {
		RmaJComboBox combo = new RmaJComboBox();
		combo.setModel(new DefaultComboBoxModel(new Object[] {
			new Object[] {Color.black, "black"}, new Object[] {Color.blue, "blue"},
			new Object[] {Color.red, "red"}, new Object[] {new Color(0, 128, 0), "green"},
			new Object[] {Color.magenta, "magenta"}, new Object[] {Color.orange, "orange"},
			new Object[] {Color.cyan, "cyan"}, new Object[] {Color.gray, "gray"},
			new Object[] {Color.lightGray, "light gray"}, new Object[] {Color.white, "white"}}));
		combo.setRenderer(new RmaColorRenderer());
		combo.setModifiable(true);
		return combo;
	}

	/** Selects c in a colour combo, adding it when it is not listed. */
	static void selectColor(JComboBox combo, Color c) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (((Object[]) combo.getItemAt(i))[0].equals(c)) {
				combo.setSelectedIndex(i);
				return;
			}
		}
		Object[] entry = {c, "custom"};
		combo.addItem(entry);
		combo.setSelectedItem(entry);
	}

	static Color selectedColor(JComboBox combo) {
		return (Color) ((Object[]) combo.getSelectedItem())[0];
	}
}
