package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for File > Clear Station Table; the frame has no action of its own for it.
 */
final class ClearStationTableListener implements ActionListener {
	final UsgsControlFrame frame;

	ClearStationTableListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame._usgsPanel.clearTable();
	}
}
