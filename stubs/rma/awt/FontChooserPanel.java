/*
 * Stand-in for the outside rma widget library: a panel choosing a font by family, size and style.
 */
package rma.awt;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class FontChooserPanel extends JPanel
{
	private final JComboBox _family = new JComboBox(
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private final JSpinner _size = new JSpinner(new SpinnerNumberModel(12, 4, 96, 1));
	private final JCheckBox _bold = new JCheckBox("Bold");
	private final JCheckBox _italic = new JCheckBox("Italic");

	/** Shows initial, or the default dialog font when it is null. */
	public FontChooserPanel(Font initial)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel("Font:"));
		add(_family);
		add(new JLabel("Size:"));
		add(_size);
		add(_bold);
		add(_italic);
		setSelectedFont(initial == null ? new Font(Font.DIALOG, Font.PLAIN, 12) : initial);
	}

	public void setSelectedFont(Font font)
	{
		if (font == null) {
			return;
		}
		_family.setSelectedItem(font.getFamily());
		_size.setValue(font.getSize());
		_bold.setSelected(font.isBold());
		_italic.setSelected(font.isItalic());
	}

	public Font getSelectedFont()
	{
		int style = (_bold.isSelected() ? Font.BOLD : 0) | (_italic.isSelected() ? Font.ITALIC : 0);
		return new Font((String) _family.getSelectedItem(), style, (Integer) _size.getValue());
	}
}
