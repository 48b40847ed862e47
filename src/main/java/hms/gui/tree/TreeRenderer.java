/*
 * Draws each row with the default renderer's label and colours, then sets the font style and, for
 * an unselected marked node, the text colour.
 */
package hms.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/** Shows a marked results node (results out of date) in grey italics. */
class TreeRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		boolean marked = value instanceof ResultTreeNode && ((ResultTreeNode)value).isMarked();
		// Set on every call because one component draws all rows, so a plain font undoes the
		// previous row's italics.
		setFont(tree.getFont().deriveFont(marked ? Font.ITALIC : Font.PLAIN));
		if (marked && !selected) {
			setForeground(Color.GRAY);
		}
		return this;
	}
}
