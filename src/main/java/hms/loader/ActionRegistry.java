package hms.loader;

/** Runs the program's commands (the user's actions that change saved state). */
public final class ActionRegistry {

	private ActionRegistry() {
	}

	public static void execute(Runnable command) {
		command.run();
	}
}
