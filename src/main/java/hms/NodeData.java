package hms;

import hms.model.common.NodeLabel;

/** The user object of every tree node: its kind and its label. */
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

	public String toString() {
		return label.getName();
	}
}
