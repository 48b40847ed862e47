package hms.gui.tree;

import javax.swing.border.Border;

/** The text field TreeNodeEditor edits a label in. */
class EditorTextField extends TreeNodeEditor.DefaultTextField {

	EditorTextField(TreeNodeEditor editor, Border border) {
		editor.super(border);
	}
}
