/*
 * Stand-in for the outside rma widget library: a font dialog (family, style, size, sample).
 * The constructor shows it and returns when it closes; getSelectedFont() is null after Cancel.
 */
package rma.awt;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class FontChooser extends JDialog
{
	private static final String[] STYLES = { "Plain", "Bold", "Italic", "Bold Italic" };

	private final JList<String> _family;
	private final JComboBox<String> _style = new JComboBox<>(STYLES);
	private final JSpinner _size;
	private final JLabel _sample = new JLabel("AaBbYyZz 0123456789", JLabel.CENTER);
	private Font _selected;

	public FontChooser(Dialog owner, String title, boolean modal, Font initial)
	{
		super(owner, title, modal);
		Font f = initial != null ? initial : new Font(Font.MONOSPACED, Font.PLAIN, 12);
		_family = new JList<>(GraphicsEnvironment.getLocalGraphicsEnvironment()
			.getAvailableFontFamilyNames());
		_family.setSelectedValue(f.getFamily(), true);
		_style.setSelectedIndex(f.getStyle());
		_size = new JSpinner(new SpinnerNumberModel(f.getSize(), 4, 96, 1));
		_family.addListSelectionListener(e -> showSample());
		_style.addActionListener(e -> showSample());
		_size.addChangeListener(e -> showSample());

		JPanel fields = new JPanel(new GridLayout(1, 2, 5, 0));
		fields.add(_style);
		fields.add(_size);
		JPanel north = new JPanel(new BorderLayout(0, 5));
		north.add(new JScrollPane(_family), BorderLayout.CENTER);
		north.add(fields, BorderLayout.SOUTH);
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK | ButtonCmdPanel.CANCEL);
		buttons.addCmdPanelListener(e ->
		{
			_selected = e.getID() == ButtonCmdPanel.OK ? sampleFont() : null;
			dispose();
		});
		JPanel south = new JPanel(new BorderLayout());
		south.add(_sample, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(north, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		showSample();
		setSize(360, 380);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	private Font sampleFont()
	{
		String family = _family.getSelectedValue();
		return new Font(family != null ? family : Font.DIALOG, _style.getSelectedIndex(),
			(Integer) _size.getValue());
	}

	private void showSample()
	{
		_sample.setFont(sampleFont());
	}

	/** The chosen font, or null when the dialog was cancelled or closed. */
	public Font getSelectedFont()
	{
		return _selected;
	}
}
