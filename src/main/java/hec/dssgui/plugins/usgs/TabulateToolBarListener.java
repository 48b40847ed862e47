/*
 * Passes each Tabulate button press to the frame's tabulateItemsAction, sharing that handler with
 * View > Tabulate; the event goes unread.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the tool bar's Tabulate button.
 */
final class TabulateToolBarListener implements ActionListener {
	final UsgsControlFrame frame;

	TabulateToolBarListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.tabulateItemsAction();
	}
}
