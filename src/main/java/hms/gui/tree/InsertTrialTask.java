/*
 * Rebuilds an optimization trial node in the analysis tree under the label node found by the
 * "PE3_OptTrial" text. Any nodes for the old and new keys are removed, and the task remembers
 * whether either was selected. A fresh node with no children then goes in at its sorted place. In
 * mode 2 the new node is scrolled into view, and it is reselected if a removed node had been
 * selected.
 */
package hms.gui.tree;

import javax.swing.tree.TreePath;

import hms.Messages;
import hms.NodeData;
import hms.NodeType;
import hms.model.common.NodeLabel;
import hms.model.data.StringComparators;

/**
 * Inserts a new Trial.
 *
 */
final class InsertTrialTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The old trial key. */
	private final String oldKey;

	/** The new trial key. */
	private final String newKey;

	/** 
	 * Creates a new <code>InsertTrialTask</code>.
	 *
	 */
	InsertTrialTask(ConfigTreePanel panel, String oldKey, String newKey) {
		this.panel = panel;
		this.oldKey = oldKey;
		this.newKey = newKey;
	}
	
	/**
	 * Inserts a Trial node.
	 *
	 */
	public void run() {
		ResultTreeModel m = (ResultTreeModel)panel.analysisTree.getModel();
		ResultTreeNode nn = panel.findLabelNode(Messages.getString("PE3_OptTrial"));
		TreePath path = null;
		boolean selected = false;

		// Removing nodes for both keys keeps a renamed trial from appearing twice, and either
		// node's selection carries over to the new one.
		ResultTreeNode oldNode = panel.findItemNode(oldKey);
		if (oldNode != null) {
			path = new TreePath(m.getPathToRoot(oldNode));
			if (panel.analysisTree.isPathSelected(path)) {
				selected = true;
			}
			m.removeNodeFromParent(oldNode);
		}
		ResultTreeNode newNode = panel.findItemNode(newKey);
		if (newNode != null) {
			path = new TreePath(m.getPathToRoot(newNode));
			if (panel.analysisTree.isPathSelected(path)) {
				selected = true;
			}
			m.removeNodeFromParent(newNode);
		}
		// The insert index is that of the first child whose label sorts after newKey. For children
		// "T1" and "T3" with newKey "T2", index is 1. When nothing sorts after newKey, the node is
		// appended.
		int childCount = nn.getChildCount();
		int index = childCount;
		for (int i = 0; i < childCount; i++) {
			ResultTreeNode child = (ResultTreeNode)nn.getChildAt(i);
			NodeData d = (NodeData)child.getUserObject();
			int t =	StringComparators.nameComparator().compare(newKey, d.getLabel().getText());
			if (t < 0) {
				index = i;
				break;
			}
		}
		NodeLabel nl = new NodeLabel();
		nl.setText(newKey);
		NodeData d = new NodeData(NodeType.OPTIMIZATION_TRIAL, nl);
 		ResultTreeNode nt = new ResultTreeNode(d);
		m.insertNodeInto(nt, nn, index);
		// Selection and scrolling are applied only in mode 2.
		if (panel.mode == 2) {
			path = new TreePath(m.getPathToRoot(nt));
	 		if (selected) {
				panel.analysisTree.setSelectionPath(path);
			}
			panel.analysisTree.scrollPathToVisible(path);
	 	}
	}

}
