package hec.dssgui.plugins.usgs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the frame through its own close action, so settings are saved.
 */
final class WindowCloseListener extends WindowAdapter {
	final UsgsControlFrame frame;

	WindowCloseListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent we) {
		frame.closeDialog();
	}
}
