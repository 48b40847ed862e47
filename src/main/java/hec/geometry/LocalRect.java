package hec.geometry;

/**
 * A rectangle in pixel coordinates given by two corners.
 */
public class LocalRect
{
	public int x1;
	public int y1;
	public int x2;
	public int y2;

	public LocalRect(int x1, int y1, int x2, int y2)
	{
		this.x1 = Math.min(x1, x2);
		this.y1 = Math.min(y1, y2);
		this.x2 = Math.max(x1, x2);
		this.y2 = Math.max(y1, y2);
	}

	/** True when p lies inside or on the edge. */
	public boolean contains(LocalPt p)
	{
		return p.x >= x1 && p.x <= x2 && p.y >= y1 && p.y <= y2;
	}
}
