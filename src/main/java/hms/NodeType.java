package hms;

/**
 * The kind of a node in the project trees. Some kinds go by two names in the tree code; the
 * second name is the same constant, so matches treats them as one kind.
 */
public enum NodeType {
	BASIN_FOLDER, BASIN_MODEL, MET_FOLDER, MET_MODEL, CONTROL_FOLDER, CONTROL_SPEC,
	DEPTH_METHOD, ET_METHOD, TEMP_METHOD,
	FIRST_OPTION_PARENT, FIRST_OPTION, SECOND_OPTION_PARENT, SECOND_OPTION,
	SUBBASIN, REACH, RESERVOIR, JUNCTION, DIVERSION, SOURCE, SINK,
	TIME_SERIES_GAGE, PAIRED_DATA, GRID_DATA,
	RUN_FOLDER, RUN, RUN_RATIO, RUN_START, RUN_SAVE,
	OPTIMIZATION_TRIAL, OBJECTIVE_FUNCTION, TRIAL_PARAMETER,
	DEPTH_AREA_GROUP, DEPTH_AREA_ANALYSIS,
	CATEGORY;

	public static final NodeType MET_ITEM = MET_MODEL;
	public static final NodeType CONTROL_ITEM = CONTROL_SPEC;
	public static final NodeType OPT_TRIAL = OPTIMIZATION_TRIAL;
	public static final NodeType PARAMETER = TRIAL_PARAMETER;
	public static final NodeType DEPTH_AREA = DEPTH_AREA_ANALYSIS;

	/** True when the other kind is this kind under either of its names. */
	public boolean matches(NodeType other) {
		return this == other;
	}
}
