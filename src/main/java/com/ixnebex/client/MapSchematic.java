package com.ixnebex.client;

import hec.map.MapGlyph;
import hec.map.MapObjectInterface;
import hec.map.MapPanel;
import hec.map.WorldRect;

import javax.swing.JInternalFrame;

/**
 * A map window of the browser: a map panel showing some of the project's maps.
 */
public class MapSchematic extends JInternalFrame
{
	private final MapPanel _mapPanel;

	public MapSchematic(String title, WorldRect extent)
	{
		super(title, true, true, true, true);
		_mapPanel = new MapPanel(extent);
		getContentPane().add(_mapPanel);
		setBounds(10, 10, 420, 320);
	}

	public MapPanel getMapPanel()
	{
		return _mapPanel;
	}

	/** Shows the map, unless a glyph already draws it. */
	public void addMap(MapObjectInterface map)
	{
		for (MapGlyph g : _mapPanel.glyphList())
		{
			if (g.getMap() == map)
				return;
		}
		_mapPanel.glyphList().add(new MapGlyph(map));
	}

	/** Hides the map: removes every glyph that draws it. */
	public void removeMap(MapObjectInterface map)
	{
		_mapPanel.glyphList().removeIf(g -> g.getMap() == map);
	}

	public void paintMap()
	{
		_mapPanel.repaint();
	}
}
