package hms.gui.tree;

import hms.NodeData;
import hms.action.commands.RenameAction;
import hms.loader.ActionRegistry;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The model of a tree of project components. An edited label does not replace the node's user
 * object: it renames the component, and the project's rename then rebuilds the nodes.
 */
class ComponentTreeModel extends DefaultTreeModel {

	ComponentTreeModel(DefaultMutableTreeNode root) {
		super(root);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		NodeData data = (NodeData) node.getUserObject();
		String oldName = data.getLabel().getText();
		if (!oldName.equals(newValue))
			ActionRegistry.submit(new RenameAction(data.getType(), oldName, String.valueOf(newValue), ""));
		nodeChanged(node);
	}
}
