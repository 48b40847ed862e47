/*
 * Passes each action event straight to the frame's openFile, which does all the work; the event
 * itself is ignored.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for File > Open Station Table.
 */
final class OpenStationTableListener implements ActionListener {
	final UsgsControlFrame frame;

	OpenStationTableListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.openFile();
	}
}
