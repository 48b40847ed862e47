package hms.model.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One component of a project (a control specification, a meteorologic model, a run, an
 * optimization trial or a depth-area analysis) with its records ("Key: Value") as attributes.
 * A run names its components in the attributes Basin, Met and Control.
 */
public class ProjectComponent extends ObservableModel {
	private final ComponentKind kind;
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private final ParamSet params = new ParamSet();
	Project project;

	public ProjectComponent(ComponentKind kind, String name) {
		super(name);
		this.kind = kind;
	}

	public ComponentKind getKind() {
		return kind;
	}

	public synchronized Map<String, String> getAttributes() {
		return new LinkedHashMap<>(attributes);
	}

	public synchronized String getAttribute(String key) {
		return attributes.get(key);
	}

	/** Changes one record; listeners hear it as a change that makes results stale. */
	public void setAttribute(String key, String value) {
		synchronized (this) {
			attributes.put(key, value);
		}
		fireValue(key, value, true);
		if (project != null)
			project.componentChanged(this);
	}

	/** The parameters of a trial (the flag asks for the trial's own set). */
	public ParamSet getParamSet(boolean own) {
		return params;
	}
}
