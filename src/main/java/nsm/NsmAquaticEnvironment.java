package nsm;

import hms.model.basin.waterquality.AquaticProperties;

/**
 * Holds the kinetics coefficients used by computeKinetics. All values are set once, at
 * construction, from a single AquaticProperties object.
 */
public class NsmAquaticEnvironment 
{	
	/**
	 * Each coefficient pairs a base value with its own temperature correction; both are filled in
	 * loadCoefficients.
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
	 * Half-saturation constants for light, nitrogen and phosphorus. Their units are noted where
	 * they are read.
	 */
	protected double	   Kl;
	protected double	   Kn;
	protected double	   Kp;
	protected double      Pn;	//ammonia preference
	protected double      lambda0;	//algal self-shading
	protected double      lambda1;	//linear algal self-shading
	protected double      lambda2;	//nonlinear algal self-shading
	/**
	 * Not read from the properties; loadCoefficients fixes it at 1e-6 for every environment.
	 */
	protected double      min_do_conc;
	
	//// CONSTRUCTOR
	public NsmAquaticEnvironment (AquaticProperties aquaticProperties)
	{
		// Every property and its data object must be present. A null in any getter chain throws
		// NullPointerException and no environment is built.
		loadCoefficients(aquaticProperties);		
	}
	
	//// METHODS
	//Load coefficients from the aquatic properties
	//and initialize other parameters with defaults
	private void loadCoefficients(AquaticProperties aquaticProperties)
	{	
		// The first argument is the base value and the second its temperature correction, taken by
		// matching index or name. A line pairing the wrong getters still compiles and runs without
		// any error.
		alpha0.setCoefficient( aquaticProperties.getAlpha0().getData().value(), aquaticProperties.getAlphaTemperatureCorrect0().getDoubleValue() );
		alpha1.setCoefficient( aquaticProperties.getAlpha1().getData().value(), aquaticProperties.getAlphaTemperatureCorrect1().getDoubleValue() );
		alpha2.setCoefficient( aquaticProperties.getAlpha2().getData().value(), aquaticProperties.getAlphaTemperatureCorrect2().getDoubleValue() );
		alpha3.setCoefficient( aquaticProperties.getAlpha3().getData().value(), aquaticProperties.getAlphaTemperatureCorrect3().getDoubleValue() );
		alpha4.setCoefficient( aquaticProperties.getAlpha4().getData().value(), aquaticProperties.getAlphaTemperatureCorrect4().getDoubleValue() );
		alpha5.setCoefficient( aquaticProperties.getAlpha5().getData().value(), aquaticProperties.getAlphaTemperatureCorrect5().getDoubleValue() );
		alpha6.setCoefficient( aquaticProperties.getAlpha6().getData().value(), aquaticProperties.getAlphaTemperatureCorrect6().getDoubleValue() );
		beta1.setCoefficient( aquaticProperties.getBeta1().getData().value(), aquaticProperties.getBetaTemperatureCorrect1().getDoubleValue() );
		beta2.setCoefficient( aquaticProperties.getBeta2().getData().value(), aquaticProperties.getBetaTemperatureCorrect2().getDoubleValue() );
		beta3.setCoefficient( aquaticProperties.getBeta3().getData().value(), aquaticProperties.getBetaTemperatureCorrect3().getDoubleValue() );
		beta4.setCoefficient( aquaticProperties.getBeta4().getData().value(), aquaticProperties.getBetaTemperatureCorrect4().getDoubleValue() );
		K1.setCoefficient( aquaticProperties.getK1().getData().value(), aquaticProperties.getKTemperatureCorrect1().getDoubleValue() );
		K2.setCoefficient( aquaticProperties.getK2().getData().value(), aquaticProperties.getKTemperatureCorrect2().getDoubleValue() );
		K3.setCoefficient( aquaticProperties.getK3().getData().value(), aquaticProperties.getKTemperatureCorrect3().getDoubleValue() );
		K4.setCoefficient( aquaticProperties.getK4().getData().value(), aquaticProperties.getKTemperatureCorrect4().getDoubleValue() );
		// mu and rho take the algae values and their own corrections, not a numbered pair.
		mu.setCoefficient( aquaticProperties.getAlgaeMu().getData().value(), aquaticProperties.getAlgaeMuTemperatureCorrect().getDoubleValue() );
		rho.setCoefficient( aquaticProperties.getAlgaeRho().getData().value(), aquaticProperties.getAlgaeRhoTemperatureCorrect().getDoubleValue() );
		sigma1.setCoefficient( aquaticProperties.getSigma1().getData().value(), aquaticProperties.getSigmaTemperatureCorrect1().getDoubleValue() );
		sigma2.setCoefficient( aquaticProperties.getSigma2().getData().value(), aquaticProperties.getSigmaTemperatureCorrect2().getDoubleValue() );
		sigma3.setCoefficient( aquaticProperties.getSigma3().getData().value(), aquaticProperties.getSigmaTemperatureCorrect3().getDoubleValue() );
		sigma4.setCoefficient( aquaticProperties.getSigma4().getData().value(), aquaticProperties.getSigmaTemperatureCorrect4().getDoubleValue() );
		sigma5.setCoefficient( aquaticProperties.getSigma5().getData().value(), aquaticProperties.getSigmaTemperatureCorrect5().getDoubleValue() );
		// Kl, Kn and Kp are plain doubles with no temperature correction, unlike the
		// NsmCoefficient fields.
		Kl = aquaticProperties.getMichaelisMentonLight().getData().value();//(langley/day)
		Kn = aquaticProperties.getMichaelisMentonNitrogen().getData().value();//(mg N/l)
		Kp = aquaticProperties.getMichaelisMentonPhosphorus().getData().value();//(mg P/l)
		Pn = aquaticProperties.getAmmoniaPreference().getData().value();
		lambda0 = aquaticProperties.getAlgalSelfShade().getData().value();
		lambda1 = aquaticProperties.getAlgalLinearSelfShade().getData().value();
		lambda2 = aquaticProperties.getAlgalNonlinearSelfShade().getData().value();
		// The one constant here that does not come from aquaticProperties.
		min_do_conc = 1e-6;
	}		
}
