package hec.geometry;

/**
 * A point in pixel (local) coordinates.
 */
public class LocalPt
{
	public int x;
	public int y;

	public LocalPt()
	{
	}

	public LocalPt(int x, int y)
	{
		init(x, y);
	}

	public void init(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Distance from this point to the segment a-b; the foot of that distance on the segment is
	 * written into out.
	 */
	public double ptNearLineSeg(LocalPt a, LocalPt b, LocalPt out)
	{
		double[] foot = WorldPt.nearestOnSegment(x, y, a.x, a.y, b.x, b.y);
		out.init((int) Math.round(foot[0]), (int) Math.round(foot[1]));
		return Math.hypot(x - foot[0], y - foot[1]);
	}
}
