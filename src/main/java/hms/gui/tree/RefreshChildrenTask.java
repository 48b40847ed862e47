package hms.gui.tree;

import hms.model.meteorology.MetModel;

/**
 * Refreshes the children nodes.
 *
 */
final class RefreshChildrenTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The meteorology model. */
	private final MetModel metModel;

	/**
	 * Creates a new <code>RefreshChildrenTask</code>.
	 *
	 */
	RefreshChildrenTask(ConfigTreePanel panel, MetModel metModel) {
		this.panel = panel;
		this.metModel = metModel;
	}

 	/**
 	 * Repopulates the children nodes.
 	 *
 	 */
 	public void run() {
		ConfigTreeNode node = panel.findChildrenNode(metModel.getName());
	    // The count is taken once. Each removal shifts the rest up, so the first child is removed
	    // n times.
	    int n = node.getChildCount();
	    if (n > 0) {
	    	ConfigTreeModel model = (ConfigTreeModel)(panel.configTree.getModel());
			for (int i = 0; i < n; i++) {
				model.removeNodeFromParent(
					(ConfigTreeNode)node.getFirstChild()
				);
			}
		}
		// Children are rebuilt from the model after the old ones are gone, so entries are never
		// duplicated.
		panel.populateChildren(node, metModel, false);
	}

}
