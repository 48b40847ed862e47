package hms.model.meteorology;

/** How a meteorologic model gives temperature for snowmelt. */
public enum TempMode {
	NONE, TEMP_INDEX, METHOD
}
