/*
 * Stand-in for the outside rma widget library: the listener of a ButtonCmdPanel.
 */
package rma.awt;

import java.awt.event.ActionEvent;

public interface ButtonCmdPanelListener
{
	/** Called with the pressed button's flag as the event's ID. */
	void buttonCmdActionPerformed(ActionEvent e);
}
