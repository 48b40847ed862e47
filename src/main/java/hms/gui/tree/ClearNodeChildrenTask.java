/*
 * Removes all children of the node that panel.findNode locates from a parent name and a child
 * name, using the analysis tree's model. If no node is found nothing changes, and no refresh
 * follows.
 */
package hms.gui.tree;

final class ClearNodeChildrenTask implements Runnable {
    final ConfigTreePanel panel;
    private final String parentName;
    private final String childName;

    ClearNodeChildrenTask(ConfigTreePanel panel, String parentName, String childName) {
        this.panel = panel;
        this.parentName = parentName;
        this.childName = childName;
    }

    public void run() {
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode node = this.panel.findNode(this.parentName, this.childName);
        if(node != null) {
            // childCount is fixed before the loop and the first child is removed each time, since
            // removals shift the remaining children down.
            int childCount = node.getChildCount();
            int index = 0;
            while(index < childCount) {
                ResultTreeNode child = (ResultTreeNode)node.getFirstChild();
                model.removeNodeFromParent(child);
                ++index;
            }
        }
    }
}
