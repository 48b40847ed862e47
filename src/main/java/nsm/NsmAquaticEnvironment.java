/*
 * Gathers the nutrient-kinetics rate parameters for one water body from an AquaticProperties
 * source into fields that other code reads by direct access. Twenty-one coefficient objects each
 * take two numbers from the source, while the half-saturation constants, ammonia preference and
 * self-shading terms are stored as plain doubles. Every value is read once, in the constructor,
 * and nothing here refreshes them if the source changes afterwards.
 */
package nsm;

import hms.model.basin.waterquality.AquaticProperties;

public class NsmAquaticEnvironment 
{	
	/**
	 * Each coefficient is created by its field initializer, which runs before the constructor
	 * body, so loadCoefficients can call setCoefficient on every one without a null check.
	 */
	protected NsmCoefficient	alpha0 = new NsmCoefficient();
	protected NsmCoefficient	alpha1 = new NsmCoefficient();
	protected NsmCoefficient	alpha2 = new NsmCoefficient();
	protected NsmCoefficient	alpha3 = new NsmCoefficient();
	protected NsmCoefficient	alpha4 = new NsmCoefficient();
	protected NsmCoefficient	alpha5 = new NsmCoefficient();
	protected NsmCoefficient	alpha6 = new NsmCoefficient();
	protected NsmCoefficient	beta1 = new NsmCoefficient();
	protected NsmCoefficient	beta2 = new NsmCoefficient();
	protected NsmCoefficient	beta3 = new NsmCoefficient();
	protected NsmCoefficient	beta4 = new NsmCoefficient();
	protected NsmCoefficient	K1 = new NsmCoefficient();
	protected NsmCoefficient	K2 = new NsmCoefficient();
	protected NsmCoefficient	K3 = new NsmCoefficient();
	protected NsmCoefficient	K4 = new NsmCoefficient();
	protected NsmCoefficient	mu = new NsmCoefficient();
	protected NsmCoefficient	rho = new NsmCoefficient();
	protected NsmCoefficient	sigma1 = new NsmCoefficient();
	protected NsmCoefficient	sigma2 = new NsmCoefficient();
	protected NsmCoefficient	sigma3 = new NsmCoefficient();
	protected NsmCoefficient	sigma4 = new NsmCoefficient();
	protected NsmCoefficient	sigma5 = new NsmCoefficient();
	/**
	 * Kl, Kn and Kp are loaded from the Michaelis-Menton getters for light, nitrogen and
	 * phosphorus; their units are noted where they are assigned.
	 */
	protected double	   Kl;
	protected double	   Kn;
	protected double	   Kp;
	protected double      Pn;	//ammonia preference
	protected double      lambda0;	//algal self-shading
	protected double      lambda1;	//linear algal self-shading
	protected double      lambda2;	//nonlinear algal self-shading
	protected double      min_do_conc;
	
	//// CONSTRUCTOR
	public NsmAquaticEnvironment (AquaticProperties aquaticProperties)
	{
		// Every getter chain below is dereferenced without a null check, so an absent property in
		// aquaticProperties makes construction throw a NullPointerException instead of producing a
		// partly filled object.
		loadCoefficients(aquaticProperties);		
	}
	
	//// METHODS
	//Load coefficients from the aquatic properties
	//and initialize other parameters with defaults
	private void loadCoefficients(AquaticProperties aquaticProperties)
	{	
		// Each coefficient receives the value from its getter paired with the temperature-correct
		// value of the same index, for example alpha3 with getAlphaTemperatureCorrect3; keep the
		// indexes aligned when adding or moving lines.
		alpha0.setCoefficient( aquaticProperties.getAlpha0().getHecValue().value(), aquaticProperties.getAlphaTemperatureCorrect0().getValue() );
		alpha1.setCoefficient( aquaticProperties.getAlpha1().getHecValue().value(), aquaticProperties.getAlphaTemperatureCorrect1().getValue() );
		alpha2.setCoefficient( aquaticProperties.getAlpha2().getHecValue().value(), aquaticProperties.getAlphaTemperatureCorrect2().getValue() );
		alpha3.setCoefficient( aquaticProperties.getAlpha3().getHecValue().value(), aquaticProperties.getAlphaTemperatureCorrect3().getValue() );
		alpha4.setCoefficient( aquaticProperties.getAlpha4().getHecValue().value(), aquaticProperties.getAlphaTemperatureCorrect4().getValue() );
		alpha5.setCoefficient( aquaticProperties.getAlpha5().getHecValue().value(), aquaticProperties.getAlphaTemperatureCorrect5().getValue() );
		alpha6.setCoefficient( aquaticProperties.getAlpha6().getHecValue().value(), aquaticProperties.getAlphaTemperatureCorrect6().getValue() );
		beta1.setCoefficient( aquaticProperties.getBeta1().getHecValue().value(), aquaticProperties.getBetaTemperatureCorrect1().getValue() );
		beta2.setCoefficient( aquaticProperties.getBeta2().getHecValue().value(), aquaticProperties.getBetaTemperatureCorrect2().getValue() );
		beta3.setCoefficient( aquaticProperties.getBeta3().getHecValue().value(), aquaticProperties.getBetaTemperatureCorrect3().getValue() );
		beta4.setCoefficient( aquaticProperties.getBeta4().getHecValue().value(), aquaticProperties.getBetaTemperatureCorrect4().getValue() );
		K1.setCoefficient( aquaticProperties.getK1().getHecValue().value(), aquaticProperties.getKTemperatureCorrect1().getValue() );
		K2.setCoefficient( aquaticProperties.getK2().getHecValue().value(), aquaticProperties.getKTemperatureCorrect2().getValue() );
		K3.setCoefficient( aquaticProperties.getK3().getHecValue().value(), aquaticProperties.getKTemperatureCorrect3().getValue() );
		// K4 takes its value from getRangeValue, unlike K1 to K3, and sigma2 and sigma3 below do
		// the same, so copy the accessor line by line rather than by group.
		K4.setCoefficient( aquaticProperties.getK4().getRangeValue().value(), aquaticProperties.getKTemperatureCorrect4().getValue() );
		mu.setCoefficient( aquaticProperties.getAlgaeMu().getHecValue().value(), aquaticProperties.getAlgaeMuTemperatureCorrect().getValue() );
		rho.setCoefficient( aquaticProperties.getAlgaeRho().getHecValue().value(), aquaticProperties.getAlgaeRhoTemperatureCorrect().getValue() );
		sigma1.setCoefficient( aquaticProperties.getSigma1().getHecValue().value(), aquaticProperties.getSigmaTemperatureCorrect1().getValue() );
		sigma2.setCoefficient( aquaticProperties.getSigma2().getRangeValue().value(), aquaticProperties.getSigmaTemperatureCorrect2().getValue() );
		sigma3.setCoefficient( aquaticProperties.getSigma3().getRangeValue().value(), aquaticProperties.getSigmaTemperatureCorrect3().getValue() );
		sigma4.setCoefficient( aquaticProperties.getSigma4().getHecValue().value(), aquaticProperties.getSigmaTemperatureCorrect4().getValue() );
		sigma5.setCoefficient( aquaticProperties.getSigma5().getHecValue().value(), aquaticProperties.getSigmaTemperatureCorrect5().getValue() );
		Kl = aquaticProperties.getMichaelisMentonLight().getHecValue().value();//(langley/day)
		Kn = aquaticProperties.getMichaelisMentonNitrogen().getHecValue().value();//(mg N/l)
		Kp = aquaticProperties.getMichaelisMentonPhosphorus().getHecValue().value();//(mg P/l)
		// Pn and the three lambda terms are copied as single numbers with no temperature
		// correction, unlike the coefficient objects above.
		Pn = aquaticProperties.getAmmoniaPreference().getHecValue().value();
		lambda0 = aquaticProperties.getAlgalSelfShade().getHecValue().value();
		lambda1 = aquaticProperties.getAlgalLinearSelfShade().getHecValue().value();
		lambda2 = aquaticProperties.getAlgalNonlinearSelfShade().getHecValue().value();
		// Not read from the properties, so every environment built gets the same 1e-6.
		min_do_conc = 1e-6;
	}		
}
