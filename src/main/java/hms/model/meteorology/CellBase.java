package hms.model.meteorology;

import hec.heclib.grid.HRAP;

/** A cell of a grid: its HRAP position and its area (km2). */
public abstract class CellBase
{
	protected final HRAP location;
	protected final double area;

	protected CellBase(float x, float y, double area)
	{
		this.location = new HRAP(x, y);
		this.area = area;
	}

	public HRAP getLocation()
	{
		return location;
	}

	public double getArea()
	{
		return area;
	}
}
