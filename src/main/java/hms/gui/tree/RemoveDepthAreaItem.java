package hms.gui.tree;

import hms.NodeData;
import hms.Messages;
import hms.model.analysis.AreaKind;
import hms.model.data.StringComparators;

/**
 * Removes a named analysis from the depth-area folder. Only AreaKind.DEPTH_AREA selects a folder;
 * any other kind leaves the tree unchanged.
 */
final class RemoveDepthAreaItem implements Runnable {
  final ConfigTreePanel panel;
  private final AreaKind areaKind;
  private final String name;

  RemoveDepthAreaItem(ConfigTreePanel panel, AreaKind areaKind, String name) {
    this.panel        = panel;
    this.areaKind     = areaKind;
    this.name         = name;
  }
  /**
   * Remove depth-area analysis with the given name.
   */
  @Override
  public void run() {
    RunTreeModel rtm = (RunTreeModel)panel.runTree.getModel();
    RunTreeNode areaNode = null;
    if(areaKind.equals(AreaKind.DEPTH_AREA))
      areaNode = panel.findDepthAreaNode(Messages.getString("PE2_DepthArea"));

    if(areaNode != null) {
      // childCount is the count before removal, so 1 means the folder had one child on entry.
      int childCount = areaNode.getChildCount();

      for(int i=0; i<childCount; i++) {
        RunTreeNode child = (RunTreeNode)areaNode.getChildAt(i);
        NodeData data = (NodeData)child.getUserObject();
        if(StringComparators.nameComparator().compare(name,data.getLabel().getName()) == 0) {
          panel.setIgnoreEvents(true);
          rtm.removeNodeFromParent(child);
          panel.setIgnoreEvents(false);
          break;
        }
      }
      // Remove the depth-area node if this is its last child
      if(childCount == 1) {
        rtm.removeNodeFromParent(areaNode);
        // Remove the analyses node too if it is now empty
        RunTreeNode analysesNode = panel.findRunNode(Messages.getString("PE2_Analyses"));
        if(analysesNode.getChildCount() < 1)
          rtm.removeNodeFromParent(analysesNode);
      }

      // Refresh if the run tree is the current mode
      if(panel.mode == 1)
        panel.refreshRuns();
    }
  }
}
