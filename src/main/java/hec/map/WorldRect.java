package hec.map;

/**
 * A rectangle in world coordinates: west and east eastings, south and north northings.
 */
public class WorldRect
{
	public double w, s, e, n;

	public WorldRect(double w, double s, double e, double n)
	{
		this.w = w;
		this.s = s;
		this.e = e;
		this.n = n;
	}
}
