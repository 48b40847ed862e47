package hms.model.base;

import java.util.ArrayList;
import java.util.List;

/** A named model that tells its listeners about changes. */
public class ObservableModel {
	protected String name;
	private final List<ModelListener> listeners = new ArrayList<>();

	public ObservableModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addModelListener(ModelListener l) {
		listeners.add(l);
	}

	public void removeModelListener(ModelListener l) {
		listeners.remove(l);
	}

	/** Tells the listeners that the value under key changed. */
	protected void fireValues(String key, String value) {
		for (ModelListener l : new ArrayList<>(listeners)) {
			l.updateValues(key, value, false);
		}
	}

	/** Tells the listeners about a child: 0 added, 1 removed, 2 renamed, 3 changed. */
	protected void fireChild(int what, ModelEvent e) {
		for (ModelListener l : new ArrayList<>(listeners)) {
			switch (what) {
			case 0: l.childAdded(e); break;
			case 1: l.childRemoved(e); break;
			case 2: l.childRenamed(e); break;
			default: l.childChanged(e);
			}
		}
	}
}
