/*
 * Finds the run node whose label matches the key under the analysis tree's runs label node. It
 * then removes all of that node's children while keeping the run node itself. In mode 3 the panel
 * then refreshes its runs.
 */
package hms.gui.tree;

import hms.Messages;
import hms.NodeData;
import hms.model.data.StringComparators;

/**
 * Removes the children of a run node.
 *
 */
final class RemoveRunTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The run key. */
	private final String key;

	/** 
	 * Creates a new <code>RemoveRunTask</code>.
	 *
	 */
	RemoveRunTask(ConfigTreePanel panel, String key) {
		this.panel = panel;
		this.key = key;
	}
	
	/**
	 * Deletes the children of a run node.
	 *
	 */
	public void run() {
		ResultTreeModel model = (ResultTreeModel)panel.analysisTree.getModel();
		ResultTreeNode nt = panel.findLabelNode(Messages.getString("PE3_Runs"));
		if (nt != null) {
			int childCount = nt.getChildCount();
			// child is set back to null on each mismatch, so after the loop it is non-null only
			// when a match was found.
			ResultTreeNode child = null;
			for (int i = 0; i < childCount; i++) {
				child = (ResultTreeNode)nt.getChildAt(i);
				NodeData d = (NodeData)child.getUserObject();
				String childKey = d.getLabel().getText();
				int t =	StringComparators.nameComparator().compare(key, childKey);
				if (t == 0) {
					break;
				} else {
					child = null;
				}
			}
			if (child != null) {
				int nc = child.getChildCount();
				// The first child is removed nc times because each removal shifts the remaining
				// children up. Removing at index j would skip every other node.
				for (int j = 0; j < nc; j++) {
					model.removeNodeFromParent(
						(ResultTreeNode)child.getFirstChild()
					);
				}
			}
			if (panel.mode == 3) {
				panel.refreshRuns();
			}
		}
	}

}
