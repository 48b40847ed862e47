package hms.gui.tree;

import hms.NodeData;
import hms.Messages;
import hms.model.data.StringComparators;

/**
 * Removes the first run that matches name, and drops the Runs folder when it held a single child.
 */
final class RemoveRunsItem implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  RemoveRunsItem(ConfigTreePanel panel, String name) {
    this.panel        = panel;
    this.name         = name;
  }
  /**
   * Remove run with the given name.
   */
  @Override
  public void run() {
    RunTreeModel rtm = (RunTreeModel)panel.runTree.getModel();
    RunTreeNode runsNode = panel.findRunNode(Messages.getString("PE2_Runs"));

    if(runsNode != null) {
      // childCount is read before removal; a value of 1 means the folder had one child on entry.
      int childCount = runsNode.getChildCount();

      for(int i=0; i<childCount; i++) {
        RunTreeNode child = (RunTreeNode)runsNode.getChildAt(i);
        NodeData data = (NodeData)child.getUserObject();
        if(StringComparators.nameComparator().compare(name,data.getLabel().getName()) == 0) {
          panel.setIgnoreEvents(true);
          rtm.removeNodeFromParent(child);
          panel.setIgnoreEvents(false);
          break;
        }
      }
      // Remove the runs node if this is its last child
      if(childCount == 1)
        rtm.removeNodeFromParent(runsNode);

      // Refresh if the run tree is the current mode
      if(panel.mode == 1)
        panel.refreshRuns();
    }
  }
}
