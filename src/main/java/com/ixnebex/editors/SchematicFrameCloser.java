/*
 * Ties a map schematic dialog to an internal frame: once that frame is closed, the dialog is
 * hidden and then disposed, so it does not outlive the schematic it edits.
 */
package com.ixnebex.editors;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class SchematicFrameCloser extends InternalFrameAdapter
{
	final MapSchematicDialog dialog;

	// =========================================================================
	SchematicFrameCloser(MapSchematicDialog dialog)
	{
		this.dialog = dialog;
	}

	// =========================================================================
	@Override
	public void internalFrameClosed(InternalFrameEvent e)
	{
		// The schematic is gone: close its dialog without applying the form.
		dialog.setVisible(false);
		dialog.dispose();
	}
}
