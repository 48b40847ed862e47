/*
 * Adapts the PropertyListener callbacks of an AquaticProperties set to fifty-one named hooks, one
 * per callback. A subclass chooses the events it handles by overriding hooks rather than
 * callbacks. The listener holds its source from construction until detach or release, which share
 * one path that unregisters it once. After that the source reference is null and any further
 * detach returns at once.
 */
package hms.model.basin.waterquality;

import hms.HmsParam;

/**
 * Base of the listeners of an AquaticProperties set: registers with it on construction and
 * passes each property callback, in declaration order, to an empty hook that subclasses override.
 */
public abstract class Listener implements PropertyListener {
	/**
	 * Non-null only while registered. Clearing it in detach is what makes a second detach, or a
	 * detach after release, do nothing.
	 */
	private AquaticProperties source;

	/**
	 * Registration happens inside this constructor, before any subclass constructor body runs, so
	 * the source can already hold this listener while subclass fields are still at their defaults.
	 * A null source fails at addListener.
	 */
	public Listener(AquaticProperties source) {
		this.source = source;
		source.addListener(this);
	}

	/**
	 * Unregisters from the source; a repeat call does nothing.
	 */
	public void detach() {
		if (source != null) {
			source.removeListener(this);
			source = null;
		}
	}

	/**
	 * Called by the source when it drops all its listeners.
	 */
	@Override
	public void release() {
		// Goes through detach, so the listener removes itself from the source that is releasing it
		// and ends in the same detached state.
		detach();
	}

	/**
	 * The pairing is by position: the first callback of PropertyListener feeds the first hook
	 * below, the second feeds the second, and so on through all fifty-one, with the param passed
	 * on unchanged. Adding or reordering a callback means keeping its hook at the same position.
	 */
	@Override
	public void onAlpha0Changed(HmsParam param) {
		algaeGrowthRateChanged(param);
	}

	@Override
	public void onAlpha1Changed(HmsParam param) {
		algaeRespirationRateChanged(param);
	}

	@Override
	public void onAlpha2Changed(HmsParam param) {
		algaeSettlingRateChanged(param);
	}

	@Override
	public void onAlpha3Changed(HmsParam param) {
		algaeNitrogenFractionChanged(param);
	}

	@Override
	public void onAlpha4Changed(HmsParam param) {
		algaePhosphorusFractionChanged(param);
	}

	@Override
	public void onAlpha5Changed(HmsParam param) {
		algaeOxygenProductionChanged(param);
	}

	@Override
	public void onAlpha6Changed(HmsParam param) {
		algaeOxygenUptakeChanged(param);
	}

	/**
	 * Example of the pairing: this is the eighth callback, the first after the seven alpha ones,
	 * so it reaches the eighth hook, chlorophyllRatioChanged.
	 */
	@Override
	public void onAlphaTemperatureCorrect0Changed(HmsParam param) {
		chlorophyllRatioChanged(param);
	}

	@Override
	public void onAlphaTemperatureCorrect1Changed(HmsParam param) {
		lightHalfSaturationChanged(param);
	}

	@Override
	public void onAlphaTemperatureCorrect2Changed(HmsParam param) {
		nitrogenHalfSaturationChanged(param);
	}

	@Override
	public void onAlphaTemperatureCorrect3Changed(HmsParam param) {
		phosphorusHalfSaturationChanged(param);
	}

	@Override
	public void onAlphaTemperatureCorrect4Changed(HmsParam param) {
		ammoniumPreferenceChanged(param);
	}

	@Override
	public void onAlphaTemperatureCorrect5Changed(HmsParam param) {
		lightExtinctionChanged(param);
	}

	@Override
	public void onAlphaTemperatureCorrect6Changed(HmsParam param) {
		nitrificationInhibitionChanged(param);
	}

	/**
	 * The four beta callbacks follow the fourteen alpha ones, so they land on hooks fifteen to
	 * eighteen.
	 */
	@Override
	public void onBeta1Changed(HmsParam param) {
		organicNitrogenHydrolysisRateChanged(param);
	}

	@Override
	public void onBeta2Changed(HmsParam param) {
		organicNitrogenSettlingRateChanged(param);
	}

	@Override
	public void onBeta3Changed(HmsParam param) {
		ammoniumOxidationRateChanged(param);
	}

	@Override
	public void onBeta4Changed(HmsParam param) {
		ammoniumBenthicSourceChanged(param);
	}

	@Override
	public void onBetaTemperatureCorrect1Changed(HmsParam param) {
		nitrateDenitrificationRateChanged(param);
	}

	@Override
	public void onBetaTemperatureCorrect2Changed(HmsParam param) {
		organicPhosphorusDecayRateChanged(param);
	}

	@Override
	public void onBetaTemperatureCorrect3Changed(HmsParam param) {
		organicPhosphorusSettlingRateChanged(param);
	}

	@Override
	public void onBetaTemperatureCorrect4Changed(HmsParam param) {
		inorganicPhosphorusBenthicSourceChanged(param);
	}

	/**
	 * K1 is callback twenty-three, after seven alpha, seven alpha temperature corrections, four
	 * beta and four beta temperature corrections, so it reaches hook twenty-three,
	 * cbodDecayRateChanged.
	 */
	@Override
	public void onK1Changed(HmsParam param) {
		cbodDecayRateChanged(param);
	}

	@Override
	public void onK2Changed(HmsParam param) {
		cbodSettlingRateChanged(param);
	}

	@Override
	public void onK3Changed(HmsParam param) {
		reaerationRateChanged(param);
	}

	@Override
	public void onK4Changed(HmsParam param) {
		sedimentOxygenDemandChanged(param);
	}

	@Override
	public void onKTemperatureCorrect1Changed(HmsParam param) {
		ammoniumOxygenUptakeChanged(param);
	}

	@Override
	public void onKTemperatureCorrect2Changed(HmsParam param) {
		nitrateOxygenUptakeChanged(param);
	}

	@Override
	public void onKTemperatureCorrect3Changed(HmsParam param) {
		algaeGrowthTemperatureFactorChanged(param);
	}

	@Override
	public void onKTemperatureCorrect4Changed(HmsParam param) {
		algaeRespirationTemperatureFactorChanged(param);
	}

	/**
	 * This is callback thirty-one, after the four K and four K temperature-correction callbacks,
	 * so it reaches hook thirty-one, algaeSettlingTemperatureFactorChanged. The next three
	 * callbacks follow in the same way.
	 */
	@Override
	public void onAlgaeRhoChanged(HmsParam param) {
		algaeSettlingTemperatureFactorChanged(param);
	}

	@Override
	public void onAlgaeRhoTemperatureCorrectChanged(HmsParam param) {
		organicNitrogenHydrolysisTemperatureFactorChanged(param);
	}

	@Override
	public void onAlgaeMuChanged(HmsParam param) {
		organicNitrogenSettlingTemperatureFactorChanged(param);
	}

	@Override
	public void onAlgaeMuTemperatureCorrectChanged(HmsParam param) {
		ammoniumOxidationTemperatureFactorChanged(param);
	}

	/**
	 * Sigma1 is callback thirty-five, so it reaches hook thirty-five,
	 * ammoniumBenthicTemperatureFactorChanged.
	 */
	@Override
	public void onSigma1Changed(HmsParam param) {
		ammoniumBenthicTemperatureFactorChanged(param);
	}

	@Override
	public void onSigma2Changed(HmsParam param) {
		nitrateDenitrificationTemperatureFactorChanged(param);
	}

	@Override
	public void onSigma3Changed(HmsParam param) {
		organicPhosphorusDecayTemperatureFactorChanged(param);
	}

	@Override
	public void onSigma4Changed(HmsParam param) {
		organicPhosphorusSettlingTemperatureFactorChanged(param);
	}

	@Override
	public void onSigma5Changed(HmsParam param) {
		inorganicPhosphorusBenthicTemperatureFactorChanged(param);
	}

	@Override
	public void onSigmaTemperatureCorrect1Changed(HmsParam param) {
		cbodDecayTemperatureFactorChanged(param);
	}

	@Override
	public void onSigmaTemperatureCorrect2Changed(HmsParam param) {
		cbodSettlingTemperatureFactorChanged(param);
	}

	@Override
	public void onSigmaTemperatureCorrect3Changed(HmsParam param) {
		reaerationTemperatureFactorChanged(param);
	}

	@Override
	public void onSigmaTemperatureCorrect4Changed(HmsParam param) {
		sedimentOxygenDemandTemperatureFactorChanged(param);
	}

	/**
	 * The five sigma temperature corrections are callbacks forty to forty-four, ending here at
	 * hook forty-four, waterTemperatureChanged. The remaining seven callbacks take hooks
	 * forty-five to fifty-one.
	 */
	@Override
	public void onSigmaTemperatureCorrect5Changed(HmsParam param) {
		waterTemperatureChanged(param);
	}

	/**
	 * Callback forty-five, the first Michaelis-Menton one, reaches hook forty-five,
	 * solarRadiationChanged.
	 */
	@Override
	public void onMichaelisMentonLightChanged(HmsParam param) {
		solarRadiationChanged(param);
	}

	@Override
	public void onMichaelisMentonNitrogenChanged(HmsParam param) {
		dayLengthChanged(param);
	}

	@Override
	public void onMichaelisMentonPhosphorusChanged(HmsParam param) {
		depthChanged(param);
	}

	@Override
	public void onAmmoniaPreferenceChanged(HmsParam param) {
		velocityChanged(param);
	}

	@Override
	public void onAlgalSelfShadeChanged(HmsParam param) {
		surfaceAreaChanged(param);
	}

	@Override
	public void onAlgalLinearSelfShadeChanged(HmsParam param) {
		volumeChanged(param);
	}

	@Override
	public void onAlgalNonlinearSelfShadeChanged(HmsParam param) {
		initialConditionsChanged(param);
	}

	/**
	 * Each hook is empty, so an event that no subclass handles stops here. A subclass that
	 * overrides a hook gets the param exactly as the source passed it to the matching callback.
	 */
	public void algaeGrowthRateChanged(HmsParam param) {
	}

	public void algaeRespirationRateChanged(HmsParam param) {
	}

	public void algaeSettlingRateChanged(HmsParam param) {
	}

	public void algaeNitrogenFractionChanged(HmsParam param) {
	}

	public void algaePhosphorusFractionChanged(HmsParam param) {
	}

	public void algaeOxygenProductionChanged(HmsParam param) {
	}

	public void algaeOxygenUptakeChanged(HmsParam param) {
	}

	public void chlorophyllRatioChanged(HmsParam param) {
	}

	public void lightHalfSaturationChanged(HmsParam param) {
	}

	public void nitrogenHalfSaturationChanged(HmsParam param) {
	}

	public void phosphorusHalfSaturationChanged(HmsParam param) {
	}

	public void ammoniumPreferenceChanged(HmsParam param) {
	}

	public void lightExtinctionChanged(HmsParam param) {
	}

	public void nitrificationInhibitionChanged(HmsParam param) {
	}

	public void organicNitrogenHydrolysisRateChanged(HmsParam param) {
	}

	public void organicNitrogenSettlingRateChanged(HmsParam param) {
	}

	public void ammoniumOxidationRateChanged(HmsParam param) {
	}

	public void ammoniumBenthicSourceChanged(HmsParam param) {
	}

	public void nitrateDenitrificationRateChanged(HmsParam param) {
	}

	public void organicPhosphorusDecayRateChanged(HmsParam param) {
	}

	public void organicPhosphorusSettlingRateChanged(HmsParam param) {
	}

	public void inorganicPhosphorusBenthicSourceChanged(HmsParam param) {
	}

	public void cbodDecayRateChanged(HmsParam param) {
	}

	public void cbodSettlingRateChanged(HmsParam param) {
	}

	public void reaerationRateChanged(HmsParam param) {
	}

	public void sedimentOxygenDemandChanged(HmsParam param) {
	}

	public void ammoniumOxygenUptakeChanged(HmsParam param) {
	}

	public void nitrateOxygenUptakeChanged(HmsParam param) {
	}

	public void algaeGrowthTemperatureFactorChanged(HmsParam param) {
	}

	public void algaeRespirationTemperatureFactorChanged(HmsParam param) {
	}

	public void algaeSettlingTemperatureFactorChanged(HmsParam param) {
	}

	public void organicNitrogenHydrolysisTemperatureFactorChanged(HmsParam param) {
	}

	public void organicNitrogenSettlingTemperatureFactorChanged(HmsParam param) {
	}

	public void ammoniumOxidationTemperatureFactorChanged(HmsParam param) {
	}

	public void ammoniumBenthicTemperatureFactorChanged(HmsParam param) {
	}

	public void nitrateDenitrificationTemperatureFactorChanged(HmsParam param) {
	}

	public void organicPhosphorusDecayTemperatureFactorChanged(HmsParam param) {
	}

	public void organicPhosphorusSettlingTemperatureFactorChanged(HmsParam param) {
	}

	public void inorganicPhosphorusBenthicTemperatureFactorChanged(HmsParam param) {
	}

	public void cbodDecayTemperatureFactorChanged(HmsParam param) {
	}

	public void cbodSettlingTemperatureFactorChanged(HmsParam param) {
	}

	public void reaerationTemperatureFactorChanged(HmsParam param) {
	}

	public void sedimentOxygenDemandTemperatureFactorChanged(HmsParam param) {
	}

	public void waterTemperatureChanged(HmsParam param) {
	}

	public void solarRadiationChanged(HmsParam param) {
	}

	public void dayLengthChanged(HmsParam param) {
	}

	public void depthChanged(HmsParam param) {
	}

	public void velocityChanged(HmsParam param) {
	}

	public void surfaceAreaChanged(HmsParam param) {
	}

	public void volumeChanged(HmsParam param) {
	}

	/**
	 * The last hook, reached only from onAlgalNonlinearSelfShadeChanged, the fifty-first callback.
	 */
	public void initialConditionsChanged(HmsParam param) {
	}

}
