/*
 * Adds a named meteorology item to the configuration tree under the meteorology folder. That
 * folder is created at the root index from panel.childIndexOf if it is missing, and then fetched
 * again by its label. The item is placed in name order among the existing items. The first row is
 * expanded only when the root had no children on entry.
 */
package hms.gui.tree;

import hms.NodeData;
import hms.NodeType;
import hms.Messages;
import hms.model.common.NodeLabel;
import hms.model.data.StringComparators;

final class AddMetSection implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  AddMetSection(ConfigTreePanel panel, String name) {
    this.panel        = panel;
    this.name         = name;
  }
  @Override
  public void run() {
    ConfigTreeModel model = (ConfigTreeModel)panel.configTree.getModel();
    ConfigTreeNode root = (ConfigTreeNode)model.getRoot();

    // Expand the tree if this is the first node
    int rootCount = root.getChildCount();
    // Read before any insert, since creating the folder would give the root a child.
    boolean expand = false;
    if(rootCount == 0)
      expand = true;
    if(panel.findTopNode(Messages.getString("PE1_Met")) == null) {
      // no meteorology node yet
      NodeLabel label = new NodeLabel();
      label.setName(Messages.getString("PE1_Met"));
      model.insertNodeInto(new ConfigTreeNode(
            new NodeData(NodeType.MET_FOLDER,label)),
            root,
            panel.childIndexOf(label.getName()));
    }
    ConfigTreeNode metNode = panel.findTopNode(Messages.getString("PE1_Met"));

    // Determine where to insert the new node
    int i, index, result, childCount;
    // Starts as the child count, so a name sorting after every existing item is appended.
    // Otherwise it takes the position of the first item that compares greater; with items Alpha
    // and Gamma, the name Beta lands at 1.
    index = childCount = metNode.getChildCount();
    for(i=0; i<childCount; i++) {
      NodeData data = (NodeData)((ConfigTreeNode)metNode.
          getChildAt(i)).getUserObject();
      result = StringComparators.nameComparator().compare(name,data.getLabel().getName());
      if(result < 0) {
        index = i;
        break;
      }
    }
    NodeLabel label = new NodeLabel();
    label.setName(name);
    NodeData data = new NodeData(NodeType.MET_ITEM,label);
    model.insertNodeInto(new ConfigTreeNode(data),metNode,index);

    // Expand the tree if this is the first node
    if(expand)
      panel.configTree.expandRow(0);
  }
}
