package hms.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/** A node of the compute tree (runs, trials, analyses); its user object is a NodeData. */
public class RunTreeNode extends DefaultMutableTreeNode {

	public RunTreeNode(Object userObject) {
		super(userObject);
	}
}
