/*
 * Removes the depth-area node matching a name from the analysis tree's depth-area group. It then
 * drops the group when it held only that node, and the group's parent when that leaves the parent
 * empty. The panel's updating flag is set around the leaf removal. A refresh follows only when
 * panel.mode is 3, and nothing happens if the group is missing.
 */
package hms.gui.tree;

final class RemoveDepthAreaNodeTask implements Runnable {
    final ConfigTreePanel panel;
    private final String nodeName;

    RemoveDepthAreaNodeTask(ConfigTreePanel panel, String nodeName) {
        this.panel = panel;
        this.nodeName = nodeName;
    }

    public void run() {
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode groupNode = this.panel.findAnalysisGroupNode(hms.Messages.getString("PE3_DepthArea"));
        if(groupNode != null) {
            int childCount = groupNode.getChildCount();
            int index = 0;
            while(index < childCount) {
                ResultTreeNode child = (ResultTreeNode)groupNode.getChildAt(index);
                hms.NodeData entry = (hms.NodeData)child.getUserObject();
                if(hms.model.data.StringComparators.nameComparator().compare(this.nodeName, entry.getLabel().getText()) == 0) {
                    // The updating flag is set only for the removal call and cleared right after
                    // it.
                    this.panel.setUpdating(true);
                    model.removeNodeFromParent(child);
                    this.panel.setUpdating(false);
                    break;
                } else {
                    ++index;
                }
            }

            // The group held only the removed node: drop the group and, if empty, its parent too
            if(childCount == 1) {
                // The parent is captured before the group is detached from it, so it can still be
                // checked and removed.
                ResultTreeNode parentNode = (ResultTreeNode)groupNode.getParent();
                model.removeNodeFromParent(groupNode);
                if(parentNode.getChildCount() < 1) {
                    model.removeNodeFromParent(parentNode);
                }
            }

            if(this.panel.mode == 3) {
                this.panel.refreshView();
            }
        }
    }
}
