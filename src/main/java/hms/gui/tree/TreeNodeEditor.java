package hms.gui.tree;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

import hms.NodeData;
import hms.NodeType;
import hms.loader.ActionRegistry;
import hms.action.commands.RenameAction;
import hms.action.commands.RenameElementAction;
import hms.model.ModelContext;
import hms.model.data.DataStore;
import hms.model.data.StringComparators;

/**
 *  A custom <code>DefaultTreeCellEditor</code> that 
 *  commits changes when focus is lost.
 *  
 */
public class TreeNodeEditor extends DefaultTreeCellEditor
	implements FocusListener {

	/** The cancelled edit state. */
	private boolean cancelled;

	/** The editor value held when editing was cancelled. */
	private String editedValue;
		
	/** The tree path. */
	private TreePath path;

	/**
	 * Creates a new <code>TreeNodeEditor</code>.
	 * 
	 * @param tree the tree container
	 * @param renderer the tree cell renderer
	 */
	public TreeNodeEditor(JTree tree, DefaultTreeCellRenderer renderer) {
		super(tree, renderer);
	}

	/**
	 * Creates a default <code>TreeCellEditor</code> to 
	 * return from <code>getTreeCellEditorComponent</code>.
	 * 
	 * @return the tab cell editor
	 */
	protected TreeCellEditor createTreeCellEditor() {
		// The text field uses the look and feel's tree editor border. A single click starts
		// editing.
		Border border = UIManager.getBorder("Tree.editorBorder");
		DefaultCellEditor editor =
		 	new DefaultCellEditor(new EditorTextField(this, border));
		// The editor listens to its own text field's focus, so losing focus runs focusLost below.
		editor.getComponent().addFocusListener(this);
		editor.setClickCountToStart(1);
		return editor;
	}
	
	/**
	 * Configure and returns the component used to edit 
	 * the node label.
	 * 
	 * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(
	 *        javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
	 */
	public Component getTreeCellEditorComponent(
		JTree tree, Object value, boolean isSelected, 
		boolean expanded, boolean leaf, int row) {
		
		// Per-edit state is reset each time an editor is handed out. This keeps a previous edit's
		// path, value or cancel flag from leaking into this one.
		this.path = tree.getPathForRow(row);
		this.cancelled = false;
		this.editedValue = null;
		return super.getTreeCellEditorComponent(
			tree, value, isSelected, expanded, leaf, row
		);
	}

	/**
	 * Cancels changes to the edited value made by this cell editor.
	 * 
	 * @see javax.swing.CellEditor#cancelCellEditing()
	 */
	public void cancelCellEditing() {
		// The typed value is captured before super clears it. commitEdit later reads it from
		// editedValue.
		editedValue = (String)getCellEditorValue();
		super.cancelCellEditing();
	}

	/**
	 * Determines an offset that is used in the 
	 * <code>getTreeEditorComponent</code> implementation.
	 * 
	 * @see javax.swing.tree.DefaultTreeCellEditor#determineOffset(
	 *        javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
	 */
	protected void determineOffset(JTree tree, Object value, boolean isSelected, 
		boolean expanded, boolean leaf, int row) {

		super.determineOffset(
			tree, value, isSelected, expanded, leaf, row
		);

		// The renderer is asked for the node's component so the editor shows the node's own icon
		// instead of the default editing icon.
		Component rendererComponent = renderer.getTreeCellRendererComponent(
			tree, value, isSelected, expanded, leaf, row, true
		);
		
		if (rendererComponent instanceof JLabel) {
			JLabel label = (JLabel)rendererComponent;
			editingIcon = label.getIcon();
		}
	}

	/**
	 * Returns the default result if <code>e</code> is not a 
	 * <code>MouseEvent</code>. Otherwise, only nodes of the
	 * listed types are editable.
	 * 
	 *  @see javax.swing.tree.DefaultTreeCellEditor#isCellEditable(
	 *         java.util.EventObject)
	 */
	public boolean isCellEditable(EventObject e) {
		// Only mouse events are filtered by node type. Keyboard and other triggers fall through to
		// the default check.
		if (e instanceof MouseEvent) {
			Point p = ((MouseEvent)e).getPoint();
			// The closest path is used, so a click beside a row still resolves to that row's node.
			Object obj = tree.getClosestPathForLocation(p.x, p.y).
				getLastPathComponent();
			if (obj instanceof ConfigTreeNode) {
				ConfigTreeNode n = (ConfigTreeNode)obj;
				NodeType type = ((NodeData)n.getUserObject()).getType();
				// Only these node types can be renamed by mouse. Every other type, and any node
				// that is not a ConfigTreeNode, returns false.
				if (type.matches(NodeType.BASIN_MODEL)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.SOURCE)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.RESERVOIR)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.REACH)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.SINK)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.DIVERSION)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.JUNCTION)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.SUBBASIN)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.MET_MODEL)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.CONTROL_SPEC)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.TIME_SERIES_GAGE)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.PAIRED_DATA)) {
					return super.isCellEditable(e);
				} else if (type.matches(NodeType.GRID_DATA)) {
					return super.isCellEditable(e);
				} else {
				    return false;			
				}
			} else {
			    return false;			
			}
		}	    
		return super.isCellEditable(e);
	}
	
	/**
	 * Invoked when the component has received the focus.
	 * 
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {}

	/**
	 * Invoked when the component has lost the focus.
	 *
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// The order matters. Commit first, then set cancelled so the commit cannot run a second
		// time for this edit, then stop editing.
		commitEdit();
		markCancelled();
		stopCellEditing();
	}

	/**
	 * Marks the edit state as cancelled.
	 * 
	 */
	protected void markCancelled() {
		cancelled = true;
	}

	/**
	 * Applies any updates.
	 * 
	 */
	private void commitEdit() {
		// This commits the value captured by cancelCellEditing, else the typed one. An already
		// cancelled edit does nothing.
		String s = (editedValue != null) ? editedValue : (String)getCellEditorValue();
		if (s == null || cancelled) {
			return;
		}
		TreePath p = this.path;
		ConfigTreeNode n =
			(ConfigTreeNode)p.getLastPathComponent();

		String name = ((NodeData)n.getUserObject()).getLabel().getText();
		// A name that collates equal to the current label, such as one the collator treats as
		// unchanged, submits no action.
		if (!StringComparators.nameComparator().equals(name, s)) {
			commitChange(p, name, s);
		}
	}

	/**
	 * Adds any action request related to the change
	 * in the node name.
	 * 
	 * @param p the tree path
	 * @param name the current name
	 * @param s the new name
	 * @return a flag determining whether any changes were made
	 */
	private boolean commitChange(TreePath p, String name, String s) {
		boolean action = false;
		if (p.getLastPathComponent() instanceof ConfigTreeNode) {
			ConfigTreeNode n =
				(ConfigTreeNode)p.getLastPathComponent();
			ModelContext m = DataStore.getContext();
			// Basin, met model and control spec renames carry their own node type and an empty
			// fourth argument.
			if (n.isBasinModel()) {
				ActionRegistry.submit(new RenameAction(NodeType.BASIN_MODEL, name, s, ""));
				action = true;
			} else if (n.isMetModel()) {
				ActionRegistry.submit(new RenameAction(NodeType.MET_MODEL, name, s, ""));
				action = true;
			} else if (n.isControlSpec()) {
				ActionRegistry.submit(new RenameAction(NodeType.CONTROL_SPEC, name, s, ""));
				action = true;
			} else if (n.isBasinElement()) {
				// The rename is scoped to the parent node's name
				NodeData d =
					(NodeData)((ConfigTreeNode)n.getParent()).getUserObject();
				String key = d.getLabel().getText();
				RenameElementAction rename = new RenameElementAction(name, s);
				rename.setContext(m);
				rename.setParentName(key);
				ActionRegistry.submit(rename);
				action = true;
			} else if (n.isTimeSeriesGage()) {
				TreePath parent = p.getParentPath();
				if (parent.getLastPathComponent() instanceof ConfigTreeNode) {
					NodeData d =
						(NodeData)((ConfigTreeNode)parent.getLastPathComponent()).getUserObject();
					NodeType type = d.getType();
					ActionRegistry.submit(new RenameAction(type, name, s, ""));					
					action = true;
				}
			} else if (n.isPairedData()) {
				TreePath parent = p.getParentPath();
				if (parent.getLastPathComponent() instanceof ConfigTreeNode) {
					NodeData d =
						(NodeData)((ConfigTreeNode)parent.getLastPathComponent()).getUserObject();
					NodeType type = d.getType();
					ActionRegistry.submit(new RenameAction(type, name, s, ""));					
					action = true;
				}
			} else if (n.isGridData()) {
				TreePath parent = p.getParentPath();
				if (parent.getLastPathComponent() instanceof ConfigTreeNode) {
					NodeData d =
						(NodeData)((ConfigTreeNode)parent.getLastPathComponent()).getUserObject();
					NodeType type = d.getType();
					ActionRegistry.submit(new RenameAction(type, name, s, ""));					
					action = true;
				}
			}
		}
		// This is true only when an action was submitted. Node types not listed fall through and
		// return false.
		return action;
	}

}
