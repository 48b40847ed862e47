package hms.gui.elementsource;

import hms.Messages;
import hms.model.basin.sediment.DepositionLimitMethod;

/** Selects the deposition limit; the selection fires "deposition_limit", which lays the rows out again. */
final class DepositionLimitUpdater extends ChoiceUpdater {
	DepositionLimitUpdater(SedimentParametersPanel panel, DepositionLimitMethod method) {
		super(panel.depositionLimitCombo, method == DepositionLimitMethod.FALL_VELOCITY
				? Messages.getString("HVR_DepositionLimit_EffDepth") : null,
				Messages.getString("HVR_DepositionLimit_None"));
	}
}
