package hms.gui.elementsource;

import hms.Hms;
import hms.NodeData;
import hms.NodeType;
import hms.gui.tree.ConfigTreeNode;
import hms.loader.BasinFileLoader;
import hms.model.base.Project;
import hms.model.base.ProjectComponent;
import hms.model.basin.BasinElement;
import hms.model.basin.BasinModel;
import hms.model.basin.ElementDialog;
import hms.model.common.ElementKind;
import hms.model.common.NodeLabel;
import hms.model.data.DataStore;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeNode;

/**
 * The basin elements in the component tree: each basin model node gets its elements, read from
 * the basin file its "Filename" record names (else NAME.basin) in the project folder. Selecting a
 * source or a reach opens its editor window.
 */
public final class ElementNodes {
	/** The basin model and file of each basin model node. */
	private static final Map<TreeNode, Object[]> basins = Collections.synchronizedMap(new WeakHashMap<>());
	private static ElementDialog editor;

	private ElementNodes() {
	}

	/**
	 * Reads the project's gages (NAME.gage) and paired data (NAME.pdata) into the data store,
	 * then each basin model's elements under its node.
	 */
	public static void fill(JTree tree, Project project) {
		File dir = project.getFile().getParentFile();
		String base = project.getFile().getName().replaceAll("\\.hms$", "");
		DataStore.getInstance().open(new File(dir, base + ".gage"));
		DataStore.openPairedData(new File(dir, base + ".pdata"));
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode)model.getRoot()).breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
			if (node.getUserObject() instanceof NodeData
					&& ((NodeData)node.getUserObject()).getType() == NodeType.BASIN_MODEL) {
				addElements(model, node, project, dir);
			}
		}
	}

	private static void addElements(DefaultTreeModel model, DefaultMutableTreeNode node, Project project, File dir) {
		String name = ((NodeData)node.getUserObject()).getLabel().getText();
		ProjectComponent c = project.get(NodeType.BASIN_MODEL, name);
		String fileName = c == null || c.getValue("Filename").isEmpty() ? name + ".basin" : c.getValue("Filename");
		File file = new File(dir, fileName);
		BasinModel basin = new BasinModel(name);
		if (!file.exists() || new BasinFileLoader().load(file.getPath(), basin, dir.getPath(), false) < 0) {
			return;
		}
		basins.put(node, new Object[] {basin, file.getPath()});
		for (BasinElement e : basin.getElements(ElementKind.ANY)) {
			NodeLabel label = new NodeLabel();
			label.setName(e.getName());
			model.insertNodeInto(new ConfigTreeNode(new NodeData(NodeType.valueOf(e.getKind().name()), label)),
					node, node.getChildCount());
		}
	}

	/**
	 * Opens the editor of the source or reach at the end of the path (closing the one open).
	 *
	 * @return false when the path ends at no such element
	 */
	public static boolean show(TreePath path) {
		DefaultMutableTreeNode node = path == null ? null : (DefaultMutableTreeNode)path.getLastPathComponent();
		Object[] basin = node == null || node.getParent() == null ? null : basins.get(node.getParent());
		NodeType type = basin == null ? null : ((NodeData)node.getUserObject()).getType();
		if (type != NodeType.SOURCE && type != NodeType.REACH) {
			return false;
		}
		if (editor != null) {
			editor.dispose();
		}
		BasinModel model = (BasinModel)basin[0];
		editor = new ElementDialog(model, model.getElement(((NodeData)node.getUserObject()).getLabel().getText()),
				(String)basin[1]);
		editor.setLocationRelativeTo(Hms.hmsFrame());
		editor.setVisible(true);
		return true;
	}
}
