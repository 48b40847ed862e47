package hms.gui.tree;

/** The model of the results tree. */
public class TreeModelThree extends ComponentTreeModel {

	TreeModelThree(TreeNodeThree root) {
		super(root);
	}
}
