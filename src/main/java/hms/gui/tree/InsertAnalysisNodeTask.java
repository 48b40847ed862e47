/*
 * Adds a depth-area node with the given name to the analysis tree, under the Analyses category and
 * its depth-area group. Each of those parents is created when the analysis summary shows this is
 * the first entry of its kind. The new node goes before the first sibling whose label sorts after
 * the name, so the group stays ordered by the name comparator.
 */
package hms.gui.tree;

final class InsertAnalysisNodeTask implements Runnable {
    final ConfigTreePanel panel;
    private final String name;

    InsertAnalysisNodeTask(ConfigTreePanel panel, String name) {
        this.panel = panel;
        this.name = name;
    }

    public void run() {
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode node = (ResultTreeNode)model.getRoot();
        hms.model.analysis.AnalysisSummary summary = this.panel.analysis.getAnalysisSummary();
        // A count of exactly 1 means the analysis just added is the first one, so the category
        // node does not exist yet; the panel picks its position among the root's children.
        if(summary.getAnalysisCount() == 1) {
            hms.model.common.NodeLabel categoryLabel = new hms.model.common.NodeLabel();

            categoryLabel.setText(hms.Messages.getString("PE3_Analyses"));
            ResultTreeNode categoryNode = new ResultTreeNode(new hms.NodeData(hms.NodeType.CATEGORY, categoryLabel));

            model.insertNodeInto(categoryNode, node, this.panel.topInsertIndex(categoryLabel.getText()));
        }

        node = this.panel.findCategoryNode(hms.Messages.getString("PE3_Analyses"));
        // In the same way, the group node is created only for the first depth area; later inserts
        // rely on it already being present.
        if(summary.getCount(hms.model.analysis.AreaKind.DEPTH_AREA) == 1) {
            hms.model.common.NodeLabel groupLabel = new hms.model.common.NodeLabel();

            groupLabel.setText(hms.Messages.getString("PE3_DepthArea"));
            ResultTreeNode groupNode = new ResultTreeNode(new hms.NodeData(hms.NodeType.DEPTH_AREA_GROUP, groupLabel));

            model.insertNodeInto(groupNode, node, this.panel.analysesChildIndex(groupLabel.getText()));
        }

        node = this.panel.findAnalysisGroupNode(hms.Messages.getString("PE3_DepthArea"));
        int childCount = node.getChildCount();
        // Defaults to the end, used when no sibling sorts after the name; e.g. if the comparator
        // ranks B between A and C, siblings A, C give index 1 for B and index 2 for D.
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
        hms.NodeData entry = new hms.NodeData(hms.NodeType.DEPTH_AREA, label);

        ResultTreeNode newNode = new ResultTreeNode(entry);
        model.insertNodeInto(newNode, node, insertIndex);
    }
}
