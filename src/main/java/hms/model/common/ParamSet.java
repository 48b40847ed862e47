package hms.model.common;

import java.util.Vector;

/** The parameters an optimization trial estimates, one entry per parameter. */
public class ParamSet {
	private final Vector parameters = new Vector();

	public Vector getParameters() {
		return parameters;
	}
}
