package hms.model.meteorology;

/**
 * Where the values of a data record come from. NONE means the record holds no data.
 */
public enum ModelEvent {
	NONE, MANUAL, DSS
}
