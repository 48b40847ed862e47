package hms.gui.tree;

import javax.swing.tree.TreePath;

import hms.Messages;
import hms.NodeData;
import hms.NodeType;
import hms.model.analysis.AreaKind;
import hms.model.common.NodeLabel;
import hms.model.data.StringComparators;

/**
 * Updates an area tree label.
 *
 */
final class InsertAreaTask implements Runnable {
	
	/**
	 * The owning class.
	 * 
	 */
	final ConfigTreePanel panel;
	
	/** The area type. */
	private final AreaKind kind;

	/** The old area key. */
	private final String oldArea;

	/** The new area key. */
	private final String newArea;

	/** 
	 * Creates a new <code>InsertAreaTask</code>.
	 *
	 */
	InsertAreaTask(ConfigTreePanel panel, AreaKind kind, String oldArea, String newArea) {
		this.panel = panel;
		this.kind = kind;
		this.oldArea = oldArea;
		this.newArea = newArea;
	}
	
	/**
	 * Inserts a new area node.
	 *
	 */
	public void run() {
		RunTreeModel m = (RunTreeModel)panel.runTree.getModel();
		RunTreeNode nn = null;
		
		// Only DEPTH_AREA has a label node and a node type handled here.
		if (kind.equals(AreaKind.DEPTH_AREA)) {
			nn = panel.findRunAreaLabelNode(Messages.getString("PE2_DepthArea"));
		}
		TreePath path = null;
		boolean selected = false;

		// Old and new area entries are both removed so the area is listed once. The selection
		// survives if either was selected.
		RunTreeNode oldNode = panel.findAreaNode(oldArea, kind);
		if (oldNode != null) {
			path = new TreePath(m.getPathToRoot(oldNode));
			if (panel.runTree.isPathSelected(path)) {
				selected = true;
			}
			m.removeNodeFromParent(oldNode);
		}
		RunTreeNode newNode = panel.findAreaNode(newArea, kind);
		if (newNode != null) {
			path = new TreePath(m.getPathToRoot(newNode));
			if (panel.runTree.isPathSelected(path)) {
				selected = true;
			}
			m.removeNodeFromParent(newNode);
		}

		// The insert keeps collator order: the node goes before the first label sorting after
		// newArea, else at the end.
		int childCount = nn.getChildCount();
		int index = childCount;
		for (int i = 0; i < childCount; i++) {
			RunTreeNode child = (RunTreeNode)nn.getChildAt(i);
			NodeData d = (NodeData)child.getUserObject();
			int t =	StringComparators.nameComparator().compare(newArea, d.getLabel().getText());
			if (t < 0) {
				index = i;
				break;
			}
		}
		NodeLabel nl = new NodeLabel();
		nl.setText(newArea);
		RunTreeNode nt = null;
		if (kind.equals(AreaKind.DEPTH_AREA)) {
			nt = new RunTreeNode(
				new NodeData(NodeType.DEPTH_AREA_ANALYSIS, nl)
			);
		}
		m.insertNodeInto(nt, nn, index);

		// Selection and scrolling apply only in mode 1.
		if (panel.mode == 1) {
			path = new TreePath(m.getPathToRoot(nt));
	 		if (selected) {
				panel.runTree.setSelectionPath(path);
			}
			panel.runTree.scrollPathToVisible(path);
	 	}
	}

}
