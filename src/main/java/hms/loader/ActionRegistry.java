package hms.loader;

/** Runs the program's commands (the user's actions that change saved state). */
public final class ActionRegistry {

	private ActionRegistry() {
	}

	public static void execute(Runnable command) {
		command.run();
	}

	/**
	 * Runs a task (a rename of the trees, a gage task) now; a failure goes to the message list.
	 */
	public static void submit(java.util.concurrent.Callable<?> task) {
		try {
			task.call();
		} catch (Exception e) {
			hms.ErrorProcessor.notifyError(String.valueOf(e), hms.ErrorLevel.ERROR, hms.ErrorDestination.DISPLAYLIST);
		}
	}
}
