package hms.model.basin;

/** How a source element gives its flow; the label is its name in the basin file. */
public enum SourceFlowMethod {
	ZERO_FLOW("Zero Flow"), CONSTANT_FLOW("Constant Flow"), GAGE_FLOW("Gage Flow");

	private final String label;

	SourceFlowMethod(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

	/** The method with the label (case ignored), or ZERO_FLOW. */
	public static SourceFlowMethod fromName(String name) {
		for (SourceFlowMethod m : values()) {
			if (m.label.equalsIgnoreCase(name)) {
				return m;
			}
		}
		return ZERO_FLOW;
	}
}
