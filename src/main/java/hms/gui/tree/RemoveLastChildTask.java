package hms.gui.tree;

import javax.swing.tree.TreePath;

/**
 * Removes the last child node of the parent.
 *
 */
final class RemoveLastChildTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The run key. */
	private final String key;

	/** 
	 * Creates a new <code>RemoveLastChildTask</code>.
	 *
	 */
	RemoveLastChildTask(ConfigTreePanel panel, String key) {
		this.panel = panel;
		this.key = key;
	}
	
	/**
	 * Deletes the last child node.
	 *
	 */
	public void run() {
		// A missing run node makes the task do nothing.
		RunTreeNode p = panel.findRunNode(key);
		if (p != null) {
			RunTreeModel model = (RunTreeModel)panel.runTree.getModel();
			model.removeNodeFromParent(
				(RunTreeNode)p.getLastChild()
			);
			// Only in mode 1 is the selection moved to the first remaining child, or to the run
			// node when none remains, so it does not point at the removed node.
			if (panel.mode == 1) {
	        	RunTreeNode firstChild = p.getChildCount() > 0 ? (RunTreeNode)p.getFirstChild() : p;
				TreePath path = new TreePath(model.getPathToRoot(firstChild));
		 		panel.runTree.setSelectionPath(path);
				panel.runTree.scrollPathToVisible(path);
		 	}
		}
	}

}
