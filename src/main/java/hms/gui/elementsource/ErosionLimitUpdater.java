/*
 * Puts a reach's erosion limit method into the sediment tab's erosion limit chooser.
 */
package hms.gui.elementsource;

import hms.Messages;
import hms.model.basin.sediment.ErosionLimitMethod;

/** Selects the erosion limit. */
final class ErosionLimitUpdater extends ChoiceUpdater {
	ErosionLimitUpdater(SedimentParametersPanel panel, ErosionLimitMethod method) {
		// Only CHARACTERISTIC_LENGTH gives a choice, the LDRatio label; every other method passes
		// null next to the None label.
		super(panel.erosionLimitCombo, method == ErosionLimitMethod.CHARACTERISTIC_LENGTH
				? Messages.getString("HVR_ErosionLimit_LDRatio") : null, Messages.getString("HVR_ErosionLimit_None"));
	}
}
