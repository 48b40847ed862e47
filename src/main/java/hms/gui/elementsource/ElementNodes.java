package hms.gui.elementsource;

import hms.Hms;
import hms.NodeData;
import hms.NodeType;
import hms.model.base.Project;
import hms.model.base.ProjectComponent;
import hms.model.basin.ElementDialog;
import hms.model.data.DataStore;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The element editors of the component tree: selecting a source or a reach under its basin model
 * opens its editor window, which writes the basin model back to its file (the one its "Filename"
 * record names, else NAME.basin). The project's gages and paired data fill the editors' choosers.
 */
public final class ElementNodes {
	private static ElementDialog editor;

	private ElementNodes() {
	}

	/** Reads the project's gages (NAME.gage) and paired data (NAME.pdata) into the data store. */
	public static void openData(Project project) {
		File dir = project.getFile().getParentFile();
		String base = project.getFile().getName().replaceAll("\\.hms$", "");
		DataStore.getInstance().open(new File(dir, base + ".gage"));
		DataStore.openPairedData(new File(dir, base + ".pdata"));
	}

	/**
	 * Opens the editor of the source or reach at the end of the path (closing the one open).
	 *
	 * @return false when the path ends at no such element
	 */
	public static boolean show(TreePath path, Project project) {
		DefaultMutableTreeNode node = path == null ? null : (DefaultMutableTreeNode)path.getLastPathComponent();
		NodeType type = node == null ? null : ((NodeData)node.getUserObject()).getType();
		if (project == null || (type != NodeType.SOURCE && type != NodeType.REACH)) {
			return false;
		}
		String basinName = ((NodeData)((DefaultMutableTreeNode)node.getParent()).getUserObject()).getLabel().getText();
		ProjectComponent c = project.get(NodeType.BASIN_MODEL, basinName);
		if (editor != null) {
			editor.dispose();
		}
		editor = new ElementDialog(c.getBasinModel(),
				c.getBasinModel().getElement(((NodeData)node.getUserObject()).getLabel().getText()),
				c.getBasinFile().getPath());
		editor.setLocationRelativeTo(Hms.hmsFrame());
		editor.setVisible(true);
		return true;
	}
}
