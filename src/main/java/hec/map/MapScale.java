package hec.map;

/**
 * World-to-pixel mapping of a map panel: zoom 1 fits the full extent in the panel, centred.
 */
public class MapScale
{
	private final WorldRect _full;
	private double _zoom = 1;
	private int _width = 1, _height = 1;

	public MapScale(WorldRect fullExtent)
	{
		_full = fullExtent;
	}

	public WorldRect getFullExtent()
	{
		return _full;
	}

	public double getZoom()
	{
		return _zoom;
	}

	void setZoom(double zoom)
	{
		_zoom = zoom;
	}

	void setSize(int width, int height)
	{
		_width = Math.max(width, 1);
		_height = Math.max(height, 1);
	}

	/** World units per pixel. */
	private double unit()
	{
		return Math.max((_full.e - _full.w) / _width, (_full.n - _full.s) / _height) / _zoom;
	}

	/** The part of the world the panel shows. */
	public WorldRect getWorldRect()
	{
		double ce = (_full.w + _full.e) / 2, cn = (_full.s + _full.n) / 2;
		double hw = _width * unit() / 2, hh = _height * unit() / 2;
		return new WorldRect(ce - hw, cn - hh, ce + hw, cn + hh);
	}

	public int e2x(double e)
	{
		return (int) Math.round((e - getWorldRect().w) / unit());
	}

	public int n2y(double n)
	{
		return (int) Math.round((getWorldRect().n - n) / unit());
	}
}
