package hms.gui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/** Selects the compute-tree row under a right click (the selection is set by SelectPathTask). */
final class RunTreeListener extends MouseAdapter {

	/** The listener that posts the tasks; SelectPathTask reaches the panel through it. */
	final RunTreeListener outer = this;
	final ConfigTreePanel panel;

	RunTreeListener(ConfigTreePanel panel) {
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			TreePath path = panel.runTree.getPathForLocation(e.getX(), e.getY());
			if (path != null)
				SwingUtilities.invokeLater(new SelectPathTask(this, path));
		}
	}
}
