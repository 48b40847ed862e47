/*
 * Removes the first child of a named configuration-tree parent whose name matches childName under
 * the name comparator. If that child was selected, its parent becomes the new selection and is
 * scrolled into view. Runs are also refreshed when the panel is in configuration mode (mode 0).
 * Nothing happens when the parent is not found or no child matches.
 */
package hms.gui.tree;

import javax.swing.tree.TreePath;

import hms.NodeData;
import hms.model.data.StringComparators;

final class RemoveNodeByName implements Runnable {
  final ConfigTreePanel panel;
  private final String parentName;
  private final String childName;

  RemoveNodeByName(ConfigTreePanel panel, String parentName, String childName) {
    this.panel      = panel;
    this.parentName     = parentName;
    this.childName      = childName;
  }
  /**
   * Remove child of parent node by child name.
   */
  @Override
  public void run() {
    ConfigTreeNode parent = panel.findParentNode(parentName);
    if(parent != null) {
      int nChildren = parent.getChildCount();
      ConfigTreeNode child = null, selected = null;
      ConfigTreeModel model = (ConfigTreeModel)panel.configTree.getModel();
      childSearch:
        for(int c = 0; c < nChildren; c++) {
          child     = (ConfigTreeNode)parent.getChildAt(c);
          NodeData data    = (NodeData)child.getUserObject();
          if(StringComparators.nameComparator().compare(childName,data.getLabel().getName()) == 0) {
            TreePath path = new TreePath(model.getPathToRoot(child));
            // Selection must be read before the child leaves the model. Only the parent is kept,
            // because the removed child cannot be selected again.
            if(panel.configTree.isPathSelected(path))
              selected = (ConfigTreeNode)child.getParent();
            // Remove the named node
            panel.setIgnoreEvents(true);
            model.removeNodeFromParent(child);
            panel.setIgnoreEvents(false);
            // Leaves the labelled loop at once, so the stale nChildren bound is never used on the
            // shortened child list.
            break childSearch;
          }
        }
      // Refresh when the removed node was selected in configuration mode
      if((panel.mode == 0) && (selected != null))
        panel.refreshRuns();
      if(selected != null) {
        // Scroll to and select the affected parent
        TreePath path = new TreePath(model.getPathToRoot(selected));
        panel.configTree.setSelectionPath(path);
        panel.configTree.scrollPathToVisible(path);
      }
    }
  }
}
