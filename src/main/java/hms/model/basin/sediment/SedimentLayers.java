package hms.model.basin.sediment;

import hms.Defaults;
import hms.HmsParam;
import hms.model.base.ObservableModel;

/**
 * The bed layers of a reach's sediment, one per grain class (index 0..5 = GrainType CLAY to
 * BOULDER): each class's dispersion coefficient and travel length.
 */
public class SedimentLayers extends ObservableModel {
	private final HmsParam[] dispersion = new HmsParam[6];
	private final HmsParam[] travel = new HmsParam[6];

	SedimentLayers(int units) {
		super("layers");
		for (int i = 0; i < 6; i++) {
			this.dispersion[i] = new HmsParam(Defaults.COEFFICIENT_10_7, units);
			this.travel[i] = new HmsParam(Defaults.LENGTH_10000_5, units);
		}
	}

	public HmsParam getDispersion(int index) {
		return this.dispersion[index];
	}

	public HmsParam getTravel(int index) {
		return this.travel[index];
	}

	/** @return 0 when taken, else the parse status (the value is left as it was) */
	public int setDispersion(int index, String text) {
		return SedimentModel.take(this, "dispersion" + index, this.dispersion[index], text);
	}

	public int setTravel(int index, String text) {
		return SedimentModel.take(this, "travel" + index, this.travel[index], text);
	}

	void fire(String key, String value) {
		fireValues(key, value);
	}
}
