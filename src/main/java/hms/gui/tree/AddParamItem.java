/*
 * Appends one parameter child to the optimization trial found by name in the run tree, and does
 * nothing when no such trial exists.
 */
package hms.gui.tree;

import hms.NodeData;
import hms.NodeType;
import hms.Messages;
import hms.model.common.NodeLabel;

final class AddParamItem implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  AddParamItem(ConfigTreePanel panel, String name) {
    this.panel          = panel;
    this.name           = name;
  }
  @Override
  public void run() {
    // Find the optimization trial node with the given name
    RunTreeNode trialNode = panel.findOptTrialNode(name);
    if(trialNode != null) {
      RunTreeModel rtm  = (RunTreeModel)panel.runTree.getModel();
      NodeLabel label = new NodeLabel();
      // The number is the trial's current child count, which includes the objective-function
      // child. A trial holding that child and two parameters yields a label ending in 3.
      label.setName(Messages.getString("PE2_Param").concat(" " +
          Integer.toString(trialNode.getChildCount())));
      NodeData data   = new NodeData(NodeType.PARAMETER,label);
      rtm.insertNodeInto(new RunTreeNode(data),
          trialNode,
          trialNode.getChildCount());
    }
  }
}
