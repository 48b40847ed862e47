package hec.geometry;

/**
 * A point in world coordinates: easting e and northing n. Equality is identity.
 */
public class WorldPt
{
	public double e;
	public double n;

	public WorldPt()
	{
	}

	public WorldPt(double e, double n)
	{
		init(e, n);
	}

	public void init(double e, double n)
	{
		this.e = e;
		this.n = n;
	}

	public void init(WorldPt p)
	{
		init(p.e, p.n);
	}

	/**
	 * Distance from this point to the segment a-b; the foot of that distance on the segment is
	 * written into out.
	 */
	public double ptNearLineSeg(WorldPt a, WorldPt b, WorldPt out)
	{
		double[] foot = nearestOnSegment(e, n, a.e, a.n, b.e, b.n);
		out.init(foot[0], foot[1]);
		return Math.hypot(e - foot[0], n - foot[1]);
	}

	/** The point of segment (ax,ay)-(bx,by) nearest (px,py), as {x, y}. */
	static double[] nearestOnSegment(double px, double py, double ax, double ay, double bx, double by)
	{
		double dx = bx - ax;
		double dy = by - ay;
		double len2 = dx * dx + dy * dy;
		double t = (len2 == 0) ? 0 : ((px - ax) * dx + (py - ay) * dy) / len2;
		t = Math.max(0, Math.min(1, t));
		return new double[] {ax + t * dx, ay + t * dy};
	}
}
