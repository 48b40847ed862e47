/*
 * Passes each Excel button press to the frame's tabulateExcelAction, sharing that handler with
 * View > Tabulate with Excel; the event goes unread.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the tool bar's Excel button.
 */
final class TabulateExcelToolBarListener implements ActionListener {
	final UsgsControlFrame frame;

	TabulateExcelToolBarListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.tabulateExcelAction();
	}
}
