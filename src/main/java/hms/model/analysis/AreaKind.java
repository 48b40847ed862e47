package hms.model.analysis;

/** The kinds of area analysis a project holds. */
public enum AreaKind {
	DEPTH_AREA
}
