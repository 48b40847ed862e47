package hms.gui.tree;

import hms.NodeData;
import hms.model.data.StringComparators;

/**
 * Removes all the children nodes of a trial.
 *
 */
final class RemoveChildrenTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The group key. */
	private final String groupKey;

	/** The child key. */
	private final String childKey;

	/** 
	 * Creates a new <code>RemoveChildrenTask</code>.
	 *
	 */
	RemoveChildrenTask(ConfigTreePanel panel, String groupKey, String childKey) {
		this.panel = panel;
		this.groupKey = groupKey;
		this.childKey = childKey;
	}
	
	/**
	 * Removes all the children nodes.
	 *
	 */
	public void run() {
		ResultTreeModel model = (ResultTreeModel)panel.analysisTree.getModel();
		ResultTreeNode nt = panel.findGroupNode(groupKey);
		int childCount = nt.getChildCount();
		// child is reset to null on every mismatch, so after the loop it is non-null only when a
		// label collates equal to childKey.
		ResultTreeNode child = null;
		for (int i = 0; i < childCount; i++) {
			child = (ResultTreeNode)nt.getChildAt(i);
			NodeData d = (NodeData)child.getUserObject();
			String key = d.getLabel().getText();
			int t = StringComparators.nameComparator().compare(childKey, key);
			if (t == 0) {
				break;
			} else {
				child = null;
			}
		}
		if (child != null) {
			// The count is taken once and the first child is removed each time, because indices
			// shift after every removal. The matched node itself stays.
			int nc = child.getChildCount();
			for (int j = 0; j < nc; j++) {
				model.removeNodeFromParent(
					(ResultTreeNode)child.getFirstChild()
				);
			}
		}
	}

}
