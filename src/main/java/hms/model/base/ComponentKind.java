package hms.model.base;

import hms.NodeType;

/** The kinds of project component the trees follow, with the header of their block in the project file. */
public enum ComponentKind {
	CONTROL("Control", NodeType.CONTROL_SPEC),
	MET("Meteorology", NodeType.MET_MODEL),
	RUN("Run", NodeType.RUN),
	TRIAL("Trial", NodeType.OPTIMIZATION_TRIAL),
	ANALYSIS("Analysis", NodeType.DEPTH_AREA_ANALYSIS);

	private final String header;
	private final NodeType nodeType;

	ComponentKind(String header, NodeType nodeType) {
		this.header = header;
		this.nodeType = nodeType;
	}

	public String getHeader() {
		return header;
	}

	/** The kind whose block header or node type this is; null for none. */
	public static ComponentKind of(String header) {
		for (ComponentKind k : values())
			if (k.header.equalsIgnoreCase(header))
				return k;
		return null;
	}

	public static ComponentKind of(NodeType type) {
		for (ComponentKind k : values())
			if (k.nodeType.matches(type))
				return k;
		return null;
	}
}
