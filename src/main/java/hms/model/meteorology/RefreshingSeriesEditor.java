package hms.model.meteorology;

import hms.model.data.DataRecord;
import hms.model.data.SeriesEditor;

/**
 * Refreshes the target method whenever the watched record changes (a meteorology task, or a
 * gage water-quality method).
 */
public class RefreshingSeriesEditor extends SeriesEditor {
	
	private Runnable target;
	
	final Object owner;
	
	/**
	 * @param o the owning instance
	 * @param t the instance refreshed on changes
	 * @param r the record this editor watches
	 */
	public RefreshingSeriesEditor(TaskBase o, TaskBase t, DataRecord r) {
		this(o, t::notifyAllUpdate, r);
	}

	/**
	 * @param o the owning instance
	 * @param refresh what refreshes the target on changes
	 * @param r the record this editor watches
	 */
	public RefreshingSeriesEditor(Object o, Runnable refresh, DataRecord r) {
		super(r);
		owner = o;
		target = refresh;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Only target is cleared; owner keeps its reference.
		target = null;
	}
	
	@Override
	public void nameChanged(String newName) {
		target.run();
	}

	@Override
	public void descriptionChanged(String newName) {
		target.run();
	}

	@Override
	public void pathChanged(String nBPart, String nEPart) {
		target.run();
	}

	@Override
	public void dataChanged() {
		target.run();
	}

	@Override
	public void eventChanged(ModelEvent event) {
		target.run();
	}

	@Override
	public void unitsChanged(int oldValue) {
		target.run();
	}

	@Override
	public void intervalChanged(int newValue) {
		target.run();
	}
}
