package hms.gui.tree;

import hms.NodeData;
import hms.Messages;
import hms.model.data.StringComparators;

/**
 * Removes the first optimization trial that matches name, and drops the trials folder when it held
 * a single child.
 */
final class RemoveOptTrialItem implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  RemoveOptTrialItem(ConfigTreePanel panel, String name) {
    this.panel        = panel;
    this.name         = name;
  }
  /**
   * Remove optimization trial with the given name.
   */
  @Override
  public void run() {
    RunTreeModel rtm = (RunTreeModel)panel.runTree.getModel();
    RunTreeNode optTrialNode = panel.findRunNode(Messages.getString("PE2_OptTrial"));

    if(optTrialNode != null) {
      // childCount is taken before removal; a value of 1 means the folder had one child on entry.
      int childCount = optTrialNode.getChildCount();

      for(int i=0; i<childCount; i++) {
        RunTreeNode child = (RunTreeNode)optTrialNode.getChildAt(i);
        NodeData data = (NodeData)child.getUserObject();
        if(StringComparators.nameComparator().compare(name,data.getLabel().getName()) == 0) {
          panel.setIgnoreEvents(true);
          rtm.removeNodeFromParent(child);
          panel.setIgnoreEvents(false);
          break;
        }
      }
      // Remove the optimization trials node if this is its last child
      if(childCount == 1)
        rtm.removeNodeFromParent(optTrialNode);

      // Refresh if the run tree is the current mode
      if(panel.mode == 1)
        panel.refreshRuns();

    }
  }
}
