/*
 * Relays aquatic-property change notifications from an AquaticProperties source to a target
 * WaterQualityModel. Each handler shown ignores its HmsParam and calls
 * target.notifyAquaticPropertiesChanged, so the target learns only that some property changed, not
 * which one and not its new value. detach clears the target before delegating to the base class,
 * so no handler may be called after detach.
 */
package hms.model.basin.waterquality;

import hms.HmsParam;

class ForwardingListener extends Listener {
	/**
	 * Set to null by detach. Every handler dereferences it, so it must stay non-null for as long
	 * as events can arrive.
	 */
	private WaterQualityModel target;
	/**
	 * Recorded at construction and never changed afterwards, unlike target.
	 */
	final WaterQualityModel parent;
	/**
	 * The source is handed to the Listener base constructor. Parent and target may be different
	 * models, and notifications always go to target.
	 */
	ForwardingListener(WaterQualityModel parent, WaterQualityModel target, AquaticProperties source) {
		super(source);
		this.parent = parent;
		this.target = target;
	}
	@Override
	public void detach() {
		target = null;
		super.detach();
	}
	/**
	 * The algae growth, respiration, settling, nutrient fraction and oxygen handlers all collapse
	 * into the same single notification.
	 */
	@Override
	public void algaeGrowthRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void algaeRespirationRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void algaeSettlingRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void algaeNitrogenFractionChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void algaePhosphorusFractionChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void algaeOxygenProductionChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void algaeOxygenUptakeChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void chlorophyllRatioChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void lightHalfSaturationChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void nitrogenHalfSaturationChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void phosphorusHalfSaturationChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void ammoniumPreferenceChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void lightExtinctionChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void nitrificationInhibitionChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	/**
	 * The nitrogen and phosphorus kinetics handlers forward in the same way, passing no detail
	 * about the event.
	 */
	@Override
	public void organicNitrogenHydrolysisRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void organicNitrogenSettlingRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void ammoniumOxidationRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void ammoniumBenthicSourceChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void nitrateDenitrificationRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void organicPhosphorusDecayRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void organicPhosphorusSettlingRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void inorganicPhosphorusBenthicSourceChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	/**
	 * The CBOD, reaeration and oxygen-demand handlers also forward without the event, so a series
	 * of parameter edits produces one target notification per edit.
	 */
	@Override
	public void cbodDecayRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void cbodSettlingRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void reaerationRateChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void sedimentOxygenDemandChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void ammoniumOxygenUptakeChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void nitrateOxygenUptakeChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	/**
	 * The temperature factor handlers follow the same pattern, so the target cannot tell a change
	 * to a rate from a change to its temperature factor.
	 */
	@Override
	public void algaeGrowthTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void algaeRespirationTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void algaeSettlingTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void organicNitrogenHydrolysisTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void organicNitrogenSettlingTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void ammoniumOxidationTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void ammoniumBenthicTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void nitrateDenitrificationTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void organicPhosphorusDecayTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void organicPhosphorusSettlingTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void inorganicPhosphorusBenthicTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void cbodDecayTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void cbodSettlingTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void reaerationTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void sedimentOxygenDemandTemperatureFactorChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	/**
	 * Changes to environmental inputs and geometry are forwarded the same way as changes to
	 * kinetic rates.
	 */
	@Override
	public void waterTemperatureChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void solarRadiationChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void dayLengthChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void depthChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void velocityChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void surfaceAreaChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	@Override
	public void volumeChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
	/**
	 * Initial-condition changes also go through the one notification, so the target gets no
	 * separate signal for them.
	 */
	@Override
	public void initialConditionsChanged(HmsParam event) {
		target.notifyAquaticPropertiesChanged();
	}
}
