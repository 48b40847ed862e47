/*
 * Passes each View > Tabulate action to the frame's tabulateItemsAction, the same call the tool
 * bar's Tabulate button makes.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for View > Tabulate.
 */
final class TabulateMenuListener implements ActionListener {
	final UsgsControlFrame frame;

	TabulateMenuListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.tabulateItemsAction();
	}
}
