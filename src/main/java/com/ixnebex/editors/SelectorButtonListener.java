package com.ixnebex.editors;

import java.awt.event.ActionEvent;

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
		// ID 4 sets accepted and ID 8 clears it; both hide the selector. Any other ID is ignored
		// and leaves accepted as it was.
		switch (e.getID())
		{
			case 4:
				selector.accepted = true;
				selector.setVisible(false);
				break;

			case 8:
				selector.accepted = false;
				selector.setVisible(false);
				break;

			default:
				break;
		}
	}	
}
