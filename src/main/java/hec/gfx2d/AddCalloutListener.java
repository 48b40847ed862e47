package hec.gfx2d;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the popup menu's Add Callout action of a line.
 */
final class AddCalloutListener implements ActionListener
{
	final G2dLine line;


	AddCalloutListener(G2dLine line)
	{
	    this.line = line;
	}

    @Override
	public void actionPerformed(ActionEvent ae)
	{
		// Uses the location stored by showPopup, so the callout anchors near where the menu
		// opened.
		this.line.addCallout(this.line.popupLocation);
    }
}
