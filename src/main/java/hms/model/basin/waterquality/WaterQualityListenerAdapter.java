/*
 * Supplies empty bodies for chemical property, aquatic property and water quality model callbacks,
 * so a subclass of OwnedComponent can override only the events it needs and inherit a do-nothing
 * version of the rest.
 */
package hms.model.basin.waterquality;

import hms.HmsParam;

/**
 * Every method body is empty, so any event a subclass does not override is silently ignored.
 */
public class WaterQualityListenerAdapter extends OwnedComponent {
	public void onNitriteTransferReset() {
	}

	public void onChangedFlagSet(boolean v) {
	}

	public void onFlagCleared(boolean v) {
	}

	public void onFlagToggled(boolean v) {
	}

	public void onStatusAdded(AquaticProperties v) {
	}

	public void onStatusRemoved(AquaticProperties v) {
	}

	/**
	 * The parameter-change callbacks receive the new value as an HmsParam; the default versions
	 * discard it.
	 */
	public void onNitriteTransferChanged(HmsParam v) {
	}

	public void onNitrateTransferChanged(HmsParam v) {
	}

	public void onAmmoniumTransferChanged(HmsParam v) {
	}

	public void onOrganicNitrogenTransferChanged(HmsParam v) {
	}

	public void onDissolvedPhosphorusTransferChanged(HmsParam v) {
	}

	public void onOrganicPhosphorusTransferChanged(HmsParam v) {
	}

	public void onNitriteSorptionChanged(HmsParam v) {
	}

	public void onNitrateSorptionChanged(HmsParam v) {
	}

	public void onAmmoniumSorptionChanged(HmsParam v) {
	}

	public void onDetailsFlagSet(boolean v) {
	}

	public void onNameSet(String v) {
	}

	public void onOrganicNitrogenSorptionChanged(HmsParam v) {
	}

	public void onEnabledFlagSet(boolean v) {
	}

	public void onLabelSet(String v) {
	}

	// the events WaterQualityModel sends its listeners
	public void modelChanged() {
	}

	/**
	 * The use-flag callbacks receive the new boolean setting, which the defaults ignore.
	 */
	public void useBasinAquaticChanged(boolean v) {
	}

	public void useBasinChemicalChanged(boolean v) {
	}

	public void useInflowConcentrationChanged(boolean v) {
	}

	public void useAirTemperatureGageChanged(boolean v) {
	}

	public void useWindSpeedGageChanged(boolean v) {
	}

	public void aquaticPropertiesChanged(AquaticProperties v) {
	}

	public void chemicalPropertiesChanged(ChemicalProperties v) {
	}

	public void initialNitrateChanged(HmsParam v) {
	}

	public void initialAmmoniaChanged(HmsParam v) {
	}

	public void initialOrganicNitrogenChanged(HmsParam v) {
	}

	public void initialInorganicPhosphorusChanged(HmsParam v) {
	}

	public void initialOrganicPhosphorusChanged(HmsParam v) {
	}

	public void initialCarbonBodChanged(HmsParam v) {
	}

	public void initialDissolvedOxygenChanged(HmsParam v) {
	}

	public void initialChlorophyllAChanged(HmsParam v) {
	}

	public void averageAirTemperatureChanged(HmsParam v) {
	}

	public void averageWindSpeedChanged(HmsParam v) {
	}

	/**
	 * The gage name callbacks receive the new name as a String, which the defaults ignore.
	 */
	public void airTemperatureGageNameChanged(String v) {
	}

	public void windSpeedGageNameChanged(String v) {
	}
}
