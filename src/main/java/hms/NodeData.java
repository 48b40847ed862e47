package hms;

import hms.model.base.NodeLabel;

/** The user object of a tree node: its kind and its label. */
public class NodeData {
	private final NodeType type;
	private final NodeLabel label;

	public NodeData(NodeType type, NodeLabel label) {
		this.type = type;
		this.label = label;
	}

	public NodeType getType() {
		return type;
	}

	public NodeLabel getLabel() {
		return label;
	}

	/** The label's text, which the trees show. */
	@Override
	public String toString() {
		return label.getText();
	}
}
