/*
 * Replaces or adds a run node in the run tree's Runs category. Any node named oldName or newName
 * is removed first, then a fresh node named newName is inserted in sorted position with three
 * fixed children: ratio, start and save, in that order. Whether either removed node was selected
 * is remembered, so the selection can move to the new node. Selection is restored and the node
 * scrolled into view only when panel.mode is 1. The Runs category must already exist, as it is
 * used without a null check.
 */
package hms.gui.tree;

import javax.swing.tree.TreePath;

final class InsertRunNodeTask implements Runnable {
    final ConfigTreePanel panel;
    private final String oldName;
    private final String newName;

    InsertRunNodeTask(ConfigTreePanel panel, String oldName, String newName) {
        this.panel = panel;
        this.oldName = oldName;
        this.newName = newName;
    }

    public void run() {
        RunTreeModel model = (RunTreeModel)this.panel.runTree.getModel();
        RunTreeNode runsNode = this.panel.findRunCategoryNode(hms.Messages.getString("PE2_Runs"));
        boolean wasSelected = false;
        // Removing the old name handles a rename; removing the new name as well keeps a node of
        // that name from appearing twice.
        RunTreeNode existingNode = this.panel.findRunNode(this.oldName);
        if(existingNode != null) {
            // The path must be built before removal, while the node is still attached to the root.
            TreePath oldPath = new TreePath(model.getPathToRoot(existingNode));
            if(this.panel.runTree.isPathSelected(oldPath)) {
                wasSelected = true;
            }
            model.removeNodeFromParent(existingNode);
        }

        existingNode = this.panel.findRunNode(this.newName);
        if(existingNode != null) {
            TreePath existingPath = new TreePath(model.getPathToRoot(existingNode));
            if(this.panel.runTree.isPathSelected(existingPath)) {
                wasSelected = true;
            }
            model.removeNodeFromParent(existingNode);
        }

        int childCount = runsNode.getChildCount();
        // Computed after both removals, so the index reflects the final sibling list; e.g.
        // siblings A and C with newName B give 1.
        int insertIndex = childCount;
        int index = 0;
        while(index < childCount) {
            RunTreeNode child = (RunTreeNode)runsNode.getChildAt(index);

            hms.NodeData childEntry = (hms.NodeData)child.getUserObject();
            if(hms.model.data.StringComparators.nameComparator().compare(this.newName, childEntry.getLabel().getText()) < 0) {
                insertIndex = index;
                break;
            } else {
                ++index;
            }
        }

        hms.model.common.NodeLabel runLabel = new hms.model.common.NodeLabel();

        runLabel.setText(this.newName);
        hms.NodeData runEntry = new hms.NodeData(hms.NodeType.RUN, runLabel);

        RunTreeNode runNode = new RunTreeNode(runEntry);
        model.insertNodeInto(runNode, runsNode, insertIndex);
        hms.model.common.NodeLabel childLabel = new hms.model.common.NodeLabel();

        childLabel.setText(hms.Messages.getString("PE2_Ratio"));
        RunTreeNode ratioNode = new RunTreeNode(new hms.NodeData(hms.NodeType.RUN_RATIO, childLabel));

        // Appending at the current child count keeps ratio, start and save in the order they are
        // added.
        model.insertNodeInto(ratioNode, runNode, runNode.getChildCount());
        childLabel = new hms.model.common.NodeLabel();
        childLabel.setText(hms.Messages.getString("PE2_Start"));
        RunTreeNode startNode = new RunTreeNode(new hms.NodeData(hms.NodeType.RUN_START, childLabel));

        model.insertNodeInto(startNode, runNode, runNode.getChildCount());
        childLabel = new hms.model.common.NodeLabel();
        childLabel.setText(hms.Messages.getString("PE2_Save"));
        RunTreeNode saveNode = new RunTreeNode(new hms.NodeData(hms.NodeType.RUN_SAVE, childLabel));

        model.insertNodeInto(saveNode, runNode, runNode.getChildCount());
        if(this.panel.mode == 1) {
            TreePath newPath = new TreePath(model.getPathToRoot(runNode));
            // It is enough for either removed node to have been selected; otherwise only the
            // scroll happens.
            if(wasSelected) {
                this.panel.runTree.setSelectionPath(newPath);
            }

            this.panel.runTree.scrollPathToVisible(newPath);
        }
    }
}
