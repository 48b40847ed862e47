/*
 * Keeps the rename dialog's file name in step with the document this listener watches: each
 * insertion or removal asks the dialog to recompute it, while attribute-only changes, reported
 * through changedUpdate, are ignored because they leave the text unchanged.
 */
package com.ixnebex.editors;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameDocumentListener implements DocumentListener
{
	final RenameDlg dlg;

	// =========================================================================
	NameDocumentListener(RenameDlg dlg)
	{
		this.dlg = dlg;
	}

	// =========================================================================
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		dlg.updateFileName();
	}

	// =========================================================================
	@Override
	public void removeUpdate(DocumentEvent e)
	{
		dlg.updateFileName();
	}

	// =========================================================================
	@Override
	public void changedUpdate(DocumentEvent e)
	{
	}
}
