/*
 * Passes each action event straight to the frame's deleteRowsAction, which does all the work; the
 * event's details are never read.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for Edit > Delete Checked Rows.
 */
final class DeleteCheckedRowsListener implements ActionListener {
	final UsgsControlFrame frame;

	DeleteCheckedRowsListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.deleteRowsAction();
	}
}
