/*
 * Clears the children of a node three levels down in the analysis tree. It finds the outer node
 * through the panel by name, scans its children for a label equal to middleName under the name
 * comparator, then scans that node's children for innerName. All children of the innermost match
 * are removed. If any level has no match the tree is left unchanged, and no view refresh follows
 * in either case.
 */
package hms.gui.tree;

final class ClearNestedChildrenTask implements Runnable {
    final ConfigTreePanel panel;
    private final String outerName;
    private final String middleName;
    private final String innerName;

    ClearNestedChildrenTask(ConfigTreePanel panel, String outerName, String middleName, String innerName) {
        this.panel = panel;
        this.outerName = outerName;
        this.middleName = middleName;
        this.innerName = innerName;
    }

    public void run() {
        ResultTreeModel model = (ResultTreeModel)this.panel.analysisTree.getModel();
        ResultTreeNode outerNode = this.panel.findAnalysisNode(this.outerName);
        if(outerNode == null) {
            return;
        }
        int childCount = outerNode.getChildCount();
        // found is a flag shared by both searches; it is reset to 0 before the inner search, so a
        // match at the middle level alone does not count as an inner match.
        int found = 0;
        ResultTreeNode middleNode = null;
        ResultTreeNode innerNode = null;
        int index;
        for(index = 0; index < childCount; ++index) {
            middleNode = (ResultTreeNode)outerNode.getChildAt(index);
            hms.NodeData middleEntry = (hms.NodeData)middleNode.getUserObject();
            if(hms.model.data.StringComparators.nameComparator().compare(this.middleName, middleEntry.getLabel().getText()) == 0) {
                found = 1;
                break;
            }

            // Cleared on a miss, so after the loop middleNode holds a node only when the loop
            // broke on a match.
            middleNode = null;
        }

        if(found != 0) {
            found = 0;
            childCount = middleNode.getChildCount();
            for(index = 0; index < childCount; ++index) {
                innerNode = (ResultTreeNode)middleNode.getChildAt(index);
                hms.NodeData innerEntry = (hms.NodeData)innerNode.getUserObject();
                if(hms.model.data.StringComparators.nameComparator().compare(this.innerName, innerEntry.getLabel().getText()) == 0) {
                    found = 1;
                    break;
                }

                innerNode = null;
            }

            if(found != 0) {
                childCount = innerNode.getChildCount();
                // Always takes the first child, because each removal shifts the rest left; the
                // count was read before anything was removed.
                for(index = 0; index < childCount; ++index) {
                    ResultTreeNode child = (ResultTreeNode)innerNode.getFirstChild();
                    model.removeNodeFromParent(child);
                }
            }
        }
    }
}
