/*
 * Declares the callbacks an AquaticProperties set makes on its listeners. release is called when
 * the set drops them all, and fifty-one change callbacks, one per coefficient, each take the
 * changed parameter. Listener in this package implements every one and forwards it to the hook in
 * the same position, so the declaration order here is the order that pairing follows.
 */
package hms.model.basin.waterquality;

import hms.HmsParam;

/**
 * Receives the change events of an AquaticProperties set, one callback per coefficient (each with
 * a copy of the changed parameter), and release() when the set drops its listeners.
 */
public interface PropertyListener {
	/**
	 * Listener's implementation detaches itself in answer, leaving it unregistered from the set.
	 */
	void release();

	/**
	 * Seven alpha callbacks numbered from zero come first, then their seven temperature
	 * corrections, also numbered from zero; the beta, K and sigma groups below number from one.
	 */
	void onAlpha0Changed(HmsParam param);
	void onAlpha1Changed(HmsParam param);
	void onAlpha2Changed(HmsParam param);
	void onAlpha3Changed(HmsParam param);
	void onAlpha4Changed(HmsParam param);
	void onAlpha5Changed(HmsParam param);
	void onAlpha6Changed(HmsParam param);
	void onAlphaTemperatureCorrect0Changed(HmsParam param);
	void onAlphaTemperatureCorrect1Changed(HmsParam param);
	void onAlphaTemperatureCorrect2Changed(HmsParam param);
	void onAlphaTemperatureCorrect3Changed(HmsParam param);
	void onAlphaTemperatureCorrect4Changed(HmsParam param);
	void onAlphaTemperatureCorrect5Changed(HmsParam param);
	void onAlphaTemperatureCorrect6Changed(HmsParam param);
	void onBeta1Changed(HmsParam param);
	void onBeta2Changed(HmsParam param);
	void onBeta3Changed(HmsParam param);
	void onBeta4Changed(HmsParam param);
	void onBetaTemperatureCorrect1Changed(HmsParam param);
	void onBetaTemperatureCorrect2Changed(HmsParam param);
	void onBetaTemperatureCorrect3Changed(HmsParam param);
	void onBetaTemperatureCorrect4Changed(HmsParam param);
	void onK1Changed(HmsParam param);
	void onK2Changed(HmsParam param);
	void onK3Changed(HmsParam param);
	void onK4Changed(HmsParam param);
	void onKTemperatureCorrect1Changed(HmsParam param);
	void onKTemperatureCorrect2Changed(HmsParam param);
	void onKTemperatureCorrect3Changed(HmsParam param);
	void onKTemperatureCorrect4Changed(HmsParam param);
	void onAlgaeRhoChanged(HmsParam param);
	void onAlgaeRhoTemperatureCorrectChanged(HmsParam param);
	void onAlgaeMuChanged(HmsParam param);
	void onAlgaeMuTemperatureCorrectChanged(HmsParam param);
	void onSigma1Changed(HmsParam param);
	void onSigma2Changed(HmsParam param);
	void onSigma3Changed(HmsParam param);
	void onSigma4Changed(HmsParam param);
	void onSigma5Changed(HmsParam param);
	void onSigmaTemperatureCorrect1Changed(HmsParam param);
	void onSigmaTemperatureCorrect2Changed(HmsParam param);
	void onSigmaTemperatureCorrect3Changed(HmsParam param);
	void onSigmaTemperatureCorrect4Changed(HmsParam param);
	void onSigmaTemperatureCorrect5Changed(HmsParam param);
	/**
	 * The last seven callbacks are three Michaelis-Menton ones and four outside any group;
	 * Listener maps them onto hooks forty-five to fifty-one.
	 */
	void onMichaelisMentonLightChanged(HmsParam param);
	void onMichaelisMentonNitrogenChanged(HmsParam param);
	void onMichaelisMentonPhosphorusChanged(HmsParam param);
	void onAmmoniaPreferenceChanged(HmsParam param);
	void onAlgalSelfShadeChanged(HmsParam param);
	void onAlgalLinearSelfShadeChanged(HmsParam param);
	void onAlgalNonlinearSelfShadeChanged(HmsParam param);
}
