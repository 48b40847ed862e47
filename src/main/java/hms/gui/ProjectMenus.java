package hms.gui;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.Messages;
import hms.NodeData;
import hms.gui.tree.ConfigTreePanel;
import hms.model.SettingsModel;
import hms.model.base.ComponentKind;
import hms.model.base.Project;
import hms.model.base.ProjectComponent;
import hms.model.data.DataStore;

import java.awt.Frame;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** The menu items that open a project and add or delete its components. */
public final class ProjectMenus {
	private final Frame frame;
	private final ConfigTreePanel panel;

	public ProjectMenus(Frame frame, ConfigTreePanel panel) {
		this.frame = frame;
		this.panel = panel;
	}

	public JMenuItem openItem() {
		JMenuItem item = new JMenuItem(Messages.getString("Hms_Menu_Open"));
		item.addActionListener(e -> chooseProject());
		return item;
	}

	/** New items for each kind of component, and Delete for the selected one. */
	public JMenu componentMenu() {
		JMenu menu = new JMenu(Messages.getString("Hms_Menu_Components"));
		for (ComponentKind kind : ComponentKind.values()) {
			JMenuItem item = new JMenuItem(Messages.getString("Hms_New_" + kind.name()));
			item.addActionListener(e -> create(kind));
			menu.add(item);
		}
		menu.addSeparator();
		JMenuItem delete = new JMenuItem(Messages.getString("Hms_Menu_Delete"));
		delete.addActionListener(e -> deleteSelected());
		menu.add(delete);
		return menu;
	}

	private void chooseProject() {
		JFileChooser chooser = new JFileChooser(new SettingsModel(DataStore.getInstance()).getProjectDirectory());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
			panel.open(chooser.getSelectedFile());
	}

	private Project project() {
		if (panel.getProject() == null)
			ErrorProcessor.notifyError(Messages.getString("Hms_NoProject"), ErrorLevel.NOTE,
					ErrorDestination.DISPLAYLIST);
		return panel.getProject();
	}

	private void create(ComponentKind kind) {
		Project project = project();
		if (project == null)
			return;
		String name = JOptionPane.showInputDialog(frame, Messages.getString("Hms_New_Name"),
				Messages.getString("Hms_New_" + kind.name()), JOptionPane.QUESTION_MESSAGE);
		if (name != null && !project.getSet(kind).add(new ProjectComponent(kind, name.trim())))
			ErrorProcessor.notifyError(Messages.getString("Hms_NameTaken") + " " + name,
					ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
	}

	/** Deletes the component selected in the tree shown (asking first when the settings say so). */
	private void deleteSelected() {
		Project project = project();
		TreePath path = panel.getSelectedTree().getSelectionPath();
		if (project == null || path == null)
			return;
		NodeData data = (NodeData) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		ComponentKind kind = ComponentKind.of(data.getType());
		String name = data.getLabel().getText();
		if (kind == null)
			return;
		if (new SettingsModel(DataStore.getInstance()).isWarnDelete()
				&& JOptionPane.showConfirmDialog(frame, Messages.getString("Hms_Delete_Ask") + " " + name,
						Messages.getString("Hms_Menu_Delete"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		project.getSet(kind).remove(name);
	}
}
