package hms.gui.controls;

import javax.swing.JTextField;

/**
 * A text field for one value of an editor or dialog; its name is the kind of input it holds
 * (for example a directory or a text input).
 */
public class DirectoryField extends JTextField {

	public DirectoryField(String text, Object kind) {
		super(text, 20);
		setName(String.valueOf(kind));
	}
}
