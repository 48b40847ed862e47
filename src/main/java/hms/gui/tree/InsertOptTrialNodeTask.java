/*
 * Adds an optimization-trial node to the analysis tree under the OptTrial category, which is found
 * by its label. When the analysis's trial set holds exactly one trial, the category node is first
 * created at the root position that panel.topInsertIndex gives. The new node is placed before the
 * first sibling that sorts after the name, so the category stays ordered.
 */
package hms.gui.tree;

final class InsertOptTrialNodeTask implements Runnable {
    final ConfigTreePanel panel;
    private final String name;

    InsertOptTrialNodeTask(ConfigTreePanel panel, String name) {
        this.panel = panel;
        this.name = name;
    }

    public void run() {
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode root = (ResultTreeNode)model.getRoot();
        // The first trial needs its category node created
        if(this.panel.analysis.getOptimization().getTrialSet().getTrials().size() == 1) {
            hms.model.common.NodeLabel categoryLabel = new hms.model.common.NodeLabel();

            categoryLabel.setText(hms.Messages.getString("PE3_OptTrial"));
            ResultTreeNode categoryNode = new ResultTreeNode(new hms.NodeData(hms.NodeType.CATEGORY, categoryLabel));

            model.insertNodeInto(categoryNode, root, this.panel.topInsertIndex(categoryLabel.getText()));
        }

        ResultTreeNode trialsNode = this.panel.findCategoryNode(hms.Messages.getString("PE3_OptTrial"));
        int childCount = trialsNode.getChildCount();
        // Stays at childCount when no sibling sorts after the name; e.g. with three siblings that
        // all sort first, the trial is appended at index 3.
        int insertIndex = childCount;
        int index = 0;
        while(index < childCount) {
            ResultTreeNode child = (ResultTreeNode)trialsNode.getChildAt(index);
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
        hms.NodeData entry = new hms.NodeData(hms.NodeType.OPT_TRIAL, label);

        ResultTreeNode newNode = new ResultTreeNode(entry);
        // Inserting through the model rather than on the node itself lets the model notify the
        // tree of the change.
        model.insertNodeInto(newNode, trialsNode, insertIndex);
    }
}
