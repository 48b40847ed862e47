package hms.gui.tree;

import hms.NodeData;
import hms.Messages;
import hms.model.data.StringComparators;

/**
 * Removes the first meteorology item that matches name, and drops the meteorology folder when it
 * held a single child.
 */
final class RemoveMetItem implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  RemoveMetItem(ConfigTreePanel panel, String name) {
    this.panel        = panel;
    this.name         = name;
  }
  /**
   * Remove met section with the given name.
   */
  @Override
  public void run() {
    ConfigTreeModel model = (ConfigTreeModel)panel.configTree.getModel();

    // Remove the met section from the tree
    ConfigTreeNode met = panel.findTopNode(Messages.getString("PE1_Met"));
    if(met != null) {
      ConfigTreeNode child;
      NodeData data;
      // n is the count before removal, so n == 1 means the folder had one child on entry.
      int n = met.getChildCount();
      for(int i=0; i<n; i++) {
        child = (ConfigTreeNode)met.getChildAt(i);
        data  = (NodeData)child.getUserObject();
        if(StringComparators.nameComparator().compare(name,data.getLabel().getName()) == 0) {
          panel.setIgnoreEvents(true);
          model.removeNodeFromParent(child);
          panel.setIgnoreEvents(false);
          break;
        }
      }
      // Remove the meteorology node if this is its last child
      if(n == 1)
        model.removeNodeFromParent(met);
    }
  }
}
