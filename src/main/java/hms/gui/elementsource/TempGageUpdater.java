/*
 * Puts the reach's temperature gage into the sediment tab's gage chooser, next to the None label.
 */
package hms.gui.elementsource;

import hms.Messages;

/** Selects the temperature gage. */
final class TempGageUpdater extends ChoiceUpdater {
	TempGageUpdater(SedimentParametersPanel panel, String gage) {
		super(panel.tempGageCombo, gage, Messages.getString("HVR_TempGage_None"));
	}
}
