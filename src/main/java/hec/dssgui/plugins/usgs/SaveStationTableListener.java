/*
 * Hands each File > Save Station Table action to the frame's saveFile; the event is not inspected,
 * so every action leads to the same call.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for File > Save Station Table.
 */
final class SaveStationTableListener implements ActionListener {
	final UsgsControlFrame frame;

	SaveStationTableListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.saveFile();
	}
}
