package hms.gui.tree;

import javax.swing.tree.TreePath;

import hms.NodeData;
import hms.NodeType;
import hms.Messages;
import hms.model.common.NodeLabel;
import hms.model.data.StringComparators;

/**
 * Renames a control item by removing the old node and any node already named newName, then
 * inserting a new node in sorted position.
 */
final class RenameControlItems implements Runnable {
  final ConfigTreePanel panel;
  private final String oldName;
  private final String newName;

  RenameControlItems(ConfigTreePanel panel, String oldName, String newName) {
    this.panel      = panel;
    this.oldName    = oldName;
    this.newName    = newName;
  }
  /**
   * Change name of control item.
   */
  @Override
  public void run() {
    ConfigTreeModel model = (ConfigTreeModel)panel.configTree.getModel();
    // The control folder must already exist; controlNode is used below without a null check.
    ConfigTreeNode controlNode = panel.findTopNode(Messages.getString("PE1_Control"));
    ConfigTreeNode node = null;
    boolean selected = false;

    // Find the original control item node
    node = panel.findControlItem(oldName);
    if(node != null) {
      // Selection is captured before removal, because the old node's path is invalid once it is
      // removed.
      TreePath path = new TreePath(model.getPathToRoot(node));
      if(panel.configTree.isPathSelected(path))
        selected = true;
      model.removeNodeFromParent(node);
    }

    // Remove the replacement name if present
    node = panel.findControlItem(newName);
    if(node != null) {
      TreePath path = new TreePath(model.getPathToRoot(node));
      if(panel.configTree.isPathSelected(path))
        selected = true;
      model.removeNodeFromParent(node);
    }

    // Determine where to insert the new node
    node = null;
    // The count is taken after both removals. Equal names are placed after existing ones, and the
    // default is the end of the list.
    int i, index, result, count = controlNode.getChildCount();
    index = count;
    for(i=0; i<count; i++) {
      NodeData data = (NodeData)((ConfigTreeNode)controlNode.
          getChildAt(i)).getUserObject();
      result = StringComparators.nameComparator().compare(newName,data.getLabel().getName());
      if(result < 0) {
        index = i;
        break;
      }
    }
    NodeLabel label = new NodeLabel();
    label.setName(newName);
    NodeData data = new NodeData(NodeType.CONTROL_ITEM,label);
    node = new ConfigTreeNode(data);
    model.insertNodeInto(node,controlNode,index);

    // If this is the current mode, set the path for the new node
    if(panel.mode == 0) {
      // Scroll to and highlight the new node
      TreePath path = new TreePath(model.getPathToRoot(node));
      if(selected)
        panel.configTree.setSelectionPath(path);
      panel.configTree.scrollPathToVisible(path);
    }
  }
}
