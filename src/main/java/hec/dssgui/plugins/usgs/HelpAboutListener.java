/*
 * Forwards each action event to the frame's helpAboutAction; the event's source and details are
 * never read.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for Help > About.
 */
final class HelpAboutListener implements ActionListener {
	final UsgsControlFrame frame;

	HelpAboutListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.helpAboutAction();
	}
}
