package hms.model.meteorology;

import hms.model.data.DataRecord;
import hms.model.data.SeriesEditor;

/**
 * Refreshes the target method whenever the watched record changes.
 */
class RefreshingSeriesEditor extends SeriesEditor {
	
	private TaskBase target;
	
	final TaskBase owner;
	
	/**
	 * @param o the owning instance
	 * @param t the instance refreshed on changes
	 * @param r the record this editor watches
	 */
	public RefreshingSeriesEditor(TaskBase o, TaskBase t, DataRecord r) {
		super(r);
		owner = o;
		target = t;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Only target is cleared; owner keeps its reference.
		target = null;
	}
	
	@Override
	public void nameChanged(String newName) {
		target.notifyAllUpdate();
	}

	@Override
	public void descriptionChanged(String newName) {
		target.notifyAllUpdate();
	}

	@Override
	public void pathChanged(String nBPart, String nEPart) {
		target.notifyAllUpdate();
	}

	@Override
	public void dataChanged() {
		target.notifyAllUpdate();
	}

	@Override
	public void eventChanged(ModelEvent event) {
		target.notifyAllUpdate();
	}

	@Override
	public void unitsChanged(int oldValue) {
		target.notifyAllUpdate();
	}

	@Override
	public void intervalChanged(int newValue) {
		target.notifyAllUpdate();
	}
}
