package hec.geometry;

/**
 * Maps world coordinates (easting e, northing n) to pixel coordinates (x, y) and back.
 */
public interface IScale
{
	int e2x(double e);

	int n2y(double n);

	double x2e(int x);

	double y2n(int y);
}
