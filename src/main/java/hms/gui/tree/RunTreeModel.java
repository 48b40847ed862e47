package hms.gui.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import hms.NodeData;
import hms.NodeType;
import hms.action.commands.RenameAction;
import hms.loader.ActionRegistry;

/** The model of the compute tree. */
public class RunTreeModel extends DefaultTreeModel {

	public RunTreeModel(TreeNode root) {
		super(root);
	}

	/**
	 * An edited run, trial or analysis label is submitted as a rename of the component; the
	 * project then renames the nodes. Other nodes keep their label.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		RunTreeNode node = (RunTreeNode)path.getLastPathComponent();
		NodeData data = (NodeData)node.getUserObject();
		NodeType type = data.getType();
		String name = data.getLabel().getText();
		if ((type.matches(NodeType.RUN) || type.matches(NodeType.OPT_TRIAL) || type.matches(NodeType.DEPTH_AREA))
				&& newValue instanceof String && !name.equals(newValue)) {
			ActionRegistry.submit(new RenameAction(type, name, (String)newValue, ""));
		}
		nodeChanged(node);
	}
}
