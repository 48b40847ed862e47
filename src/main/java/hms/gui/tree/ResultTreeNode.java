package hms.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/** A node of the results tree; a marked node's results are out of date. */
public class ResultTreeNode extends DefaultMutableTreeNode {
	private boolean marked;

	public ResultTreeNode(Object userObject) {
		super(userObject);
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
