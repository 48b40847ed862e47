package hms.model.common;

/** The text a tree node shows; the tree code reads it as name or as text. */
public class NodeLabel {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return name;
	}

	public void setText(String text) {
		this.name = text;
	}
}
