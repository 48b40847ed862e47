package hms.model.base;

/** Hears the changes of one model; it registers itself with the model it is given. */
public abstract class ModelListener {
	protected ObservableModel model;

	public ModelListener(ObservableModel model) {
		this.model = model;
		model.addModelListener(this);
	}

	/** Unhooks the listener from its model. */
	public void dispose() {
		if (model != null) {
			model.removeModelListener(this);
		}
		model = null;
	}

	public void updateValue(String value, boolean dim) {}

	public void updateValues(String key, String value, boolean dim) {}

	public void childAdded(ModelEvent e) {}

	public void childRemoved(ModelEvent e) {}

	public void childRenamed(ModelEvent e) {}

	public void childChanged(ModelEvent e) {}
}
