/*
 * Pairs a map with the schematic dialog that lists it; toString is the map's name, so a default
 * Swing renderer shows that name.
 */
package com.ixnebex.editors;

import hec.map.MapObjectInterface;

final class MapRowValue
{
	final MapSchematicDialog dialog;
	final MapObjectInterface map;

	// =========================================================================
	MapRowValue(MapSchematicDialog dialog, MapObjectInterface map)
	{
		this.dialog = dialog;
		this.map = map;
	}

	// =========================================================================
	@Override
	public String toString()
	{
		return map.getName();
	}
}
