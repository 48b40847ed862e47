package hms.model.base;

/** The text a tree node shows; getName/setName are the other names the tree code uses for it. */
public class NodeLabel {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getName() {
		return getText();
	}

	public void setName(String name) {
		setText(name);
	}
}
