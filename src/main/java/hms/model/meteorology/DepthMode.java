package hms.model.meteorology;

/**
 * How a meteorologic model computes subbasin precipitation.
 */
public enum DepthMode {
	SPECIFIED_AVERAGE, WEIGHTED_GAGES
}
