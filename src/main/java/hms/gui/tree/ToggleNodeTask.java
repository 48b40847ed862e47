package hms.gui.tree;

/**
 * Executes changes to a node.
 *
 */
final class ToggleNodeTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The node state. */
	private final boolean state;
	
	/** The key. */
	private final String key;

	/** 
	 * Creates a new <code>ToggleNodeTask</code>.
	 *
	 */
	ToggleNodeTask(ConfigTreePanel panel, boolean state, String key) {
		this.panel = panel;
		this.state = state;
		this.key = key;
	}
	
	/**
	 * Updates the node state.
	 *
	 */
	public void run() {
		// A true state clears the flag node's mark and refreshes the key. A false state only sets
		// the mark. If no node matches, the null throws and is ignored.
		if (state) {
			ResultTreeNode node = panel.findFlagNode(key);
			try {		
				node.setMarked(false);
				panel.updateKey(key);
			} catch (NullPointerException ex) {}
		} else {
			ResultTreeNode node = panel.findFlagNode(key);
			try {
				node.setMarked(true);
			} catch (NullPointerException ex) {}
		}
		// Repaint happens whether or not a node was found, but only in mode 2.
		if (panel.mode == 2) {
			panel.analysisTree.repaint();
		}
	}

}
