/*
 * Forwards each change event from the source it is registered on to the selector's
 * updateCurrentLabelAction, without using the event itself.
 */
package com.ixnebex.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SelectorChangeListener implements ChangeListener
{
	final AbstractSliderSelector selector;

	// =========================================================================
	SelectorChangeListener(AbstractSliderSelector selector)
	{
		this.selector = selector;
	}
	
	// =========================================================================
	@Override
	public void stateChanged(ChangeEvent e)
	{
		selector.updateCurrentLabelAction();
	}
}
