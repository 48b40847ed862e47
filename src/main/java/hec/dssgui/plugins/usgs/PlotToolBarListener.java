/*
 * Passes each Plot button press to the frame's plotItemsAction, the same call View > Plot makes;
 * the event's details go unread.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the tool bar's Plot button.
 */
final class PlotToolBarListener implements ActionListener {
	final UsgsControlFrame frame;

	PlotToolBarListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.plotItemsAction();
	}
}
