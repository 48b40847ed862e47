package hms.model.meteorology;

/** How a meteorologic model gives precipitation depth. */
public enum DepthMode {
	NONE, GRIDDED, INVERSE, GAGES, WEIGHTED_GAGES, SPECIFIED_AVERAGE
}
