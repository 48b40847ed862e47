package hec.util;

import java.awt.event.ActionEvent;

import rma.awt.ButtonCmdPanel;
import rma.awt.ButtonCmdPanelListener;

/**
 * The buttons of a TextDialog: Save (the Cancel flag relabelled), Save As (Apply relabelled) and OK,
 * which closes.
 */
class CmdPanelHandler implements ButtonCmdPanelListener
{
	final TextDialog dialog;

	CmdPanelHandler(TextDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		switch (e.getID())
		{
			case ButtonCmdPanel.CANCEL:
				dialog.save();
				break;
			case ButtonCmdPanel.APPLY:
				dialog.saveAs();
				break;
			case ButtonCmdPanel.OK:
				dialog.cancel();
				break;
			default:
				break;
		}
	}
}
