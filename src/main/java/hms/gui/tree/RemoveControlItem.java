package hms.gui.tree;

import hms.NodeData;
import hms.Messages;
import hms.model.data.StringComparators;

/**
 * Removes the first control item that matches name, and drops the controls folder when it held a
 * single child.
 */
final class RemoveControlItem implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  RemoveControlItem(ConfigTreePanel panel, String name) {
    this.panel        = panel;
    this.name         = name;
  }
  /**
   * Remove control item with the given name.
   */
  @Override
  public void run() {
    ConfigTreeModel model = (ConfigTreeModel)panel.configTree.getModel();

    // Remove the control item from the tree
    ConfigTreeNode control = panel.findTopNode(Messages.getString("PE1_Control"));
    if(control != null) {
      ConfigTreeNode child;
      NodeData data;
      // n is taken before removal, so n == 1 means the folder had exactly one child on entry.
      int n = control.getChildCount();
      for(int i=0; i<n; i++) {
        child = (ConfigTreeNode)control.getChildAt(i);
        data  = (NodeData)child.getUserObject();
        if(StringComparators.nameComparator().compare(name,data.getLabel().getName()) == 0) {
          panel.setIgnoreEvents(true);
          model.removeNodeFromParent(child);
          panel.setIgnoreEvents(false);
          break;
        }
      }
      // Remove the controls node if this is its last child
      if(n == 1)
        model.removeNodeFromParent(control);
    }
  }
}
