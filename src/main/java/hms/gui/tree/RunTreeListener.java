package hms.gui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/** A right click in the compute tree selects the row under the pointer. */
final class RunTreeListener extends MouseAdapter {
	final TreeViews outer;

	RunTreeListener(TreeViews outer) {
		this.outer = outer;
	}

	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			TreePath path = outer.panel.runTree.getClosestPathForLocation(e.getX(), e.getY());
			if (path != null) {
				SwingUtilities.invokeLater(new SelectPathTask(this, path));
			}
		}
	}
}
