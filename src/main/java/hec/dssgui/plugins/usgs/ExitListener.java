package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for File > Exit (Close in the host program).
 */
final class ExitListener implements ActionListener {
	final UsgsControlFrame frame;

	ExitListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.closeDialog();
	}
}
