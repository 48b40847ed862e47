package hms.model.base;

import hms.NodeType;

/** A child of a model was added, removed, renamed or changed. */
public class ModelEvent {
	private final ProjectComponent child;
	private final String oldName;

	public ModelEvent(ProjectComponent child, String oldName) {
		this.child = child;
		this.oldName = oldName;
	}

	public ProjectComponent getChild() {
		return child;
	}

	public NodeType getKind() {
		return child.getKind();
	}

	public String getName() {
		return child.getName();
	}

	/** The name before a rename, else the name. */
	public String getOldName() {
		return oldName;
	}
}
