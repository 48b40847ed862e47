package hms.gui.tree;

/**
 * Executes changes to a run state.
 *
 */
final class RunStateTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The run state. */
	private final boolean state;
	
	/** The key. */
	private final String key;
	
	/** The name. */
	private final String name;

	/** 
	 * Creates a new <code>RunStateTask</code>.
	 *
	 */
	RunStateTask(ConfigTreePanel panel, boolean state, String key, String name) {
		this.panel = panel;
		this.state = state;
		this.key = key;
		this.name = name;
	}
	
	/**
	 * Updates the run state.
	 *
	 */
	public void run() {
		// A true state clears the mark and refreshes the run nodes and tabs. A false state only
		// sets the mark. A missing node throws inside the try and is ignored.
		if (state) {
			ResultTreeNode node = panel.findNode(key, name);
			try {
				node.setMarked(false);
				panel.updateRunNodes(key, name);
				panel.updateTabs(key);
			} catch (NullPointerException ex) {}
		} else {
			ResultTreeNode node = panel.findNode(key, name);
			try {
				node.setMarked(true);
			} catch (NullPointerException ex) {}
		}
		// The repaint runs in both branches, even when no node was found, but only in mode 2.
		if (panel.mode == 2) {
			panel.analysisTree.repaint();
		}
	}

}
