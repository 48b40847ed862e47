/*
 * Holds five doubles, each starting at -3.4028234663852886E38; code in this package can set them
 * directly.
 */
package hms.model.basin.route;

public class MinimumValues {
	double minA = -3.4028234663852886E38;
	double minB = -3.4028234663852886E38;
	double minC = -3.4028234663852886E38;
	double minD = -3.4028234663852886E38;
	double minE = -3.4028234663852886E38;
}
