package hms.model.base;

import java.util.ArrayList;
import java.util.List;

/** A named model that tells its listeners of its changes. */
public class ObservableModel {
	private String name;
	private final List<ModelListener> listeners = new ArrayList<>();

	public ObservableModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public synchronized void addModelListener(ModelListener l) {
		listeners.add(l);
	}

	public synchronized void removeModelListener(ModelListener l) {
		listeners.remove(l);
	}

	private synchronized List<ModelListener> listeners() {
		return new ArrayList<>(listeners);
	}

	protected void fireChildAdded(ModelEvent e) {
		for (ModelListener l : listeners())
			l.childAdded(e);
	}

	protected void fireChildRemoved(ModelEvent e) {
		for (ModelListener l : listeners())
			l.childRemoved(e);
	}

	protected void fireChildRenamed(ModelEvent e) {
		for (ModelListener l : listeners())
			l.childRenamed(e);
	}

	protected void fireValue(String key, String value, boolean dim) {
		for (ModelListener l : listeners())
			l.updateValues(key, value, dim);
	}
}
