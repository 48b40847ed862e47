package hms.gui.tree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Selects a path in the run tree.
 *
 */
final class SelectPathTask implements Runnable {

	/**
	 * The owning class.
	 * 
	 */
	final RunTreeListener owner;

	/** The path to select. */
	private final TreePath path;
	
	/** 
	 * Creates a new <code>SelectPathTask</code>.
	 *
	 */
	SelectPathTask(RunTreeListener owner, TreePath path) {
		this.owner = owner;
		this.path = path;
	}

	/**
	 * Sets the tree selection path.
	 *
	 */
	public void run() {
		// The cast requires the run tree to use a DefaultTreeSelectionModel. Any other model
		// throws ClassCastException here.
		DefaultTreeSelectionModel model = 
			(DefaultTreeSelectionModel)owner.views.panel.runTree.getSelectionModel();
		// This replaces any current selection with the single path.
		model.setSelectionPath(path);
	}

}
