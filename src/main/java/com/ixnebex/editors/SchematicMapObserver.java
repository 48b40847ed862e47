/*
 * On each notice from an Observable this observer is registered with, has the map schematic dialog
 * refill its extents; which object sent the notice and its argument are both ignored.
 */
package com.ixnebex.editors;

import java.util.Observable;
import java.util.Observer;

final class SchematicMapObserver implements Observer
{
	final MapSchematicDialog dialog;

	// =========================================================================
	SchematicMapObserver(MapSchematicDialog dialog)
	{
		this.dialog = dialog;
	}

	// =========================================================================
	@Override
	public void update(Observable o, Object arg)
	{
		dialog.fillExtents();
	}
}
