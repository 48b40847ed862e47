package hec.map;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * What a map panel draws under its maps: the background colour and, if asked, a grid.
 */
public class MapViewport
{
	private static final int GRID_LINES = 10;

	private boolean _drawGrids;
	private Color _background = Color.WHITE;

	public boolean getDrawGrids()
	{
		return _drawGrids;
	}

	public void setDrawGrids(boolean drawGrids)
	{
		_drawGrids = drawGrids;
	}

	public Color getBackgroundColor()
	{
		return _background;
	}

	public void setBackgroundColor(Color color)
	{
		_background = color;
	}

	/** Fills a w by h area and draws the grid: 10 cells across the full extent. */
	void draw(Graphics2D g, MapScale scale, int w, int h)
	{
		g.setColor(_background);
		g.fillRect(0, 0, w, h);
		if (!_drawGrids)
			return;
		WorldRect full = scale.getFullExtent();
		double de = (full.e - full.w) / GRID_LINES, dn = (full.n - full.s) / GRID_LINES;
		g.setColor(Color.LIGHT_GRAY);
		for (int i = 0; i <= GRID_LINES; ++i)
		{
			int x = scale.e2x(full.w + i * de), y = scale.n2y(full.s + i * dn);
			g.drawLine(x, scale.n2y(full.s), x, scale.n2y(full.n));
			g.drawLine(scale.e2x(full.w), y, scale.e2x(full.e), y);
		}
	}
}
