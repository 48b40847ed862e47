/*
 * Hands each File > Save Retrieved Text File action to the frame's saveText; the listener keeps no
 * state beyond the frame reference.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for File > Save Retrieved Text File.
 */
final class SaveRetrievedTextListener implements ActionListener {
	final UsgsControlFrame frame;

	SaveRetrievedTextListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.saveText();
	}
}
