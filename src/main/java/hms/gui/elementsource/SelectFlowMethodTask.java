/*
 * Turns a source flow method into its message text and puts it in the source editor's flow method
 * box.
 */
package hms.gui.elementsource;

import hms.Messages;
import hms.model.basin.SourceFlowMethod;

/** Selects a source's flow method in its editor, on the event thread. */
final class SelectFlowMethodTask implements Runnable {
	/**
	 * Indexed by ordinal, so the order must follow SourceFlowMethod's constant order; a fourth
	 * constant would index past the end.
	 */
	private static final String[] KEYS = {"SFZ_Name", "SFC_Name", "SFG_Name"};
	private final SourceElementPanel panel;
	private final SourceFlowMethod method;

	SelectFlowMethodTask(SourceElementPanel panel, SourceFlowMethod method) {
		this.panel = panel;
		this.method = method;
	}

	@Override
	public void run() {
		String name = Messages.getString(KEYS[method.ordinal()]);
		panel.flowMethodBox.setSelectedItem(name);
		// The selection and the original item both take the same name.
		panel.flowMethodBox.setOriginalItem(name);
	}
}
