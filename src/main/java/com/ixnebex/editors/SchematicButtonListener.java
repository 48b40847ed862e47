/*
 * Answers the buttons of a map schematic dialog, telling them apart by the event id and calling
 * back into that dialog; any other id is ignored, and nothing here disposes the dialog.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.awt.ButtonCmdPanel;
import rma.awt.ButtonCmdPanelListener;

final class SchematicButtonListener implements ButtonCmdPanelListener
{
	final MapSchematicDialog dialog;

	// =========================================================================
	SchematicButtonListener(MapSchematicDialog dialog)
	{
		this.dialog = dialog;
	}

	// =========================================================================
	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// OK applies the form to the schematic; Cancel only hides the dialog.
		if (e.getID() == ButtonCmdPanel.OK)
			dialog.saveForm();
		else if (e.getID() == ButtonCmdPanel.CANCEL)
			dialog.setVisible(false);
	}
}
