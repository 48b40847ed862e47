/*
 * Adds a named control item to the configuration tree, creating the control folder under the root
 * first when it is absent. The folder goes in at the root index chosen by panel.childIndexOf. It
 * is then looked up again by its label, so both paths carry on with the node that is in the model.
 * The item is inserted in name order among the folder's children. When the root started out empty,
 * the first row is expanded at the end so the new entry shows.
 */
package hms.gui.tree;

import hms.NodeData;
import hms.NodeType;
import hms.Messages;
import hms.model.common.NodeLabel;
import hms.model.data.StringComparators;

final class AddControlSection implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  AddControlSection(ConfigTreePanel panel, String name) {
    this.panel        = panel;
    this.name         = name;
  }
  @Override
  public void run() {
    ConfigTreeModel model = (ConfigTreeModel)panel.configTree.getModel();
    ConfigTreeNode root = (ConfigTreeNode)model.getRoot();

    // Expand the tree if this is the first node
    int rootCount = root.getChildCount();
    // Sampled before the folder insert below, because that insert would make the root's count
    // non-zero.
    boolean expand = false;
    if(rootCount == 0)
      expand = true;
    if(panel.findTopNode(Messages.getString("PE1_Control")) == null) {
      // no controls node yet
      NodeLabel label = new NodeLabel();
      label.setName(Messages.getString("PE1_Control"));
      model.insertNodeInto(new ConfigTreeNode(
            new NodeData(NodeType.CONTROL_FOLDER,label)),
            root,
            panel.childIndexOf(label.getName()));
    }
    ConfigTreeNode controlNode = panel.findTopNode(Messages.getString("PE1_Control"));

    // Determine where to insert the new node
    int i, index, result, count = controlNode.getChildCount();
    // Defaults to appending at the end. The loop takes the first child that sorts after name:
    // children A and C with name B give index 1. A child equal to name does not stop the loop, so
    // a duplicate goes after it.
    index = count;
    for(i=0; i<count; i++) {
      NodeData data = (NodeData)((ConfigTreeNode)controlNode.getChildAt(i))
      .getUserObject();
      result = StringComparators.nameComparator().compare(name,data.getLabel().getName());
      if(result < 0) {
        index = i;
        break;
      }
    }
    NodeLabel label = new NodeLabel();
    label.setName(name);
    NodeData data = new NodeData(NodeType.CONTROL_ITEM,label);
    model.insertNodeInto(new ConfigTreeNode(data),controlNode,index);

    // Expand the tree if this is the first item
    if(expand)
      panel.configTree.expandRow(0);
  }
}
