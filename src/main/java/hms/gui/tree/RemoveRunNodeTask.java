/*
 * Removes the run node whose label matches the key from under the analysis tree's runs label node.
 * If that label held just one child, the label node is removed too. In mode 3 the panel then
 * refreshes its runs.
 */
package hms.gui.tree;

import hms.Messages;
import hms.NodeData;
import hms.model.data.StringComparators;

/**
 * Removes a run node from the tree.
 *
 */
final class RemoveRunNodeTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The run key. */
	private final String key;

	/** 
	 * Creates a new <code>RemoveRunNodeTask</code>.
	 *
	 */
	RemoveRunNodeTask(ConfigTreePanel panel, String key) {
		this.panel = panel;
		this.key = key;
	}
	
	/**
	 * Deletes a run node.
	 *
	 */
	public void run() {
		ResultTreeModel model = (ResultTreeModel)panel.analysisTree.getModel();
		ResultTreeNode nt = panel.findLabelNode(Messages.getString("PE3_Runs"));
		if (nt != null) {
			int childCount = nt.getChildCount();
			for (int i = 0; i < childCount; i++) {
				ResultTreeNode child = (ResultTreeNode)nt.getChildAt(i);
				NodeData d = (NodeData)child.getUserObject();
				String childKey = d.getLabel().getText();
				int t =	StringComparators.nameComparator().compare(key, childKey);
				if (t == 0) {
					// The updating flag is set only around the node removal.
					panel.setUpdating(true);
					model.removeNodeFromParent(child);
					panel.setUpdating(false);
					break;
				}
			}
			// childCount was taken before the removal, so a label that held a single run is
			// removed along with it.
			if (childCount == 1) {
				model.removeNodeFromParent(nt);
			}
			if (panel.mode == 3) {
				panel.refreshRuns();
			}
		}
	}

}
