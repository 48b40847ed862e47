package hms.loader;

/** Runs the program's commands (the user's actions that change saved state). */
public final class ActionRegistry {

	private ActionRegistry() {
	}

	public static void execute(Runnable command) {
		command.run();
	}

	/** Another name for execute that the tree editor and the gage tasks use. */
	public static void submit(Runnable command) {
		execute(command);
	}
}
