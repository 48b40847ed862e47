package hms.model.basin.waterquality;

import hms.HmsParam;

/**
 * Listener of the uniform water-quality method: one empty hook per constituent concentration,
 * so a subclass overrides only the ones it handles.
 */
public class ConcentrationListener extends OwnedComponent {
	public void onNitrateChanged(HmsParam value) {
	}

	public void onAmmoniaChanged(HmsParam value) {
	}

	public void onOrganicNitrogenChanged(HmsParam value) {
	}

	public void onInorganicPhosphorusChanged(HmsParam value) {
	}

	public void onOrganicPhosphorusChanged(HmsParam value) {
	}

	public void onCarbonBodChanged(HmsParam value) {
	}

	public void onDissolvedOxygenChanged(HmsParam value) {
	}

	public void onChlorophyllAChanged(HmsParam value) {
	}

}
