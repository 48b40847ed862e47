package hms.action.commands;

import java.util.concurrent.Callable;

import hms.model.ModelContext;

/** Renames an element of a basin model in the given context. */
public class RenameElementAction implements Callable<Boolean> {
	private final String oldName;
	private final String newName;
	private ModelContext context;
	private String parentName;

	public RenameElementAction(String oldName, String newName) {
		this.oldName = oldName;
		this.newName = newName;
	}

	public void setContext(ModelContext context) {
		this.context = context;
	}

	/** The name of the basin model holding the element. */
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	/** Returns true when the rename was done; a refused name (empty or taken) is reported to the message list. */
	public Boolean call() throws Exception {
		boolean done = context != null && context.renameElement(parentName, oldName, newName);
		if (!done) {
			hms.ErrorProcessor.notifyError(10100, new Object[] {oldName, newName},
					hms.ErrorLevel.WARNING, hms.ErrorDestination.DISPLAYLIST);
		}
		return done;
	}
}
