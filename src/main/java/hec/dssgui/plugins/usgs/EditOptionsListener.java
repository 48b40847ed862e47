/*
 * Passes each action event to the frame's editOptionsAction without reading the event; the frame
 * does all the work.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for Edit > Options.
 */
final class EditOptionsListener implements ActionListener {
	final UsgsControlFrame frame;

	EditOptionsListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.editOptionsAction();
	}
}
