/*
 * Draws one fixed polyline: draw turns each easting and northing into a pixel through the given
 * MapScale, then strokes the points two pixels wide in the map's colour. The coordinate arrays are
 * kept as passed.
 */
package hec.map;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A map of one polyline (a river, a boundary) in one colour.
 */
public class LineMap implements MapObjectInterface
{
	private final String _name;
	private final Color _color;
	private final double[] _e, _n;

	public LineMap(String name, Color color, double[] eastings, double[] northings)
	{
		_name = name;
		_color = color;
		_e = eastings;
		_n = northings;
	}

	@Override
	public String getName()
	{
		return _name;
	}

	@Override
	public void draw(Graphics2D g, MapScale scale)
	{
		int[] x = new int[_e.length];
		int[] y = new int[_n.length];
		// The loop runs over the eastings, so there must be at least as many northings; any extra
		// northings are ignored.
		for (int i = 0; i < x.length; ++i)
		{
			x[i] = scale.e2x(_e[i]);
			y[i] = scale.n2y(_n[i]);
		}
		g.setColor(_color);
		g.setStroke(new BasicStroke(2f));
		g.drawPolyline(x, y, x.length);
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
