/*
 * Removes the trial node matching a name from the analysis tree's OptTrial category, with the
 * panel's updating flag set during the removal. It removes the category itself when the category
 * had a single child. A refresh follows only when panel.mode is 3; nothing happens if the category
 * is absent.
 */
package hms.gui.tree;

final class RemoveOptTrialNodeTask implements Runnable {
    final ConfigTreePanel panel;
    private final String name;

    RemoveOptTrialNodeTask(ConfigTreePanel panel, String name) {
        this.panel = panel;
        this.name = name;
    }

    public void run() {
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode trialsNode = this.panel.findCategoryNode(hms.Messages.getString("PE3_OptTrial"));
        if(trialsNode != null) {
            // Read before any removal, so a value of 1 below means the category had one child when
            // the scan began.
            int childCount = trialsNode.getChildCount();
            int index = 0;
            while(index < childCount) {
                ResultTreeNode child = (ResultTreeNode)trialsNode.getChildAt(index);
                hms.NodeData entry = (hms.NodeData)child.getUserObject();
                if(hms.model.data.StringComparators.nameComparator().compare(this.name, entry.getLabel().getText()) == 0) {
                    // The updating flag brackets only the removal call.
                    this.panel.setUpdating(true);
                    model.removeNodeFromParent(child);
                    this.panel.setUpdating(false);
                    break;
                } else {
                    ++index;
                }
            }

            if(childCount == 1) {
                model.removeNodeFromParent(trialsNode);
            }

            if(this.panel.mode == 3) {
                this.panel.refreshView();
            }
        }
    }
}
