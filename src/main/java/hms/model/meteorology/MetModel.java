package hms.model.meteorology;

/** A meteorologic model: the part the project trees need, its name. */
public class MetModel {
	private final String name;

	public MetModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
