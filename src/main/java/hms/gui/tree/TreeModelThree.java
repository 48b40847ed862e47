package hms.gui.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/** The model of the results tree. */
public class TreeModelThree extends DefaultTreeModel {

	public TreeModelThree(TreeNode root) {
		super(root);
	}
}
