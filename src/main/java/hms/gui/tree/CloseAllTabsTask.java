/*
 * Closes the panel's first and second document tabs when their model's name equals the key under
 * the name comparator, disposing those models. It then has the panel refresh its configuration for
 * the key and close its analysis, optimization, area, run and parameter models for it. All of this
 * runs between setUpdating(true) and setUpdating(false).
 */
package hms.gui.tree;

import hms.model.data.StringComparators;

/**
 * Executes the action to close a model.
 * 
 */
final class CloseAllTabsTask implements Runnable {

	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The event key. */
	private final String key;

	/** 
	 * Creates a new <code>CloseAllTabsTask</code>.
	 *
	 */
	CloseAllTabsTask(ConfigTreePanel panel, String key) {
		this.panel = panel;
		this.key = key;
	}
	
	/**
	 * Closes any open document tabs.
	 *
	 */
	public void run() {
		panel.setUpdating(true);

		// A tab that is not in the pane gives -1, so its model's name is read only for a tab being
		// shown.
		int firstIndex = panel.tabs.indexOfComponent(panel.firstTab);
		if (firstIndex != -1) {
			if (StringComparators.nameComparator().equals(panel.firstModel.getName(), key)) { 
				panel.tabs.removeTabAt(firstIndex);
				panel.firstModel.dispose();
				// Clearing both the model and the tab leaves this slot empty for later runs.
				panel.firstModel = null;
				panel.firstTab = null;
			}
		}
		int secondIndex = panel.tabs.indexOfComponent(panel.secondTab);
		if (secondIndex != -1) {
			if (StringComparators.nameComparator().equals(panel.secondModel.getName(), key)) { 
				panel.tabs.removeTabAt(secondIndex);
				panel.secondModel.dispose();
				panel.secondModel = null;
				panel.secondTab = null;
			}
		}
		panel.refreshConfig(key, true);
		panel.closeAnalysisModels(key);
		panel.closeOptimizationModels(key);
		panel.closeAreaModels(key);
		panel.closeRunModels(key);
		panel.closeParamModels(key);
		
		panel.setUpdating(false);
	}

}
