package hec.map;

import java.awt.Graphics2D;

/**
 * Draws one map on a map panel.
 */
public class MapGlyph
{
	private final MapObjectInterface _map;

	public MapGlyph(MapObjectInterface map)
	{
		_map = map;
	}

	public MapObjectInterface getMap()
	{
		return _map;
	}

	public void draw(Graphics2D g, MapScale scale)
	{
		_map.draw(g, scale);
	}
}
