package hms.gui.tree;

/** The model of the component tree. */
public class ConfigTreeModel extends ComponentTreeModel {

	ConfigTreeModel(ConfigTreeNode root) {
		super(root);
	}
}
