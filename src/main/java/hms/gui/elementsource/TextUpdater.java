package hms.gui.elementsource;

import javax.swing.text.JTextComponent;

/** Shows a model value in a field of an editor, on the event thread. */
class TextUpdater implements Runnable {
	private final JTextComponent field;
	private final String value;

	TextUpdater(JTextComponent field, String value) {
		this.field = field;
		this.value = value;
	}

	@Override
	public void run() {
		field.setText(value);
	}
}
