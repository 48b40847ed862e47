/*
 * Adds a run node to the analysis tree under the Runs category and keeps that category's children
 * sorted by the name comparator. The category is created first when the run set holds exactly one
 * run. If the root had no children before the insert, row 0 is expanded. Finally the panel's
 * onRunAdded receives the name.
 */
package hms.gui.tree;

final class InsertRunNodeAndExpandTask implements Runnable {
    final ConfigTreePanel panel;
    private final String name;

    InsertRunNodeAndExpandTask(ConfigTreePanel panel, String name) {
        this.panel = panel;
        this.name = name;
    }

    public void run() {
        boolean wasEmpty = false;
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode node = (ResultTreeNode)model.getRoot();
        // Must be checked before any insert, because afterwards the root is never empty.
        if(node.getChildCount() == 0) {
            wasEmpty = true;
        }

        if(this.panel.analysis.getRunSet().getRuns().size() == 1) {
            hms.model.common.NodeLabel categoryLabel = new hms.model.common.NodeLabel();

            categoryLabel.setText(hms.Messages.getString("PE3_Runs"));
            ResultTreeNode categoryNode = new ResultTreeNode(new hms.NodeData(hms.NodeType.CATEGORY, categoryLabel));

            model.insertNodeInto(categoryNode, node, this.panel.topInsertIndex(categoryLabel.getText()));
        }

        node = this.panel.findCategoryNode(hms.Messages.getString("PE3_Runs"));
        int childCount = node.getChildCount();
        // Defaults to appending; e.g. if every existing run sorts before the name, the index stays
        // at childCount.
        int insertIndex = childCount;
        int index = 0;
        while(index < childCount) {
            ResultTreeNode child = (ResultTreeNode)node.getChildAt(index);

            hms.NodeData childEntry = (hms.NodeData)child.getUserObject();
            if(hms.model.data.StringComparators.nameComparator().compare(this.name, childEntry.getLabel().getText()) < 0) {
                insertIndex = index;
                break;
            } else {
                ++index;
            }
        }

        hms.model.common.NodeLabel label = new hms.model.common.NodeLabel();

        label.setText(this.name);
        hms.NodeData entry = new hms.NodeData(hms.NodeType.RUN, label);

        ResultTreeNode newNode = new ResultTreeNode(entry);
        model.insertNodeInto(newNode, node, insertIndex);
        if(wasEmpty) {
            // Expands row 0 only for a tree that was empty before this insert.
            this.panel.analysisTree.expandRow(0);
        }

        // Called after insertion, so the node is already in the tree when the panel is told.
        this.panel.onRunAdded(this.name);
    }
}
