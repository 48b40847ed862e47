package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for File > Get Station ID's by State.
 */
final class GetStationIdsByStateListener implements ActionListener {
	final UsgsControlFrame frame;

	GetStationIdsByStateListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.populateTableAction();
	}
}
