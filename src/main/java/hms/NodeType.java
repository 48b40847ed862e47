package hms;

/**
 * The kinds of node in the program's trees. Some kinds have a second name in the tree code;
 * those are listed after the constants and match the kind they stand for.
 */
public enum NodeType {
	BASIN_MODEL, SUBBASIN, REACH, JUNCTION, RESERVOIR, SOURCE, SINK, DIVERSION,
	CONTROL_FOLDER, CONTROL_SPEC, MET_FOLDER, MET_MODEL, DEPTH_METHOD, ET_METHOD, TEMP_METHOD,
	FIRST_OPTION_PARENT, FIRST_OPTION, SECOND_OPTION_PARENT, SECOND_OPTION,
	TIME_SERIES_GAGE, PAIRED_DATA, GRID_DATA,
	RUN_FOLDER, RUN, RUN_RATIO, RUN_START, RUN_SAVE,
	OPTIMIZATION_TRIAL, OBJECTIVE_FUNCTION, TRIAL_PARAMETER,
	DEPTH_AREA_GROUP, DEPTH_AREA_ANALYSIS, CATEGORY;

	public static final NodeType CONTROL_ITEM = CONTROL_SPEC;
	public static final NodeType MET_ITEM = MET_MODEL;
	public static final NodeType OPT_TRIAL = OPTIMIZATION_TRIAL;
	public static final NodeType PARAMETER = TRIAL_PARAMETER;
	public static final NodeType DEPTH_AREA = DEPTH_AREA_ANALYSIS;

	public boolean matches(NodeType other) {
		return this == other;
	}
}
