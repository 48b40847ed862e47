/*
 * Passes each View > Plot menu action to the frame given at construction, the same call the tool
 * bar's Plot button makes.
 */
package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for View > Plot.
 */
final class PlotMenuListener implements ActionListener {
	final UsgsControlFrame frame;

	PlotMenuListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.plotItemsAction();
	}
}
