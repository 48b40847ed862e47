/*
 * Adds a named node under the depth-area group of the run tree's Analyses category and then tells
 * the panel through onDepthAreaAdded. The category and group are created when lookups show they
 * are missing, rather than judged from model counts. The group and leaf nodes are built only for
 * the DEPTH_AREA kind. A sorted insert keeps the group's children ordered by the name comparator.
 */
package hms.gui.tree;

final class InsertDepthAreaNodeTask implements Runnable {
    final ConfigTreePanel panel;
    private final hms.model.analysis.AreaKind kind;
    private final String name;

    InsertDepthAreaNodeTask(ConfigTreePanel panel, hms.model.analysis.AreaKind kind, String name) {
        this.panel = panel;
        this.kind = kind;
        this.name = name;
    }

    public void run() {
        RunTreeNode groupNode = null;
        RunTreeModel model = (RunTreeModel)this.panel.runTree.getModel();
        RunTreeNode root = (RunTreeNode)model.getRoot();
        // The category is created on demand and placed at the position the panel computes among
        // the root's children.
        if(this.panel.findRunCategoryNode(hms.Messages.getString("PE2_Analyses")) == null) {
            hms.model.common.NodeLabel categoryLabel = new hms.model.common.NodeLabel();

            categoryLabel.setText(hms.Messages.getString("PE2_Analyses"));
            RunTreeNode categoryNode = new RunTreeNode(new hms.NodeData(hms.NodeType.CATEGORY, categoryLabel));

            model.insertNodeInto(categoryNode, root, this.panel.rootInsertIndex(hms.Messages.getString("PE2_Analyses")));
        }

        // Looked up again after a possible insert, so a freshly created category is used as the
        // parent.
        RunTreeNode analysesNode = this.panel.findRunCategoryNode(hms.Messages.getString("PE2_Analyses"));
        if(this.kind.equals(hms.model.analysis.AreaKind.DEPTH_AREA)) {
            groupNode = this.panel.findRunGroupNode(hms.Messages.getString("PE2_DepthArea"));
        }
        if(groupNode == null) {
            hms.model.common.NodeLabel groupLabel = new hms.model.common.NodeLabel();

            if(this.kind.equals(hms.model.analysis.AreaKind.DEPTH_AREA)) {
                groupLabel.setText(hms.Messages.getString("PE2_DepthArea"));
                groupNode = new RunTreeNode(new hms.NodeData(hms.NodeType.DEPTH_AREA_GROUP, groupLabel));
            }

            // The group is positioned among the Analyses category's children by
            // panel.analysisChildIndex.
            model.insertNodeInto(groupNode, analysesNode, this.panel.analysisChildIndex(groupLabel.getText()));
        }

        if(this.kind.equals(hms.model.analysis.AreaKind.DEPTH_AREA)) {
            // Re-found from the tree, so groupNode refers to the attached group whichever branch
            // ran above.
            groupNode = this.panel.findRunGroupNode(hms.Messages.getString("PE2_DepthArea"));
        }
        // Find the first child sorting after the new name to keep the group ordered
        int childCount = groupNode.getChildCount();
        // Defaults to the end when the name sorts after every child; e.g. children B and D with
        // name E give 2.
        int insertIndex = childCount;
        int index = 0;
        while(index < childCount) {
            RunTreeNode child = (RunTreeNode)groupNode.getChildAt(index);
            hms.NodeData entry = (hms.NodeData)child.getUserObject();
            if(hms.model.data.StringComparators.nameComparator().compare(this.name, entry.getLabel().getText()) < 0) {
                insertIndex = index;
                break;
            } else {
                ++index;
            }
        }

        hms.model.common.NodeLabel label = new hms.model.common.NodeLabel();

        label.setText(this.name);
        RunTreeNode newNode = null;
        if(this.kind.equals(hms.model.analysis.AreaKind.DEPTH_AREA)) {
            newNode = new RunTreeNode(new hms.NodeData(hms.NodeType.DEPTH_AREA, label));
        }

        model.insertNodeInto(newNode, groupNode, insertIndex);
        // The panel is notified only after the node is in the model, so the tree already holds it.
        if(this.kind.equals(hms.model.analysis.AreaKind.DEPTH_AREA)) {
            this.panel.onDepthAreaAdded(this.name);
        }
    }
}
