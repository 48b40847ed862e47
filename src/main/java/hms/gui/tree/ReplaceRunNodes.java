package hms.gui.tree;

import javax.swing.tree.TreePath;

import hms.NodeData;
import hms.NodeType;
import hms.Messages;
import hms.model.common.NodeLabel;
import hms.model.data.StringComparators;

/**
 * Renames a run in the analysis tree by removing the old node and any node already named newName,
 * then inserting a new run node in sorted position.
 */
final class ReplaceRunNodes implements Runnable {
  final ConfigTreePanel panel;
  /** name of old run **/
  private final String oldName;
  /** name for the new (not necessary different) run **/
  private final String newName;

  ReplaceRunNodes(ConfigTreePanel panel, String oldName, String newName) {
    this.panel      = panel;
    this.oldName    = oldName;
    this.newName    = newName;
  }
  @Override
  public void run() {
    ResultTreeModel model = (ResultTreeModel)panel.analysisTree.getModel();
    // The Runs folder must exist; runsNode is used below without a null check.
    ResultTreeNode runsNode = panel.findAnalysisNode(Messages.getString("PE3_Runs"));
    ResultTreeNode node = null;
    boolean selected = false;

    // Find the original run node
    node = panel.findAnalysisChild(oldName);
    if(node != null) {
      // Selection is read before removal, since a removed node's path is no longer in the tree.
      TreePath path = new TreePath(model.getPathToRoot(node));
      if(panel.analysisTree.isPathSelected(path))
        selected = true;
      model.removeNodeFromParent(node);
    }

    // Remove the replacement name if present
    node = panel.findAnalysisChild(newName);
    if(node != null) {
      TreePath path = new TreePath(model.getPathToRoot(node));
      if(panel.analysisTree.isPathSelected(path))
        selected = true;
      model.removeNodeFromParent(node);
    }

    // Determine where to insert the new node
    node = null;
    // Counted after both removals. The new node goes before the first child that sorts after
    // newName, otherwise at the end.
    int i, index, result, count = runsNode.getChildCount();
    index = count;
    for(i=0; i<count; i++) {
      NodeData data = (NodeData)((ResultTreeNode)runsNode.
          getChildAt(i)).getUserObject();
      result = StringComparators.nameComparator().compare(newName,data.getLabel().getName());
      if(result < 0) {
        index = i;
        break;
      }
    }
    NodeLabel label = new NodeLabel();
    label.setName(newName);
    NodeData data = new NodeData(NodeType.RUN,label);
    node = new ResultTreeNode(data);
    model.insertNodeInto(node,runsNode,index);

    // If this is the current mode, set the path for the new node
    if(panel.mode == 2) {
      // Scroll to and highlight the new node
      TreePath path = new TreePath(model.getPathToRoot(node));
      if(selected)
        panel.analysisTree.setSelectionPath(path);
      panel.analysisTree.scrollPathToVisible(path);
    }
  }
}
