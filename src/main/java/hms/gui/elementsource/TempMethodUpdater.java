/*
 * Puts the gage or the average temperature method into the sediment tab's method chooser.
 */
package hms.gui.elementsource;

import hms.Messages;

/** Selects the temperature method: gage or average. */
final class TempMethodUpdater extends ChoiceUpdater {
	TempMethodUpdater(SedimentParametersPanel panel, boolean fromGage) {
		// false selects the average label, which is also passed as the third argument.
		super(panel.tempMethodCombo, Messages.getString(fromGage ? "HVR_TempMethod_Gage" : "HVR_TempMethod_Average"),
				Messages.getString("HVR_TempMethod_Average"));
	}
}
