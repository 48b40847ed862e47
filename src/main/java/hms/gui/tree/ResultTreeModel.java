package hms.gui.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/** The model of the results tree. */
public class ResultTreeModel extends DefaultTreeModel {

	public ResultTreeModel(TreeNode root) {
		super(root);
	}
}
