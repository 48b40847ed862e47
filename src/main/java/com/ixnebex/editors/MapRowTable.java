/*
 * A table that keeps the map schematic dialog it belongs to, so code given only the table can
 * still reach that dialog.
 */
package com.ixnebex.editors;

import java.awt.Component;

import rma.awt.RmaJTable;

final class MapRowTable extends RmaJTable
{
	final MapSchematicDialog dialog;

	// =========================================================================
	MapRowTable(MapSchematicDialog dialog, Component parent, String[] columns)
	{
		super(parent, columns);
		this.dialog = dialog;
	}
}
