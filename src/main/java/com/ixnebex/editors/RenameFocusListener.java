/*
 * On gaining focus, moves it to the dialog's name field and selects all its text, so typing
 * replaces the old name.
 */
package com.ixnebex.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class RenameFocusListener extends FocusAdapter
{
	final RenameDlg dlg;

	// =========================================================================
	RenameFocusListener(RenameDlg dlg)
	{
		this.dlg = dlg;
	}

	// =========================================================================
	@Override
	public void focusGained(FocusEvent e)
	{
		dlg._nameTxt.requestFocusInWindow();
		dlg._nameTxt.selectAll();
	}
}
