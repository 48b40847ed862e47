package hms.model.base;

import java.util.List;

/** The components of one kind (the runs or the trials of a project). */
public class ComponentSet {
	private final List<ProjectComponent> items;

	ComponentSet(List<ProjectComponent> items) {
		this.items = items;
	}

	public List<ProjectComponent> getRuns() {
		return items;
	}

	public List<ProjectComponent> getTrials() {
		return items;
	}

	/** The trial whose name collates equal to name, or null. */
	public ProjectComponent getTrial(String name) {
		return Project.named(items, name);
	}
}
