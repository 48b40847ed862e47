package hms.model.base;

/**
 * Hears a model's changes from the time it is made until dispose. The callbacks do nothing
 * unless a subclass overrides them.
 */
public abstract class ModelListener {
	protected ObservableModel model;

	protected ModelListener(ObservableModel model) {
		this.model = model;
		model.addModelListener(this);
	}

	public void dispose() {
		if (model != null)
			model.removeModelListener(this);
		model = null;
	}

	/** A value of the model changed; dim tells that results depending on it are stale. */
	public void updateValue(String value, boolean dim) {
	}

	public void updateValues(String key, String value, boolean dim) {
	}

	public void childAdded(ModelEvent e) {
	}

	public void childRemoved(ModelEvent e) {
	}

	public void childRenamed(ModelEvent e) {
	}
}
