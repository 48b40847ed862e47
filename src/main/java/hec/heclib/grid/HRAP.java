package hec.heclib.grid;

/**
 * A cell position on the HRAP grid (the national precipitation grid of about 4 km cells): x
 * counts columns, y rows, both from the grid's origin.
 */
public class HRAP
{
	public float x;
	public float y;

	public HRAP()
	{
	}

	public HRAP(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
