/*
 * Puts the reach's initial grade curve name into the sediment tab's grade curve chooser.
 */
package hms.gui.elementsource;

import hms.Messages;

/** Selects the initial grade curve. */
final class GradeCurveUpdater extends ChoiceUpdater {
	GradeCurveUpdater(SedimentParametersPanel panel, String curve) {
		super(panel.gradeCurveCombo, curve, Messages.getString("HFD_InitGradeCurve_None"));
	}
}
