package com.ixnebex.editors;

import hec.map.MapObjectInterface;

final class MapRowValue
{
	final MapSchematicDialog outerInstance;
	final MapObjectInterface map;

	// =========================================================================
	MapRowValue(MapSchematicDialog outerInstance, MapObjectInterface map)
	{
		this.outerInstance = outerInstance;
		this.map = map;
	}

	// =========================================================================
	@Override
	public String toString()
	{
		return map.getName();
	}
}
