/*
 * Rebuilds an optimization trial node in the run tree under the label node found by the
 * "PE2_OptTrial" text. Any nodes for the old and new keys are removed first, and the task
 * remembers whether either was selected. A fresh trial node then goes in at its sorted place, with
 * an objective function child and one parameter child for each parameter of the trial's parameter
 * set. In mode 1 the new node is scrolled into view, and it is reselected if a removed node had
 * been selected.
 */
package hms.gui.tree;

import java.util.Vector;

import javax.swing.tree.TreePath;

import hms.Messages;
import hms.NodeData;
import hms.NodeType;
import hms.model.common.NodeLabel;
import hms.model.common.ParamSet;
import hms.model.data.StringComparators;

/**
 * Inserts a new Optimization trial.
 *
 */
final class InsertOptimizationTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The old optimization key. */
	private final String oldKey;

	/** The new optimization key. */
	private final String newKey;

	/** 
	 * Creates a new <code>InsertOptimizationTask</code>.
	 *
	 */
	InsertOptimizationTask(ConfigTreePanel panel, String oldKey, String newKey) {
		this.panel = panel;
		this.oldKey = oldKey;
		this.newKey = newKey;
	}
	
	/**
	 * Inserts a new optimization node.
	 *
	 */
	public void run() {
		RunTreeModel m = (RunTreeModel)panel.runTree.getModel();
		RunTreeNode nn = panel.findRunLabelNode(Messages.getString("PE2_OptTrial"));
		TreePath path = null;
		boolean selected = false;

		// Removing nodes for both keys keeps a renamed or re-inserted trial from appearing twice,
		// and carries the selection over from either one.
		RunTreeNode oldNode = panel.findRunNode(oldKey);
		if (oldNode != null) {
			path = new TreePath(m.getPathToRoot(oldNode));
			if (panel.runTree.isPathSelected(path)) {
				selected = true;
			}
			m.removeNodeFromParent(oldNode);
		}
		RunTreeNode newNode = panel.findRunNode(newKey);
		if (newNode != null) {
			path = new TreePath(m.getPathToRoot(newNode));
			if (panel.runTree.isPathSelected(path)) {
				selected = true;
			}
			m.removeNodeFromParent(newNode);
		}

		// The node goes before the first child whose label sorts after newKey. For children "A"
		// and "C" and newKey "B", index becomes 1. When no child sorts after it, it stays at
		// childCount and is appended.
		int childCount = nn.getChildCount();
		int index = childCount;
		for (int i = 0; i < childCount; i++) {
			RunTreeNode child = (RunTreeNode)nn.getChildAt(i);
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
 		RunTreeNode nt = new RunTreeNode(d);
		m.insertNodeInto(nt, nn, index);

		NodeLabel nlo = new NodeLabel();
		nlo.setText(Messages.getString("PE2_ObjFun"));
		RunTreeNode nto = new RunTreeNode(
			new NodeData(NodeType.OBJECTIVE_FUNCTION, nlo)
		);
		m.insertNodeInto(nto, nt, nt.getChildCount());
		
		int r = 0;
		Vector v = null;
		// A null parameter set or an empty parameter list leaves the trial with only its objective
		// function child.
		ParamSet ps = panel.session.getTrials().getTrial(newKey).getParamSet(true);
		if (ps != null) {
			v = ps.getParameters();
		}
		if (v != null && v.size() > 0) {
			r = v.size();
			for (int i = 0; i < r; i++) {
				NodeLabel nlx = new NodeLabel();
				// Parameter labels are numbered from 1, so three parameters give labels ending in
				// 1, 2 and 3.
				nlx.setText(Messages.getString("PE2_Param") + " " + 
					Integer.toString(i + 1));
				RunTreeNode n = new RunTreeNode(
					new NodeData(NodeType.TRIAL_PARAMETER, nlx)
				);
				if (n != null) {
					m.insertNodeInto(n, nt, nt.getChildCount());
			 	 }
			}	
		}
		if (panel.mode == 1) {
			path = new TreePath(m.getPathToRoot(nt));
	 		if (selected) {
				panel.runTree.setSelectionPath(path);
			}
			panel.runTree.scrollPathToVisible(path);
	 	}
	}

}
