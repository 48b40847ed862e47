package com.ixnebex.editors;

import java.awt.Component;

import rma.awt.RmaJTable;

final class MapRowTable extends RmaJTable
{
	final MapSchematicDialog outerInstance;

	// =========================================================================
	MapRowTable(MapSchematicDialog outerInstance, Component parent, String[] columns)
	{
		super(parent, columns);
		this.outerInstance = outerInstance;
	}
}
