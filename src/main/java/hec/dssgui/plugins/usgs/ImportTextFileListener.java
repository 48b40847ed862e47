/*
 * Passes each action event straight to the frame's importFile, which does all the work; the event
 * itself is ignored.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for File > Import Text File.
 */
final class ImportTextFileListener implements ActionListener {
	final UsgsControlFrame frame;

	ImportTextFileListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.importFile();
	}
}
