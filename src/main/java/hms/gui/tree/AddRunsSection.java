/*
 * Adds a named run to the run tree, creating the runs folder at the root index from
 * panel.runChildIndexOf when it is absent. The run node gets three fixed children, in the order
 * ratio, start and save, before it goes under the folder in name order. If the root had no
 * children on entry, the first row is expanded at the end so the new folder is visible.
 */
package hms.gui.tree;

import hms.NodeData;
import hms.NodeType;
import hms.Messages;
import hms.model.common.NodeLabel;
import hms.model.data.StringComparators;

final class AddRunsSection implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  AddRunsSection(ConfigTreePanel panel, String name) {
    this.panel          = panel;
    this.name           = name;
  }
  @Override
  public void run() {
    RunTreeModel rtm = (RunTreeModel)panel.runTree.getModel();
    RunTreeNode root = (RunTreeNode)rtm.getRoot();

    // Expand the tree if this is the first node
    int rootCount = root.getChildCount();
    // Taken before the folder may be created, since that insert would make the root count
    // non-zero.
    boolean expand = false;
    if(rootCount == 0)
      expand = true;
    if(panel.findRunNode(Messages.getString("PE2_Runs")) == null) {
      // no runs node yet
      NodeLabel label = new NodeLabel();
      label.setName(Messages.getString("PE2_Runs"));
      rtm.insertNodeInto(new RunTreeNode(
          new NodeData(NodeType.RUN_FOLDER,label)),
          root,
          panel.runChildIndexOf(label.getName()));
    }
    RunTreeNode runsNode = panel.findRunNode(Messages.getString("PE2_Runs"));

    // Determine where to insert the new node
    int i, index, result, childCount;
    // Defaults to the end of the folder. The loop lowers it to the first run that compares greater
    // than name: runs R1 and R3 with name R2 give index 1.
    index = childCount = runsNode.getChildCount();
    for(i=0; i<childCount; i++) {
      NodeData data = (NodeData)((RunTreeNode)runsNode.
          getChildAt(i)).getUserObject();
      result = StringComparators.nameComparator().compare(name,data.getLabel().getName());
      if(result < 0) {
        index = i;
        break;
      }
    }
    NodeLabel label = new NodeLabel();
    label.setName(name);
    NodeData data = new NodeData(NodeType.RUN,label);
    RunTreeNode run = new RunTreeNode(data);

    // Now add the node's child nodes
    label = new NodeLabel();
    label.setName(Messages.getString("PE2_Ratio"));
    // Each fixed child is appended at the run's current child count, which fixes the order as
    // ratio, start, save.
    rtm.insertNodeInto(new RunTreeNode(
        new NodeData(NodeType.RUN_RATIO,label)),
        run,
        run.getChildCount());
    label = new NodeLabel();
    label.setName(Messages.getString("PE2_Start"));
    rtm.insertNodeInto(new RunTreeNode(
        new NodeData(NodeType.RUN_START,label)),
        run,
        run.getChildCount());
    label = new NodeLabel();
    label.setName(Messages.getString("PE2_Save"));
    rtm.insertNodeInto(new RunTreeNode(
        new NodeData(NodeType.RUN_SAVE,label)),
        run,
        run.getChildCount());

    // The run is attached after its three children, so the folder gets the complete run in a
    // single insert.
    rtm.insertNodeInto(run,runsNode,index);
    // Expand the tree if this is the first node
    if(expand)
      panel.runTree.expandRow(0);
  }
}
