/*
 * Removes every child of the analysis-tree node that the panel finds by name, working through the
 * result tree model. It then calls panel.refreshView only when panel.mode is 2, and does nothing
 * if no node matches.
 */
package hms.gui.tree;

final class ClearChildrenTask implements Runnable {
    final ConfigTreePanel panel;
    private final String name;

    ClearChildrenTask(ConfigTreePanel panel, String name) {
        this.panel = panel;
        this.name = name;
    }

    public void run() {
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode node = this.panel.findAnalysisNode(this.name);
        if(node != null) {
            // The count is read once and the first child is removed on each pass, because each
            // removal shifts the remaining children down; e.g. three children are removed as
            // first, first, first.
            int childCount = node.getChildCount();
            int index = 0;
            while(index < childCount) {
                ResultTreeNode child = (ResultTreeNode)node.getFirstChild();
                model.removeNodeFromParent(child);
                ++index;
            }

            if(this.panel.mode == 2) {
                this.panel.refreshView();
            }
        }
    }
}
