/*
 * Answers the rename dialog's OK and Cancel buttons by the event id: OK runs the dialog's OK
 * action only when its name verifier accepts the name field, and otherwise beeps; Cancel calls the
 * dialog's cancel.
 */
package com.ixnebex.editors;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import rma.awt.ButtonCmdPanel;
import rma.awt.ButtonCmdPanelListener;

final class RenameButtonListener implements ButtonCmdPanelListener
{
	final RenameDlg dlg;

	// =========================================================================
	RenameButtonListener(RenameDlg dlg)
	{
		this.dlg = dlg;
	}

	// =========================================================================
	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// Button ids other than OK and Cancel fail both tests and do nothing.
		if (e.getID() == ButtonCmdPanel.OK)
		{
			// Enter clicks OK without moving the focus, so the name verifier is asked here too.
			if (dlg._nameVerifier.verify(dlg._nameTxt))
				dlg.okCmdAction();
			else
				Toolkit.getDefaultToolkit().beep();
		}
		else if (e.getID() == ButtonCmdPanel.CANCEL)
		{
			dlg.cancel();
		}
	}
}
