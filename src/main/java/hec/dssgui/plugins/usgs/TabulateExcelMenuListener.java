/*
 * Passes each View > Tabulate with Excel action to the frame's tabulateExcelAction, the same call
 * the tool bar's Excel button makes.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for View > Tabulate with Excel.
 */
final class TabulateExcelMenuListener implements ActionListener {
	final UsgsControlFrame frame;

	TabulateExcelMenuListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.tabulateExcelAction();
	}
}
