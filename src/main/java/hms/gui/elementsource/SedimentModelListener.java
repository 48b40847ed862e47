/*
 * Routes each change of a reach's sediment model, by its key, to the sediment tab's matching
 * chooser sync or field update.
 */
package hms.gui.elementsource;

import hms.model.base.ModelListener;
import hms.model.basin.sediment.SedimentModel;

/** Shows each change of a reach's sediment model in its tab. */
final class SedimentModelListener extends ModelListener {
	private final SedimentParametersPanel target;

	SedimentModelListener(SedimentParametersPanel parent, SedimentParametersPanel target, SedimentModel model) {
		super(model);
		this.target = target;
	}

	void detach() {
		dispose();
	}

	@Override
	public void updateValues(String key, String value, boolean dim) {
		// Choosers are synced with false, fields are reread; any key not named here, including an
		// unknown one, refreshes the active factor field.
		switch (key) {
		case "erosion":
			target.syncErosionLimit(false);
			break;
		case "deposition":
			target.syncDepositionLimit(false);
			break;
		case "temperatureMethod":
			target.syncTempMethod(false);
			break;
		case "temperatureGage":
			target.syncTempGage(false);
			break;
		case "averageTemperature":
			target.updateTempAvgField();
			break;
		case "bedWidth":
			target.updateBedWidthField();
			break;
		case "bedDepth":
			target.updateBedDepthField();
			break;
		default:
			target.updateActiveFactorField();
		}
	}
}
