package hms.gui.tree;

/**
 * Executes changes to a node.
 *
 */
final class ToggleNamedNodeTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The node state. */
	private final boolean state;
	
	/** The key. */
	private final String key;

	/** The name. */
	private final String name;

	/** 
	 * Creates a new <code>ToggleNamedNodeTask</code>.
	 *
	 */
	ToggleNamedNodeTask(ConfigTreePanel panel, boolean state, String key, String name) {
		this.panel = panel;
		this.state = state;
		this.key = key;
		this.name = name;
	}
	
	/**
	 * Updates the node state.
	 *
	 */
	public void run() {
		// A true state clears the mark and refreshes the names under the key. A false state only
		// sets the mark. If no node matches, the null throws and the catch skips both steps.
		if (state) {
			ResultTreeNode node = panel.findNamedNode(key, name);
			try {		
				node.setMarked(false);
				panel.updateNames(key, name);
			} catch (NullPointerException ex) {}
		} else {
			ResultTreeNode node = panel.findNamedNode(key, name);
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
