package hms.model.meteorology;

/**
 * The kinds of meteorology tasks.
 */
public enum PrecipKind {
	METEOROLOGY, TIME_SERIES, PRECIP_TASK, PRECIP_GAGE
}
