package hms.action.commands;

import java.util.concurrent.Callable;

import hms.NodeType;
import hms.model.base.Project;

/**
 * Renames a component of the open project; the project tells its trees. Returns true when the
 * rename was done; a refused name (empty or taken) is reported to the message list.
 */
public class RenameAction implements Callable<Boolean> {
	private final NodeType type;
	private final String oldName;
	private final String newName;

	/** The last argument is not used by this action. */
	public RenameAction(NodeType type, String oldName, String newName, String extra) {
		this.type = type;
		this.oldName = oldName;
		this.newName = newName;
	}

	public Boolean call() throws Exception {
		Project p = Project.getCurrent();
		boolean done = p != null && p.rename(type, oldName, newName);
		if (!done) {
			hms.ErrorProcessor.notifyError(10100, new Object[] {oldName, newName},
					hms.ErrorLevel.WARNING, hms.ErrorDestination.DISPLAYLIST);
		}
		return done;
	}
}
