package hec.dssgui.plugins.usgs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for Edit > Set B Part to Station ID.
 */
final class SetBPartToIdListener implements ActionListener {
	final UsgsControlFrame frame;

	SetBPartToIdListener(UsgsControlFrame frame) {
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		frame.useIDsAction();
	}
}
