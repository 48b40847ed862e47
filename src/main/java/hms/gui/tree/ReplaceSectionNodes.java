/*
 * Replaces a meteorology model node under a section of the configuration tree with a freshly built
 * node named newName. Any model child named name and any named newName are removed first, matched
 * case-insensitively, and the code remembers whether either was selected. The new node receives
 * optional method children chosen from the depth, ET and temperature modes. It is then inserted so
 * that model nodes stay sorted by name after the section's other children. It is always scrolled
 * into view, and it is selected again only in configuration mode when a removed node had been
 * selected.
 */
package hms.gui.tree;

import java.util.Collections;
import java.util.Vector;

import javax.swing.tree.TreePath;

import hms.NodeData;
import hms.NodeType;
import hms.Messages;
import hms.model.common.NodeLabel;
import hms.model.data.StringComparators;
import hms.model.meteorology.DepthMode;
import hms.model.meteorology.EtMode;
import hms.model.meteorology.MetModel;
import hms.model.meteorology.TempMode;

final class ReplaceSectionNodes implements Runnable {
  final ConfigTreePanel panel;
  /** section to be modified **/
  private final MetModel section;
  /** name of old section **/
  private final String name;
  /** name for the new (not necessary different) section **/
  private final String newName;
  /** new optional nodes **/
  private final DepthMode depthMode;
  private final EtMode etMode;
  private final TempMode tempMode;

  ReplaceSectionNodes(ConfigTreePanel panel, MetModel section, String name,
      String newName, DepthMode depthMode, EtMode etMode, TempMode tempMode) {
    this.panel      = panel;
    this.section    = section;
    this.name       = name;
    this.newName    = newName;
    this.depthMode  = depthMode;
    this.etMode     = etMode;
    this.tempMode   = tempMode;
  }
  @Override
  public void run() {
    ConfigTreeModel model = (ConfigTreeModel)panel.configTree.getModel();
    // Precondition: a section node must exist for section.getName(), since its child count is read
    // with no null check.
    ConfigTreeNode sectionNode = panel.findSectionNode(section.getName());
    ConfigTreeNode node = null; ConfigTreeNode tmpNode = null;
    int childCount = sectionNode.getChildCount();
    // Set to 1 when a removed node was selected, and used only as a flag.
    int selected = 0;
    // Look for the section node to be replaced, and remove it
    next_child:
    for(int c = 0; c < childCount; c++) {
      tmpNode = (ConfigTreeNode)sectionNode.getChildAt(c);
      NodeData data = (NodeData)tmpNode.getUserObject();
      // Non-model children are skipped, so an option or other child carrying the same label is
      // never removed.
      if(!data.getType().matches(NodeType.MET_MODEL))
        continue next_child;
      if(data.getLabel().getName().equalsIgnoreCase(name)) {
        node = tmpNode; break next_child;
      }
    }
    if(node != null) {
      TreePath path = new TreePath(node.getPath());
      if(panel.configTree.isPathSelected(path))
        selected = 1;
      model.removeNodeFromParent(node);
    }
    // See if there's already a node with the replacement name; if so, remove it
    node = null;
    next_child:
    for(int c = 0; c < sectionNode.getChildCount(); c++) {
      tmpNode = (ConfigTreeNode)sectionNode.getChildAt(c);
      NodeData data = (NodeData)tmpNode.getUserObject();
      if(!data.getType().matches(NodeType.MET_MODEL))
        continue next_child;
      if(data.getLabel().getName().equalsIgnoreCase(newName)) {
        node = tmpNode; break next_child;
      }
    }
    if(node != null) {
      TreePath path = new TreePath(node.getPath());
      if(panel.configTree.isPathSelected(path))
        selected = 1;
      model.removeNodeFromParent(node);
    }
    // Now add the new node with its option children
    NodeLabel label = new NodeLabel(); label.setName(newName);
    NodeData data   = new NodeData(NodeType.MET_MODEL,label);
    node            = new ConfigTreeNode(data);
    NodeLabel optLabel;
    // Work out which option children the new node gets
    boolean IN, ET, TI;
    // Both INVERSE and GAGES get a depth-method child, and any other depth mode gets none.
    // Likewise, MONTHLY and ALTERNATE get an ET-method child, and only TEMP_INDEX gets a
    // temperature-method child.
    if(depthMode.equals(DepthMode.INVERSE))
      IN = true;
    else if(depthMode.equals(DepthMode.GAGES))
      IN = true;
    else
      IN = false;
    if(etMode.equals(EtMode.MONTHLY))
      ET = true;
    else if(etMode.equals(EtMode.ALTERNATE))
      ET = true;
    else
      ET = false;
    if(tempMode.equals(TempMode.TEMP_INDEX))
      TI = true;
    else
      TI = false;
    // Option children are appended in a fixed order, depth, then ET, then temperature, each at the
    // node's current child count.
    if(IN) {
      optLabel = new NodeLabel();
      if(depthMode.equals(DepthMode.INVERSE))
        optLabel.setName(Messages.getString("Inverse_Name"));
      else if(depthMode.equals(DepthMode.GAGES))
        optLabel.setName(Messages.getString("Gages_Name"));
      data = new NodeData(NodeType.DEPTH_METHOD,optLabel);
      ConfigTreeNode optNode = new ConfigTreeNode(data);
      if(optNode != null)
        model.insertNodeInto(optNode,node,node.getChildCount());
    }
    if(ET) {
      optLabel = new NodeLabel();
      if(etMode.equals(EtMode.MONTHLY))
        optLabel.setName(Messages.getString("MonthlyET_Name"));
      data = new NodeData(NodeType.ET_METHOD,optLabel);
      ConfigTreeNode optNode = new ConfigTreeNode(data);
      if(optNode != null)
        model.insertNodeInto(optNode,node,node.getChildCount());
    }
    if(TI) {
      optLabel = new NodeLabel();
      if(tempMode.equals(TempMode.TEMP_INDEX))
        optLabel.setName(Messages.getString("TempIndex_Name"));
      data = new NodeData(NodeType.TEMP_METHOD,optLabel);
      ConfigTreeNode optNode = new ConfigTreeNode(data);
      if(optNode != null)
        model.insertNodeInto(optNode,node,node.getChildCount());
    }
    // Determine where to insert the top-level node and do it
    {
      // index ends as the position of the last non-model child, or -1 when there is none, so model
      // slots are counted from just after it.
      childCount = sectionNode.getChildCount(); int index = -1;
      ConfigTreeNode child;
      Vector childNames = new Vector();
      // Model nodes are sorted by name after the last other child
      for(int c = 0; c < childCount; c++) {
        child = (ConfigTreeNode)sectionNode.getChildAt(c);
        data  = (NodeData)child.getUserObject();
        if(data.getType().matches(NodeType.MET_MODEL))
          childNames.add(data.getLabel().getName());
        else
          index = c;
      }
      // newName joins the existing model names before sorting, and its rank n in the sorted list
      // gives its offset among the model nodes.
      childNames.add(newName);
      Collections.sort(childNames,StringComparators.nameComparator());
      for(int n = 0; n < childNames.size(); n++) {
        String childName = (String)childNames.get(n);
        if(StringComparators.nameComparator().compare(childName,newName) == 0) {
          // Example: children Folder, Folder, ModelA, ModelC with newName B give index 1 and
          // sorted names A, B, C. So n is 1, and the node goes in at 1+1+1 = 3, between A and C.
          // This needs every non-model child to come before the model children.
          model.insertNodeInto(node,sectionNode,index+n+1);
          // node.getPath is valid here because the node has just joined the model.
          TreePath path = new TreePath(node.getPath());
          panel.configTree.scrollPathToVisible(path);
          if((panel.mode == 0) && (selected != 0))
            panel.configTree.setSelectionPath(path);
          break;
        }
      }
    }
  }
}
