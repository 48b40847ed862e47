/*
 * Adds a named optimization trial to the run tree under its trial folder, creating that folder at
 * the root index from panel.runChildIndexOf when absent. The trial node is built off-tree with an
 * objective-function child first, then one parameter child for each path in the project's current
 * parameter set. Only after that is it inserted in name order under the folder.
 * panel.afterOptTrialAdded is called last, once the whole subtree is in the model.
 */
package hms.gui.tree;

import java.util.Vector;

import hms.NodeData;
import hms.NodeType;
import hms.Messages;
import hms.model.common.NodeLabel;
import hms.model.common.ParamSet;
import hms.model.data.StringComparators;

final class AddOptTrialSection implements Runnable {
  final ConfigTreePanel panel;
  private final String name;

  AddOptTrialSection(ConfigTreePanel panel, String name) {
    this.panel          = panel;
    this.name           = name;
  }
  @Override
  public void run() {
    RunTreeModel rtm  = (RunTreeModel)panel.runTree.getModel();
    RunTreeNode  root = (RunTreeNode)rtm.getRoot();

    if(panel.findRunNode(Messages.getString("PE2_OptTrial")) == null) {
      // no optimization trials node yet
      NodeLabel label = new NodeLabel();
      label.setName(Messages.getString("PE2_OptTrial"));
      rtm.insertNodeInto(new RunTreeNode(
          new NodeData(NodeType.RUN_FOLDER,label)),
          root,panel.runChildIndexOf(label.getName()));
    }
    RunTreeNode optTrialNode = panel.findRunNode(Messages.getString("PE2_OptTrial"));

    // Determine where to insert the new node
    int i, index, result, childCount;
    childCount  = optTrialNode.getChildCount();
    // Appends unless a trial that sorts after name is found; equal names do not break the loop, so
    // the new trial follows them.
    index       = childCount;
    for(i=0; i<childCount; i++) {
      NodeData data = (NodeData)((RunTreeNode)optTrialNode.
          getChildAt(i)).getUserObject();
      result = StringComparators.nameComparator().compare(name,data.getLabel().getName());
      if(result < 0) {
        index = i;
        break;
      }
    }
    NodeLabel label = new NodeLabel();
    label.setName(name);
    RunTreeNode run = new RunTreeNode(new NodeData(NodeType.OPT_TRIAL,label));

    // Now add the node's child nodes
    label = new NodeLabel();
    label.setName(Messages.getString("PE2_ObjFun"));
    rtm.insertNodeInto(new RunTreeNode(
        new NodeData(NodeType.OBJECTIVE_FUNCTION,label)),
        run,
        run.getChildCount());

    ParamSet paramSet = panel.project.getOptimizationManager().getParamSet();
    // Stays null when the optimization manager has no parameter set; the trial then gets only its
    // objective-function child.
    Vector paramPaths = null;
    if(paramSet != null)
      paramPaths = paramSet.getParameters();
    if((paramPaths != null) && (paramPaths.size() > 0))
      for(i=0; i<paramPaths.size(); i++) {
        label = new NodeLabel();
        // Parameters are numbered from 1 in path order, so three paths give labels ending in 1, 2
        // and 3, following the objective child.
        label.setName(Messages.getString("PE2_Param")+" "+Integer.toString(i+1));
        RunTreeNode paramNode = new RunTreeNode(
            new NodeData(NodeType.PARAMETER,label));
        if(paramNode != null)
          rtm.insertNodeInto(paramNode,run,run.getChildCount());
      }
    // The trial is inserted only after all its children are attached, so the folder receives the
    // finished subtree in one insert.
    rtm.insertNodeInto(run,optTrialNode,index);
    panel.afterOptTrialAdded(name);
  }
}
