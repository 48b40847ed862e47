package hms.gui.tree;

/**
 * Executes changes to a group.
 *
 */
final class ToggleGroupTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The group state. */
	private final boolean state;
	
	/** The key. */
	private final String key;

	/** 
	 * Creates a new <code>ToggleGroupTask</code>.
	 *
	 */
	ToggleGroupTask(ConfigTreePanel panel, boolean state, String key) {
		this.panel = panel;
		this.state = state;
		this.key = key;
	}
	
	/**
	 * Updates the group state.
	 *
	 */
	public void run() {
		// A true state clears the group's mark and refreshes the group. A false state only sets
		// the mark. If no group node matches, the null throws and is ignored.
		if (state) {
			ResultTreeNode node = panel.findGroupNode(key);
			try {		
				node.setMarked(false);
				panel.refreshGroup(key);
			} catch (NullPointerException ex) {}
		} else {
			ResultTreeNode node = panel.findGroupNode(key);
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
