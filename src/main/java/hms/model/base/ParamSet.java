package hms.model.base;

import java.util.Vector;

/** The parameters an optimization trial adjusts, each named by its path. */
public class ParamSet {
	private final Vector<String> parameters = new Vector<>();

	public Vector getParameters() {
		return parameters;
	}
}
