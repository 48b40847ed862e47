/*
 * Edits the label settings of the G2dLineProperties held by the tab: fill loads each control from
 * them and save writes each control back, so the two methods must stay paired field for field.
 */
package hec.gfx2d;

import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import rma.awt.FontChooserPanel;
import rma.awt.RmaJComboBox;

/**
 * "Label" tab of the curve properties dialog: the label drawn along a line.
 */
public class G2dLineLabelPropertiesPanel extends G2dLinePropertiesTab {
	final JCheckBox hasLabelCheck = new JCheckBox("Show label");
	final JTextField labelField = new JTextField(20);
	/**
	 * The item order matches LABEL_START, LABEL_MIDDLE and LABEL_END (0, 1, 2), because the
	 * selected index is stored as the position.
	 */
	final JComboBox positionCombo = new JComboBox(new String[] {"Start", "Middle", "End"});
	/**
	 * The item order matches LABEL_ABOVE, LABEL_CENTER and LABEL_BELOW; a stored value outside 0
	 * to 2 makes setSelectedIndex in fill throw.
	 */
	final JComboBox alignmentCombo = new JComboBox(new String[] {"Above", "Center", "Below"});
	final FontChooserPanel fontChooser = new FontChooserPanel(null);
	final RmaJComboBox colorCombo = colorCombo();

	public G2dLineLabelPropertiesPanel() {
		setName("Label");
		setLayout(new GridBagLayout());
		int row = 0;
		addRow(this, row++, null, hasLabelCheck);
		addRow(this, row++, "Text:", labelField);
		addRow(this, row++, "Position:", positionCombo);
		addRow(this, row++, "Alignment:", alignmentCombo);
		addRow(this, row++, "Color:", colorCombo);
		addRow(this, row++, null, fontChooser);
	}

	@Override
	void fill() {
		hasLabelCheck.setSelected(_props.hasLabel());
		labelField.setText(_props.getLabel());
		positionCombo.setSelectedIndex(_props.getLabelPosition());
		alignmentCombo.setSelectedIndex(_props.getLabelAlignment());
		selectColor(colorCombo, _props.getLabelColor());
		fontChooser.setSelectedFont(_props.getLabelFont());
	}

	@Override
	void save() {
		_props.setHasLabel(hasLabelCheck.isSelected());
		// G2dLineProperties has no label setter, so the package-private field is written directly.
		_props._label = labelField.getText();
		_props.setLabelPosition(positionCombo.getSelectedIndex());
		_props.setLabelAlignment(alignmentCombo.getSelectedIndex());
		_props.setLabelColor(selectedColor(colorCombo));
		_props.setLabelFont(fontChooser.getSelectedFont());
	}
}
