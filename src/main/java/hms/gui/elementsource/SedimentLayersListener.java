/*
 * Routes each change of a reach's bed layers to the sediment tab's field update for that grain
 * class and quantity.
 */
package hms.gui.elementsource;

import hms.model.base.ModelListener;
import hms.model.basin.sediment.SedimentLayers;

/** Shows each change of a reach's bed layers in its tab (keys dispersionN and travelN, N the grain index). */
final class SedimentLayersListener extends ModelListener {
	private final Runnable[] dispersion;
	private final Runnable[] travel;

	SedimentLayersListener(SedimentParametersPanel parent, SedimentParametersPanel target, SedimentLayers layers) {
		super(layers);
		// Both arrays are indexed by grain class: 0 clay, 1 silt, 2 sand, 3 gravel, 4 cobble, 5
		// boulder.
		dispersion = new Runnable[] {target::updateClayDispersionField, target::updateSiltDispersionField,
			target::updateSandDispersionField, target::updateGravelDispersionField, target::updateCobbleDispersionField,
			target::updateBoulderDispersionField};
		travel = new Runnable[] {target::updateClayTravelField, target::updateSiltTravelField, target::updateSandTravelField,
			target::updateGravelTravelField, target::updateCobbleTravelField, target::updateBoulderTravelField};
	}

	void detach() {
		dispose();
	}

	@Override
	public void updateValues(String key, String value, boolean dim) {
		boolean isTravel = key.startsWith("travel");
		// N is read from the key's last character only, so it must be 0 to 5; for example travel3
		// runs updateGravelTravelField, and any key not starting with travel goes to the
		// dispersion array.
		int index = key.charAt(key.length() - 1) - '0';
		(isTravel ? travel : dispersion)[index].run();
	}
}
