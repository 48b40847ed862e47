/*
 * Swaps a depth-area node in the analysis tree for one named newName. Nodes found under oldName
 * and under newName are both removed, then a new DEPTH_AREA node is inserted into the depth-area
 * group at its sorted position. When panel.mode is 2 the new node is scrolled into view, and it is
 * selected if either removed node was selected. The group node must exist, as it is used without a
 * null check.
 */
package hms.gui.tree;

import javax.swing.tree.TreePath;

final class ReplaceDepthAreaNodesTask implements Runnable {
    final ConfigTreePanel panel;
    private final String oldName;
    private final String newName;

    ReplaceDepthAreaNodesTask(ConfigTreePanel panel, String oldName, String newName) {
        this.panel = panel;
        this.oldName = oldName;
        this.newName = newName;
    }

    public void run() {
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode groupNode = this.panel.findAnalysisGroupNode(hms.Messages.getString("PE3_DepthArea"));
        boolean wasSelected = false;
        // Removing both names covers a rename and keeps a node already named newName from
        // appearing twice.
        ResultTreeNode existingNode = this.panel.findAnalysisNode(this.oldName);
        if(existingNode != null) {
            // The path is built before removal, while the node is still attached to the root.
            TreePath oldPath = new TreePath(model.getPathToRoot(existingNode));
            if(this.panel.analysisTree.isPathSelected(oldPath)) {
                wasSelected = true;
            }
            model.removeNodeFromParent(existingNode);
        }

        existingNode = this.panel.findAnalysisNode(this.newName);
        if(existingNode != null) {
            TreePath existingPath = new TreePath(model.getPathToRoot(existingNode));
            if(this.panel.analysisTree.isPathSelected(existingPath)) {
                wasSelected = true;
            }
            model.removeNodeFromParent(existingNode);
        }

        // Counted after the removals, so the index reflects the remaining children; e.g. with A
        // and C left, B goes to index 1.
        int childCount = groupNode.getChildCount();
        int insertIndex = childCount;
        int index = 0;
        while(index < childCount) {
            ResultTreeNode child = (ResultTreeNode)groupNode.getChildAt(index);

            hms.NodeData childEntry = (hms.NodeData)child.getUserObject();
            if(hms.model.data.StringComparators.nameComparator().compare(this.newName, childEntry.getLabel().getText()) < 0) {
                insertIndex = index;
                break;
            } else {
                ++index;
            }
        }

        hms.model.common.NodeLabel label = new hms.model.common.NodeLabel();

        label.setText(this.newName);
        ResultTreeNode newNode = new ResultTreeNode(new hms.NodeData(hms.NodeType.DEPTH_AREA, label));

        model.insertNodeInto(newNode, groupNode, insertIndex);
        // Restore the selection on the replacement node when this view is shown
        if(this.panel.mode == 2) {
            TreePath newPath = new TreePath(model.getPathToRoot(newNode));
            if(wasSelected) {
                this.panel.analysisTree.setSelectionPath(newPath);
            }

            // In this mode scrolling happens whether or not the old node was selected.
            this.panel.analysisTree.scrollPathToVisible(newPath);
        }
    }
}
