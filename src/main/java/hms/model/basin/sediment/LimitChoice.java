package hms.model.basin.sediment;

/** The erosion or deposition limit a sediment model holds: its method. */
public class LimitChoice<M extends Enum<M>> {
	private M method;

	LimitChoice(M method) {
		this.method = method;
	}

	public M getMethod() {
		return this.method;
	}

	void setMethod(M method) {
		this.method = method;
	}
}
