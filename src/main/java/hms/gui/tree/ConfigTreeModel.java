package hms.gui.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** The model of the component tree. */
public class ConfigTreeModel extends DefaultTreeModel {

	public ConfigTreeModel(TreeNode root) {
		super(root);
	}

	/**
	 * An edited label is not stored here: TreeNodeEditor submits the rename and the project
	 * renames the node. The node keeps its NodeData.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		nodeChanged((TreeNode)path.getLastPathComponent());
	}
}
