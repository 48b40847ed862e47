package hms.gui.controls;

import javax.swing.JComboBox;

/**
 * A choice list of an editor; its name is the kind of input it holds. It remembers the item the
 * model held when the editor last read it (the original item).
 */
public class ChoiceBox extends JComboBox {
	private Object originalItem;

	public ChoiceBox(Object kind) {
		setName(String.valueOf(kind));
	}

	public void setOriginalItem(Object item) {
		originalItem = item;
	}

	public Object getOriginalItem() {
		return originalItem;
	}
}
