package hms.gui.tree;

import hms.model.data.StringComparators;

/**
 * Executes the action to close a model.
 * 
 */
final class CloseTabTask implements Runnable {

	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The event key. */
	private final String key;

	/** 
	 * Creates a new <code>CloseTabTask</code>.
	 *
	 */
	CloseTabTask(ConfigTreePanel panel, String key) {
		this.panel = panel;
		this.key = key;
	}
	
	/**
	 * Closes an open document tab.
	 *
	 */
	public void run() {
		// The updating flag brackets the tab removal. Keep setUpdating(false) as the last step.
		panel.setUpdating(true);
		// This is -1 when no tab is open or the open tab is no longer in the tab pane.
		int index = panel.tabs.indexOfComponent(panel.openTab);
		if (index != -1) {
			// The tab closes only when the open model's name collates equal to the key. Otherwise
			// nothing changes.
			if (StringComparators.nameComparator().equals(panel.openModel.getName(), key)) {
				panel.tabs.removeTabAt(index);
				panel.openModel.dispose();
				panel.openModel = null;
				panel.openTab = null;
			}
		}
		panel.setUpdating(false);
	}

}
