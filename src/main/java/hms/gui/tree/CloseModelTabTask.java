package hms.gui.tree;

import hms.model.data.StringComparators;

/**
 * Executes the action to close a model.
 * 
 */
final class CloseModelTabTask implements Runnable {

	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The event key. */
	private final String key;

	/** 
	 * Creates a new <code>CloseModelTabTask</code>.
	 *
	 */
	CloseModelTabTask(ConfigTreePanel panel, String key) {
		this.panel = panel;
		this.key = key;
	}
	
	/**
	 * Closes an open document tab.
	 *
	 */
	public void run() {
		panel.setUpdating(true);
		
		// Dependent tabs for the key are closed first. The main tab below is removed only after
		// them.
		panel.closeTrials(key);
		panel.closeAreas(key);
		panel.closeOptimizations(key);
		panel.closeRunTabs(key);
		panel.closeParams(key);
		panel.closeSummaries(key);
		panel.closeResults(key);
		panel.closeCompare(key);

		// This is -1 when the main tab is absent. The main model is disposed only if its name
		// collates equal to the key.
		int index = panel.tabs.indexOfComponent(panel.mainTab);
		if (index != -1) {
			if (StringComparators.nameComparator().equals(panel.mainModel.getName(), key)) {
				panel.tabs.removeTabAt(index);
				panel.mainModel.dispose();
				panel.mainModel = null;
				panel.mainTab = null;
			}
		}
		// This clears the flag set at the start. It must stay after every close step.
		panel.setUpdating(false);
	}

}
