/*
 * Forwards each action event to the frame's insertRowsAction; the event's source and details are
 * never read.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for Edit > Insert Rows.
 */
final class InsertRowsListener implements ActionListener {
	final UsgsControlFrame frame;

	InsertRowsListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.insertRowsAction();
	}
}
