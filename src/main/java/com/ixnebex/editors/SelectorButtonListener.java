package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.awt.ButtonCmdPanel;
import rma.awt.ButtonCmdPanelListener;

final class SelectorButtonListener implements ButtonCmdPanelListener
{
	final AbstractSliderSelector selector;

	// =========================================================================
	SelectorButtonListener(AbstractSliderSelector selector)
	{
		this.selector = selector;
	}
	
	// =========================================================================
	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// OK sets accepted and Cancel clears it; both hide the selector. Any other ID is ignored
		// and leaves accepted as it was.
		switch (e.getID())
		{
			case ButtonCmdPanel.OK:
				selector.accepted = true;
				selector.setVisible(false);
				break;

			case ButtonCmdPanel.CANCEL:
				selector.accepted = false;
				selector.setVisible(false);
				break;

			default:
				break;
		}
	}	
}
