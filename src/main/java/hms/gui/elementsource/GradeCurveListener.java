package hms.gui.elementsource;

import hms.model.base.ModelListener;
import hms.model.basin.sediment.GradeCurve;

/** Selects the reach's initial grade curve again when its name changes. */
final class GradeCurveListener extends ModelListener {
	private final SedimentParametersPanel target;

	GradeCurveListener(SedimentParametersPanel parent, SedimentParametersPanel target, GradeCurve curve) {
		super(curve);
		this.target = target;
	}

	void detach() {
		dispose();
	}

	@Override
	public void updateValues(String key, String value, boolean dim) {
		target.syncGradeCurve(false);
	}
}
