package hms.gui.tree;

/**
 * Executes changes to an item.
 *
 */
final class ToggleItemTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The item state. */
	private final boolean state;
	
	/** The key. */
	private final String key;

	/** 
	 * Creates a new <code>ToggleItemTask</code>.
	 *
	 */
	ToggleItemTask(ConfigTreePanel panel, boolean state, String key) {
		this.panel = panel;
		this.state = state;
		this.key = key;
	}
	
	/**
	 * Updates the item state.
	 *
	 */
	public void run() {
		// A true state clears the item's mark and refreshes the item. A false state only sets the
		// mark. If no item node matches, the null throws and is ignored.
		if (state) {
			ResultTreeNode node = panel.findItemNode(key);
			try {		
				node.setMarked(false);
				panel.refreshItem(key);
			} catch (NullPointerException ex) {}
		} else {
			ResultTreeNode node = panel.findItemNode(key);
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
