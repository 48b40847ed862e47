package hms.gui.tree;

/** The model of the compute tree. */
public class RunTreeModel extends ComponentTreeModel {

	RunTreeModel(RunTreeNode root) {
		super(root);
	}
}
