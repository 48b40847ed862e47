package hms.gui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import hms.Messages;
import hms.NodeData;
import hms.NodeType;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** A right click in the compute tree selects the row under the pointer; on a run it opens the run's menu. */
final class RunTreeListener extends MouseAdapter {
	final TreeViews views;

	RunTreeListener(TreeViews views) {
		this.views = views;
	}

	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			TreePath path = views.panel.runTree.getClosestPathForLocation(e.getX(), e.getY());
			if (path != null) {
				SwingUtilities.invokeLater(new SelectPathTask(this, path));
				// a run's menu: Compute
				NodeData d = (NodeData)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
				if (d.getType() == NodeType.RUN) {
					JPopupMenu menu = new JPopupMenu();
					menu.add(Messages.getString("PE_ComputeRun")).addActionListener(a -> views.panel.computeSelectedRun());
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}
}
