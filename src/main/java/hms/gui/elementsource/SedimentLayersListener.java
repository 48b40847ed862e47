package hms.gui.elementsource;

import hms.model.base.ModelListener;
import hms.model.basin.sediment.SedimentLayers;

/** Shows each change of a reach's bed layers in its tab (keys dispersionN and travelN, N the grain index). */
final class SedimentLayersListener extends ModelListener {
	private final Runnable[] dispersion;
	private final Runnable[] travel;

	SedimentLayersListener(SedimentParametersPanel parent, SedimentParametersPanel t, SedimentLayers layers) {
		super(layers);
		dispersion = new Runnable[] {t::updateClayDispersionField, t::updateSiltDispersionField,
			t::updateSandDispersionField, t::updateGravelDispersionField, t::updateCobbleDispersionField,
			t::updateBoulderDispersionField};
		travel = new Runnable[] {t::updateClayTravelField, t::updateSiltTravelField, t::updateSandTravelField,
			t::updateGravelTravelField, t::updateCobbleTravelField, t::updateBoulderTravelField};
	}

	void detach() {
		dispose();
	}

	@Override
	public void updateValues(String key, String value, boolean dim) {
		boolean isTravel = key.startsWith("travel");
		int index = key.charAt(key.length() - 1) - '0';
		(isTravel ? travel : dispersion)[index].run();
	}
}
