/*
 * Hands the window-closing event of the rename dialog's window to the dialog's onWindowClosing,
 * leaving to that method what closing does.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RenameWindowCloser extends WindowAdapter
{
	final RenameDlg dlg;

	// =========================================================================
	RenameWindowCloser(RenameDlg dlg)
	{
		this.dlg = dlg;
	}

	// =========================================================================
	@Override
	public void windowClosing(WindowEvent e)
	{
		dlg.onWindowClosing(e);
	}
}
