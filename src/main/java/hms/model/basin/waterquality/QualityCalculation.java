package hms.model.basin.waterquality;

import hms.model.data.DataRecord;
import hms.model.data.SeriesEditor;
import hms.model.meteorology.ModelEvent;

/**
 * Watches the gage record of one constituent of a gage water-quality method: any change of the
 * record (name, description, path, data, event, units, interval) tells the target method.
 */
class QualityCalculation extends SeriesEditor {
	private GageWaterQuality target;
	final GageWaterQuality owner;

	QualityCalculation(GageWaterQuality owner, GageWaterQuality target, DataRecord record) {
		super(record);
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void dispose() {
		super.dispose();
		target = null;
	}

	@Override
	public void nameChanged(String newName) {
		target.notifyListeners2();
	}

	@Override
	public void descriptionChanged(String newDescription) {
		target.notifyListeners2();
	}

	@Override
	public void pathChanged(String bPart, String ePart) {
		target.notifyListeners2();
	}

	@Override
	public void dataChanged() {
		target.notifyListeners2();
	}

	@Override
	public void eventChanged(ModelEvent event) {
		target.notifyListeners2();
	}

	@Override
	public void unitsChanged(int oldValue) {
		target.notifyListeners2();
	}

	@Override
	public void intervalChanged(int newValue) {
		target.notifyListeners2();
	}
}
