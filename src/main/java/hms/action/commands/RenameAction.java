package hms.action.commands;

import hms.NodeType;
import hms.model.base.ComponentKind;
import hms.model.base.Project;

/** Renames a component of the open project; its kind is given by its tree node type. */
public class RenameAction implements Runnable {
	private final NodeType type;
	private final String oldName;
	private final String newName;

	/** The last argument is not used by the project's components. */
	public RenameAction(NodeType type, String oldName, String newName, String unused) {
		this.type = type;
		this.oldName = oldName;
		this.newName = newName;
	}

	public void run() {
		ComponentKind kind = ComponentKind.of(type);
		Project project = Project.getCurrent();
		if (kind != null && project != null)
			project.getSet(kind).rename(oldName, newName.trim());
	}
}
