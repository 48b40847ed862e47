package hms.model.analysis;

/** The kinds of analysis a project holds. */
public enum AreaKind {
	DEPTH_AREA
}
