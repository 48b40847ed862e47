/*
 * Strips optional-method children from the current model's node in the configuration tree. For
 * each direct child typed as a first- or second-option parent, it removes the first grandchild of
 * the matching option type, so at most one node per parent is removed. The parent is found by the
 * current model's name with no null check, so that node must exist when this runs.
 */
package hms.gui.tree;

import hms.NodeData;
import hms.NodeType;

final class RemoveOptionalNodes implements Runnable {
  final ConfigTreePanel panel;

  RemoveOptionalNodes(ConfigTreePanel panel) {
    this.panel    = panel;
  }
  @Override
  public void run() {
    ConfigTreeNode parent = panel.findParentNode(panel.project.getCurrentModel().getName());
    int count = parent.getChildCount();
    ConfigTreeNode node, child;
    NodeData childData, data;
    ConfigTreeModel model = (ConfigTreeModel)panel.configTree.getModel();
    for(int c = 0; c < count; c++) {
      node = (ConfigTreeNode)parent.getChildAt(c);
      data = (NodeData)node.getUserObject();
      // The two branches exclude each other, so a node matching the first parent type is never
      // checked against the second.
      if(data.getType().matches(NodeType.FIRST_OPTION_PARENT)) {
        int childCount = node.getChildCount();
        for(int cc = 0; cc < childCount; cc++) {
          child      = (ConfigTreeNode)node.getChildAt(cc);
          childData  = (NodeData)child.getUserObject();
          if(childData.getType().matches(NodeType.FIRST_OPTION)) {
            // The break follows the removal at once, so the inner loop never reads the shrunken
            // list with the old count.
            model.removeNodeFromParent(child);
            break;
          }
        }
      } else if(data.getType().matches(NodeType.SECOND_OPTION_PARENT)) {
        int childCount = node.getChildCount();
        for(int cc = 0; cc < childCount; cc++) {
          child      = (ConfigTreeNode)node.getChildAt(cc);
          childData  = (NodeData)child.getUserObject();
          if(childData.getType().matches(NodeType.SECOND_OPTION)) {
            model.removeNodeFromParent(child);
            break;
          }
        }
      }
    }
  }
}
