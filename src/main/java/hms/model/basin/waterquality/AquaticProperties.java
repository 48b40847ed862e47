/*
 * Keeps fifty-one HmsParam values for the aquatic kinetics of a water quality model and starts
 * them from fixed defaults. Callers can read copies of them, change them one at a time, load them
 * from keyword records, write them as labelled text and check them. Each setter compares the new
 * HecDouble with the stored one. Only when they differ does it store the value, raise the changed
 * flag and hand a fresh copy of that parameter to every registered PropertyListener through the
 * matching on...Changed callback. readProperties and writeProperties both clear the flag, so it
 * marks edits made since the last load or save. The object is also the unit converter for five of
 * its own parameters, scaling their values in toMetric and toEnglish.
 */
package hms.model.basin.waterquality;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.util.HecDouble;

import hms.Defaults;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.ParamConverter;
import hms.loader.ParamRecord;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Holds the aquatic kinetic parameters of the water quality model and
 * notifies registered listeners when a value changes.</p>
 */
public class AquaticProperties
	implements ParamConverter {

	/**
	 * Alpha rates 0 to 6. Every parameter field here is created in both constructors, defaulted in
	 * setDefaults and handled in setPrecision, writeProperties, readProperties, validate, a
	 * getter, a setter and a notify method. A new parameter has to be added in each of those
	 * places and needs a PropertyListener callback.
	 */
	private HmsParam alpha0;
	private HmsParam alpha1;
	private HmsParam alpha2;
	private HmsParam alpha3;
	private HmsParam alpha4;
	private HmsParam alpha5;
	private HmsParam alpha6;
	/**
	 * Temperature-correction factors paired by index with alpha0 to alpha6; setDefaults parses 1.0
	 * for all of them except alphaTemperatureCorrect2, which gets 1.047.
	 */
	private HmsParam alphaTemperatureCorrect0;
	private HmsParam alphaTemperatureCorrect1;
	private HmsParam alphaTemperatureCorrect2;
	private HmsParam alphaTemperatureCorrect3;
	private HmsParam alphaTemperatureCorrect4;
	private HmsParam alphaTemperatureCorrect5;
	private HmsParam alphaTemperatureCorrect6;
	/**
	 * Beta rates 1 to 4, followed by their temperature corrections; setDefaults parses 0.10, 0.20,
	 * 0.20 and 0.01 for the rates.
	 */
	private HmsParam beta1;
	private HmsParam beta2;
	private HmsParam beta3;
	private HmsParam beta4;
	private HmsParam betaTemperatureCorrect1;
	private HmsParam betaTemperatureCorrect2;
	private HmsParam betaTemperatureCorrect3;
	private HmsParam betaTemperatureCorrect4;
	/**
	 * K rates 1 to 4. Only k4 among them is given this object as its converter, and only k4 is
	 * retagged by setUnitSystem.
	 */
	private HmsParam k1;
	private HmsParam k2;
	private HmsParam k3;
	private HmsParam k4;
	private HmsParam kTemperatureCorrect1;
	private HmsParam kTemperatureCorrect2;
	private HmsParam kTemperatureCorrect3;
	private HmsParam kTemperatureCorrect4;
	/**
	 * Algae mu and rho rates, each with its own temperature correction; setDefaults parses 1.0 and
	 * 0.05 for the rates and 1.047 for both corrections.
	 */
	private HmsParam algaeMu;
	private HmsParam algaeMuTemperatureCorrect;
	private HmsParam algaeRho;
	private HmsParam algaeRhoTemperatureCorrect;
	/**
	 * Sigma rates 1 to 5. Like k4, sigma2 and sigma3 have this object as converter and are
	 * retagged by setUnitSystem.
	 */
	private HmsParam sigma1;
	private HmsParam sigma2;
	private HmsParam sigma3;
	private HmsParam sigma4;
	private HmsParam sigma5;
	private HmsParam sigmaTemperatureCorrect1;
	private HmsParam sigmaTemperatureCorrect2;
	private HmsParam sigmaTemperatureCorrect3;
	private HmsParam sigmaTemperatureCorrect4;
	private HmsParam sigmaTemperatureCorrect5;
	/**
	 * Michaelis Menton constants for light, nitrogen and phosphorus. Only the light constant has
	 * this object as converter, and its conversion carries an extra scale factor.
	 */
	private HmsParam michaelisMentonLight;
	private HmsParam michaelisMentonNitrogen;
	private HmsParam michaelisMentonPhosphorus;
	private HmsParam ammoniaPreference;
	/**
	 * Self-shade terms; algalSelfShade is the only one of the three that the constructors give
	 * this object as converter.
	 */
	private HmsParam algalSelfShade;
	private HmsParam algalLinearSelfShade;
	private HmsParam algalNonlinearSelfShade;
	/**
	 * Registered PropertyListener objects. The list is guarded by synchronizing on the list
	 * itself, not on this object. It is protected, so subclasses can reach it directly, and the
	 * notify methods skip any entry that is not a PropertyListener.
	 */
	protected List                listeners;
	/**
	 * Dirty flag raised by every notify method. It is cleared by construction, readProperties and
	 * writeProperties, and is left alone by setDefaults, setPrecision and setUnitSystem.
	 */
	private boolean               changed;

	/**
	 * Builds each parameter from its Defaults identifier, fills in the default values and only
	 * then creates the listener list, so a new instance starts with values, no listeners and a
	 * cleared flag.
	 */
	public AquaticProperties() {

		super();

		alpha0 = new HmsParam(Defaults.ALPHA0);
		alpha1 = new HmsParam(Defaults.ALPHA1);
		alpha2 = new HmsParam(Defaults.ALPHA2);
		alpha3 = new HmsParam(Defaults.ALPHA3);
		alpha4 = new HmsParam(Defaults.ALPHA4);
		alpha5 = new HmsParam(Defaults.ALPHA5);
		alpha6 = new HmsParam(Defaults.ALPHA6);
		alphaTemperatureCorrect0 = new HmsParam(Defaults.DEFAULT_PARAM);
		alphaTemperatureCorrect1 = new HmsParam(Defaults.DEFAULT_PARAM);
		alphaTemperatureCorrect2 = new HmsParam(Defaults.DEFAULT_PARAM);
		alphaTemperatureCorrect3 = new HmsParam(Defaults.DEFAULT_PARAM);
		alphaTemperatureCorrect4 = new HmsParam(Defaults.DEFAULT_PARAM);
		alphaTemperatureCorrect5 = new HmsParam(Defaults.DEFAULT_PARAM);
		alphaTemperatureCorrect6 = new HmsParam(Defaults.DEFAULT_PARAM);
		beta1 = new HmsParam(Defaults.BETA1);
		beta2 = new HmsParam(Defaults.BETA2);
		beta3 = new HmsParam(Defaults.BETA3);
		beta4 = new HmsParam(Defaults.BETA4);
		betaTemperatureCorrect1 = new HmsParam(Defaults.DEFAULT_PARAM);
		betaTemperatureCorrect2 = new HmsParam(Defaults.DEFAULT_PARAM);
		betaTemperatureCorrect3 = new HmsParam(Defaults.DEFAULT_PARAM);
		betaTemperatureCorrect4 = new HmsParam(Defaults.DEFAULT_PARAM);
		k1 = new HmsParam(Defaults.K1);
		k2 = new HmsParam(Defaults.K2);
		k3 = new HmsParam(Defaults.K3);
		k4 = new HmsParam(Defaults.K4);
		// This object becomes k4's converter, so conversions of k4 go through toMetric and
		// toEnglish below. sigma2, sigma3, the light constant and algalSelfShade are given the
		// same converter further down.
		k4.setConverter(this);
		kTemperatureCorrect1 = new HmsParam(Defaults.DEFAULT_PARAM);
		kTemperatureCorrect2 = new HmsParam(Defaults.DEFAULT_PARAM);
		kTemperatureCorrect3 = new HmsParam(Defaults.DEFAULT_PARAM);
		kTemperatureCorrect4 = new HmsParam(Defaults.DEFAULT_PARAM);
		algaeMu = new HmsParam(Defaults.ALGAE_MU);
		algaeMuTemperatureCorrect = new HmsParam(Defaults.DEFAULT_PARAM);
		algaeRho = new HmsParam(Defaults.ALGAE_RHO);
		algaeRhoTemperatureCorrect = new HmsParam(Defaults.DEFAULT_PARAM);
		sigma1 = new HmsParam(Defaults.SIGMA1);
		sigma2 = new HmsParam(Defaults.SIGMA2);
		sigma2.setConverter(this);
		sigma3 = new HmsParam(Defaults.SIGMA3);
		sigma3.setConverter(this);
		sigma4 = new HmsParam(Defaults.SIGMA4);
		sigma5 = new HmsParam(Defaults.SIGMA5);
		sigmaTemperatureCorrect1 = new HmsParam(Defaults.DEFAULT_PARAM);
		sigmaTemperatureCorrect2 = new HmsParam(Defaults.DEFAULT_PARAM);
		sigmaTemperatureCorrect3 = new HmsParam(Defaults.DEFAULT_PARAM);
		sigmaTemperatureCorrect4 = new HmsParam(Defaults.DEFAULT_PARAM);
		sigmaTemperatureCorrect5 = new HmsParam(Defaults.DEFAULT_PARAM);
		michaelisMentonLight = new HmsParam(Defaults.MICHAELIS_MENTON_LIGHT);
		michaelisMentonLight.setConverter(this);
		michaelisMentonNitrogen = new HmsParam(Defaults.MICHAELIS_MENTON_NITROGEN);
		michaelisMentonPhosphorus = new HmsParam(Defaults.MICHAELIS_MENTON_PHOSPHORUS);
		ammoniaPreference = new HmsParam(Defaults.AMMONIA_PREFERENCE);
		algalSelfShade = new HmsParam(Defaults.ALGAL_SELF_SHADE);
		algalSelfShade.setConverter(this);
		algalLinearSelfShade = new HmsParam(Defaults.ALGAL_LINEAR_SELF_SHADE);
		algalNonlinearSelfShade = new HmsParam(Defaults.ALGAL_NONLINEAR_SELF_SHADE);

		// setDefaults writes through parseString on the fields rather than through the set
		// methods. That matters at this point because listeners is still null, and any notify
		// method would throw NullPointerException on synchronized(listeners).
		setDefaults();

		// A new instance counts as unchanged even though setDefaults has just filled in every
		// value.
		listeners = new ArrayList();
		changed = false;

		}

	/**
	 * Builds each parameter as a new HmsParam from the matching one in another instance. The
	 * source's listeners are not carried over, and the copy starts unchanged whatever the source's
	 * flag says.
	 */
	public AquaticProperties(AquaticProperties properties) {

		super();

		alpha0 = new HmsParam(properties.alpha0);
		alpha1 = new HmsParam(properties.alpha1);
		alpha2 = new HmsParam(properties.alpha2);
		alpha3 = new HmsParam(properties.alpha3);
		alpha4 = new HmsParam(properties.alpha4);
		alpha5 = new HmsParam(properties.alpha5);
		alpha6 = new HmsParam(properties.alpha6);
		alphaTemperatureCorrect0 = new HmsParam(properties.alphaTemperatureCorrect0);
		alphaTemperatureCorrect1 = new HmsParam(properties.alphaTemperatureCorrect1);
		alphaTemperatureCorrect2 = new HmsParam(properties.alphaTemperatureCorrect2);
		alphaTemperatureCorrect3 = new HmsParam(properties.alphaTemperatureCorrect3);
		alphaTemperatureCorrect4 = new HmsParam(properties.alphaTemperatureCorrect4);
		alphaTemperatureCorrect5 = new HmsParam(properties.alphaTemperatureCorrect5);
		alphaTemperatureCorrect6 = new HmsParam(properties.alphaTemperatureCorrect6);
		beta1 = new HmsParam(properties.beta1);
		beta2 = new HmsParam(properties.beta2);
		beta3 = new HmsParam(properties.beta3);
		beta4 = new HmsParam(properties.beta4);
		betaTemperatureCorrect1 = new HmsParam(properties.betaTemperatureCorrect1);
		betaTemperatureCorrect2 = new HmsParam(properties.betaTemperatureCorrect2);
		betaTemperatureCorrect3 = new HmsParam(properties.betaTemperatureCorrect3);
		betaTemperatureCorrect4 = new HmsParam(properties.betaTemperatureCorrect4);
		k1 = new HmsParam(properties.k1);
		k2 = new HmsParam(properties.k2);
		k3 = new HmsParam(properties.k3);
		k4 = new HmsParam(properties.k4);
		// The converter is set to this new object after copying, so the copy's k4, sigma2, sigma3,
		// light constant and algalSelfShade convert through the copy rather than through the
		// source.
		k4.setConverter(this);
		kTemperatureCorrect1 = new HmsParam(properties.kTemperatureCorrect1);
		kTemperatureCorrect2 = new HmsParam(properties.kTemperatureCorrect2);
		kTemperatureCorrect3 = new HmsParam(properties.kTemperatureCorrect3);
		kTemperatureCorrect4 = new HmsParam(properties.kTemperatureCorrect4);
		algaeMu = new HmsParam(properties.algaeMu);
		algaeMuTemperatureCorrect = new HmsParam(properties.algaeMuTemperatureCorrect);
		algaeRho = new HmsParam(properties.algaeRho);
		algaeRhoTemperatureCorrect = new HmsParam(properties.algaeRhoTemperatureCorrect);
		sigma1 = new HmsParam(properties.sigma1);
		sigma2 = new HmsParam(properties.sigma2);
		sigma2.setConverter(this);
		sigma3 = new HmsParam(properties.sigma3);
		sigma3.setConverter(this);
		sigma4 = new HmsParam(properties.sigma4);
		sigma5 = new HmsParam(properties.sigma5);
		sigmaTemperatureCorrect1 = new HmsParam(properties.sigmaTemperatureCorrect1);
		sigmaTemperatureCorrect2 = new HmsParam(properties.sigmaTemperatureCorrect2);
		sigmaTemperatureCorrect3 = new HmsParam(properties.sigmaTemperatureCorrect3);
		sigmaTemperatureCorrect4 = new HmsParam(properties.sigmaTemperatureCorrect4);
		sigmaTemperatureCorrect5 = new HmsParam(properties.sigmaTemperatureCorrect5);
		michaelisMentonLight = new HmsParam(properties.michaelisMentonLight);
		michaelisMentonLight.setConverter(this);
		michaelisMentonNitrogen = new HmsParam(properties.michaelisMentonNitrogen);
		michaelisMentonPhosphorus = new HmsParam(properties.michaelisMentonPhosphorus);
		ammoniaPreference = new HmsParam(properties.ammoniaPreference);
		algalSelfShade = new HmsParam(properties.algalSelfShade);
		algalSelfShade.setConverter(this);
		algalLinearSelfShade = new HmsParam(properties.algalLinearSelfShade);
		algalNonlinearSelfShade = new HmsParam(properties.algalNonlinearSelfShade);

		// The listener list is new and empty, so no listener of the source object hears about
		// changes made to this copy.
		listeners = new ArrayList();
		changed = false;
		}

	/**
	 * Public so that owners can clear or raise the flag themselves, for example after saving by
	 * other means. It takes no lock, unlike the synchronized setters that reach it through the
	 * notify methods.
	 */
	public void setChanged(boolean flag) {

		changed = flag;
		}

	/**
	 * True if a setter stored a differing value since construction or since the last
	 * readProperties, writeProperties or explicit setChanged(false).
	 */
	public boolean isChanged() {

		return changed;
		}

	/**
	 * Calls release on every registered listener and then empties the list, so an owner discarding
	 * this object can detach all listeners in one call.
	 */
	public void releaseListeners() {
		// A null or empty list is skipped without taking its lock.
		if (listeners != null && listeners.size() > 0) {
			synchronized (listeners) {
				// Walking a snapshot lets a listener's release call removeListener on this object.
				// The same thread already holds the list's lock, and the removal changes only the
				// original list, not the one being iterated.
				Iterator iterator = (new ArrayList(listeners)).iterator();
				while (iterator.hasNext()) {
					PropertyListener listener = (PropertyListener)iterator.next();
					listener.release();
					}
				// A concurrent addListener waits on the same lock and so runs after the clear,
				// placing its listener in the emptied list.
				listeners.clear();
				}
			}
		}

	/**
	 * No duplicate check is made, so a listener added twice is notified twice for every change.
	 */
	public void addListener(PropertyListener listener) {

		synchronized (listeners) { listeners.add(listener); }
		}

	/**
	 * ArrayList.remove drops only the first matching entry, and does nothing if the listener was
	 * never added.
	 */
	public void removeListener(PropertyListener listener) {

		synchronized (listeners) { listeners.remove(listener); }
		}

	/**
	 * Converts a parameter's stored value to metric. It picks a branch by matching the parameter's
	 * identifier against Defaults constants and returns null when no branch matches. Each branch
	 * divides a new HecDouble, built from the stored value, by a HecDataConversion factor.
	 */
	@Override
	public HecDouble toMetric(HmsParam param) {

		HecDouble hd = null;

		// K 4, Sigma 2, Sigma 3 and the light constant all divide by conversionFactor(110, 210);
		// the three self-shade identifiers divide by conversionFactor(100, 200) instead.
		if(param.getParam().matches(Defaults.K4)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(110,
				210));
			}
		else if(param.getParam().matches(Defaults.SIGMA2)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(110,
				210));
			}
		else if(param.getParam().matches(Defaults.SIGMA3)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(110,
				210));
			}
		else if(param.getParam().matches(Defaults.MICHAELIS_MENTON_LIGHT)) {
			// The light constant's quotient is then multiplied by 0.003968320719328, and toEnglish
			// multiplies by 251.9957611111. The product of the two multipliers is 1.0000000 to the
			// digits given, so a metric and back round trip keeps the value whenever the two
			// conversion factors cancel as well.
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(110,
				210));
			// additional scale factor for the light constant
			hd.multiply(0.003968320719328);
			}
		else if(param.getParam().matches(Defaults.ALGAL_SELF_SHADE)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(100,
				200));
			}
		else if(param.getParam().matches(Defaults.ALGAL_LINEAR_SELF_SHADE)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(100,
				200));
			}
		else if(param.getParam().matches(Defaults.ALGAL_NONLINEAR_SELF_SHADE)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(100,
				200));
			}

		// Null here means the identifier matched none of the seven branches.
		return(hd);
		}

	/**
	 * Mirror of toMetric for the same seven identifiers. The conversion-factor arguments are
	 * swapped (210 to 110, 200 to 100), and an unmatched identifier again gives null.
	 */
	@Override
	public HecDouble toEnglish(HmsParam param) {

		HecDouble hd = null;

		if(param.getParam().matches(Defaults.K4)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(210,
                          110));
			}
		else if(param.getParam().matches(Defaults.SIGMA2)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(210,
                          110));
			}
		else if(param.getParam().matches(Defaults.SIGMA3)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(210,
                          110));
			}
		else if(param.getParam().matches(Defaults.MICHAELIS_MENTON_LIGHT)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(210,
                          110));
			// inverse of the scale factor applied in toMetric
			hd.multiply(251.9957611111);
			}
		else if(param.getParam().matches(Defaults.ALGAL_SELF_SHADE)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(200,
                          100));
			}
		else if(param.getParam().matches(Defaults.ALGAL_LINEAR_SELF_SHADE)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(200,
                          100));
			}
		else if(param.getParam().matches(Defaults.ALGAL_NONLINEAR_SELF_SHADE)) {
			hd = new HecDouble(param.getHecValue());
			hd.divide(HecDataConversion.conversionFactor(200,
                          100));
			}

		return(hd);
		}

	/**
	 * Applies one precision to all fifty-one parameters under this object's lock. It neither
	 * notifies listeners nor touches the changed flag, and a later setDefaults call puts every
	 * precision back to 2.
	 */
	public synchronized void setPrecision(int precision) {

		alpha0.setPrecision(precision);
		alpha1.setPrecision(precision);
		alpha2.setPrecision(precision);
		alpha3.setPrecision(precision);
		alpha4.setPrecision(precision);
		alpha5.setPrecision(precision);
		alpha6.setPrecision(precision);
		alphaTemperatureCorrect0.setPrecision(precision);
		alphaTemperatureCorrect1.setPrecision(precision);
		alphaTemperatureCorrect2.setPrecision(precision);
		alphaTemperatureCorrect3.setPrecision(precision);
		alphaTemperatureCorrect4.setPrecision(precision);
		alphaTemperatureCorrect5.setPrecision(precision);
		alphaTemperatureCorrect6.setPrecision(precision);
		beta1.setPrecision(precision);
		beta2.setPrecision(precision);
		beta3.setPrecision(precision);
		beta4.setPrecision(precision);
		betaTemperatureCorrect1.setPrecision(precision);
		betaTemperatureCorrect2.setPrecision(precision);
		betaTemperatureCorrect3.setPrecision(precision);
		betaTemperatureCorrect4.setPrecision(precision);
		k1.setPrecision(precision);
		k2.setPrecision(precision);
		k3.setPrecision(precision);
		k4.setPrecision(precision);
		kTemperatureCorrect1.setPrecision(precision);
		kTemperatureCorrect2.setPrecision(precision);
		kTemperatureCorrect3.setPrecision(precision);
		kTemperatureCorrect4.setPrecision(precision);
		algaeMu.setPrecision(precision);
		algaeMuTemperatureCorrect.setPrecision(precision);
		algaeRho.setPrecision(precision);
		algaeRhoTemperatureCorrect.setPrecision(precision);
		sigma1.setPrecision(precision);
		sigma2.setPrecision(precision);
		sigma3.setPrecision(precision);
		sigma4.setPrecision(precision);
		sigma5.setPrecision(precision);
		sigmaTemperatureCorrect1.setPrecision(precision);
		sigmaTemperatureCorrect2.setPrecision(precision);
		sigmaTemperatureCorrect3.setPrecision(precision);
		sigmaTemperatureCorrect4.setPrecision(precision);
		sigmaTemperatureCorrect5.setPrecision(precision);
		michaelisMentonLight.setPrecision(precision);
		michaelisMentonNitrogen.setPrecision(precision);
		michaelisMentonPhosphorus.setPrecision(precision);
		ammoniaPreference.setPrecision(precision);
		algalSelfShade.setPrecision(precision);
		algalLinearSelfShade.setPrecision(precision);
		algalNonlinearSelfShade.setPrecision(precision);
		}

	/**
	 * Writes a header, one labelled line per parameter in declaration order with each value from
	 * formatValue(3), and an end line. It then clears the changed flag. The labels contain spaces
	 * ("Alpha 0") while readProperties matches keywords without them ("Alpha0"); this class does
	 * not map one form to the other.
	 */
	public synchronized void writeProperties(PrintWriter pw) {

		pw.println("     Aquatic Properties: ");
		pw.println("     Alpha 0: " + alpha0.formatValue(3));
		pw.println("     Alpha 1: " + alpha1.formatValue(3));
		pw.println("     Alpha 2: " + alpha2.formatValue(3));
		pw.println("     Alpha 3: " + alpha3.formatValue(3));
		pw.println("     Alpha 4: " + alpha4.formatValue(3));
		pw.println("     Alpha 5: " + alpha5.formatValue(3));
		pw.println("     Alpha 6: " + alpha6.formatValue(3));
		pw.println("     Alpha Temperature Correct 0: " + alphaTemperatureCorrect0.formatValue(3));
		pw.println("     Alpha Temperature Correct 1: " + alphaTemperatureCorrect1.formatValue(3));
		pw.println("     Alpha Temperature Correct 2: " + alphaTemperatureCorrect2.formatValue(3));
		pw.println("     Alpha Temperature Correct 3: " + alphaTemperatureCorrect3.formatValue(3));
		pw.println("     Alpha Temperature Correct 4: " + alphaTemperatureCorrect4.formatValue(3));
		pw.println("     Alpha Temperature Correct 5: " + alphaTemperatureCorrect5.formatValue(3));
		pw.println("     Alpha Temperature Correct 6: " + alphaTemperatureCorrect6.formatValue(3));
		pw.println("     Beta 1: " + beta1.formatValue(3));
		pw.println("     Beta 2: " + beta2.formatValue(3));
		pw.println("     Beta 3: " + beta3.formatValue(3));
		pw.println("     Beta 4: " + beta4.formatValue(3));
		pw.println("     Beta Temperature Correct 1: " + betaTemperatureCorrect1.formatValue(3));
		pw.println("     Beta Temperature Correct 2: " + betaTemperatureCorrect2.formatValue(3));
		pw.println("     Beta Temperature Correct 3: " + betaTemperatureCorrect3.formatValue(3));
		pw.println("     Beta Temperature Correct 4: " + betaTemperatureCorrect4.formatValue(3));
		pw.println("     K 1: " + k1.formatValue(3));
		pw.println("     K 2: " + k2.formatValue(3));
		pw.println("     K 3: " + k3.formatValue(3));
		pw.println("     K 4: " + k4.formatValue(3));
		pw.println("     K Temperature Correct 1: " + kTemperatureCorrect1.formatValue(3));
		pw.println("     K Temperature Correct 2: " + kTemperatureCorrect2.formatValue(3));
		pw.println("     K Temperature Correct 3: " + kTemperatureCorrect3.formatValue(3));
		pw.println("     K Temperature Correct 4: " + kTemperatureCorrect4.formatValue(3));
		pw.println("     Algae mu: " + algaeMu.formatValue(3));
		pw.println("     Algae mu Temperature Correct: " + algaeMuTemperatureCorrect.formatValue(3));
		pw.println("     Algae rho: " + algaeRho.formatValue(3));
		pw.println("     Algae rho Temperature Correct: " + algaeRhoTemperatureCorrect.formatValue(3));
		pw.println("     Sigma 1: " + sigma1.formatValue(3));
		pw.println("     Sigma 2: " + sigma2.formatValue(3));
		pw.println("     Sigma 3: " + sigma3.formatValue(3));
		pw.println("     Sigma 4: " + sigma4.formatValue(3));
		pw.println("     Sigma 5: " + sigma5.formatValue(3));
		pw.println("     Sigma Temperature Correct 1: " + sigmaTemperatureCorrect1.formatValue(3));
		pw.println("     Sigma Temperature Correct 2: " + sigmaTemperatureCorrect2.formatValue(3));
		pw.println("     Sigma Temperature Correct 3: " + sigmaTemperatureCorrect3.formatValue(3));
		pw.println("     Sigma Temperature Correct 4: " + sigmaTemperatureCorrect4.formatValue(3));
		pw.println("     Sigma Temperature Correct 5: " + sigmaTemperatureCorrect5.formatValue(3));
		pw.println("     Michaelis Menton Light: " + michaelisMentonLight.formatValue(3));
		pw.println("     Michaelis Menton Nitrogen: " + michaelisMentonNitrogen.formatValue(3));
		pw.println("     Michaelis Menton Phosphorus: " + michaelisMentonPhosphorus.formatValue(3));
		pw.println("     Ammonia Preference: " + ammoniaPreference.formatValue(3));
		pw.println("     Algal Self Shade: " + algalSelfShade.formatValue(3));
		pw.println("     Algal Linear Self Shade: " + algalLinearSelfShade.formatValue(3));
		pw.println("     Algal Nonlinear Self Shade: " + algalNonlinearSelfShade.formatValue(3));
		pw.println("     End Aquatic Properties: ");

		// PrintWriter does not throw on write errors, so the flag is cleared even when the output
		// failed; the writer is neither flushed nor closed here.
		setChanged(false);
		}

	/**
	 * <p>Searches a list of parameter records for keywords and sets their values.</p>
	 *
	 * @param records  the list to be searched
	 */
	public void readProperties(List records) {

		ParamRecord record;

		// One scratch HmsParam, created once, parses every record value in turn. Parse mode 3 is
		// set before the loop, so it applies to all records.
		HmsParam	parameter = new HmsParam();
		parameter.setParseMode(3);

		// The scan starts at index 0 and does not wait for the AquaticProperties header, so an
		// unused matching record placed before the header is applied too. An empty list runs no
		// iterations and only clears the flag.
		for (int count = 0, size = records.size(); count < size; ++count) {
			record = (ParamRecord)records.get(count);
			// Records already consumed by another reader are skipped. Each record matched here is
			// marked used so that later readers skip it, and names that match nothing stay unused
			// for others.
			if (!record.used) {
				// The header only marks itself used. It does not reset values, so any parameter
				// without a record keeps its current value.
				if (record.name.equalsIgnoreCase("AquaticProperties")) {
					record.used = true;
					} else if (record.name.equalsIgnoreCase("Alpha0")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlpha0(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Alpha1")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlpha1(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Alpha2")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlpha2(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Alpha3")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlpha3(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Alpha4")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlpha4(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Alpha5")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlpha5(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Alpha6")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlpha6(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlphaTemperatureCorrect0")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlphaTemperatureCorrect0(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlphaTemperatureCorrect1")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlphaTemperatureCorrect1(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlphaTemperatureCorrect2")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlphaTemperatureCorrect2(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlphaTemperatureCorrect3")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlphaTemperatureCorrect3(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlphaTemperatureCorrect4")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlphaTemperatureCorrect4(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlphaTemperatureCorrect5")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlphaTemperatureCorrect5(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlphaTemperatureCorrect6")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlphaTemperatureCorrect6(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Beta1")) {
					record.used = true;
					parameter.parseString(record.value);
					setBeta1(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Beta2")) {
					record.used = true;
					parameter.parseString(record.value);
					setBeta2(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Beta3")) {
					record.used = true;
					parameter.parseString(record.value);
					setBeta3(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Beta4")) {
					record.used = true;
					parameter.parseString(record.value);
					setBeta4(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("BetaTemperatureCorrect1")) {
					record.used = true;
					parameter.parseString(record.value);
					setBetaTemperatureCorrect1(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("BetaTemperatureCorrect2")) {
					record.used = true;
					parameter.parseString(record.value);
					setBetaTemperatureCorrect2(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("BetaTemperatureCorrect3")) {
					record.used = true;
					parameter.parseString(record.value);
					setBetaTemperatureCorrect3(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("BetaTemperatureCorrect4")) {
					record.used = true;
					parameter.parseString(record.value);
					setBetaTemperatureCorrect4(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("K1")) {
					record.used = true;
					parameter.parseString(record.value);
					setK1(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("K2")) {
					record.used = true;
					parameter.parseString(record.value);
					setK2(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("K3")) {
					record.used = true;
					parameter.parseString(record.value);
					setK3(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("K4")) {
					record.used = true;
					parameter.parseString(record.value);
					setK4(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("KTemperatureCorrect1")) {
					record.used = true;
					parameter.parseString(record.value);
					setKTemperatureCorrect1(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("KTemperatureCorrect2")) {
					record.used = true;
					parameter.parseString(record.value);
					setKTemperatureCorrect2(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("KTemperatureCorrect3")) {
					record.used = true;
					parameter.parseString(record.value);
					setKTemperatureCorrect3(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("KTemperatureCorrect4")) {
					record.used = true;
					parameter.parseString(record.value);
					setKTemperatureCorrect4(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlgaeRho")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlgaeRho(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlgaeRhoTemperatureCorrect")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlgaeRhoTemperatureCorrect(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlgaeMu")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlgaeMu(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlgaeMuTemperatureCorrect")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlgaeMuTemperatureCorrect(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Sigma1")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigma1(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Sigma2")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigma2(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Sigma3")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigma3(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Sigma4")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigma4(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("Sigma5")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigma5(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("SigmaTemperatureCorrect1")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigmaTemperatureCorrect1(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("SigmaTemperatureCorrect2")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigmaTemperatureCorrect2(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("SigmaTemperatureCorrect3")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigmaTemperatureCorrect3(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("SigmaTemperatureCorrect4")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigmaTemperatureCorrect4(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("SigmaTemperatureCorrect5")) {
					record.used = true;
					parameter.parseString(record.value);
					setSigmaTemperatureCorrect5(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("MichaelisMentonLight")) {
					record.used = true;
					parameter.parseString(record.value);
					setMichaelisMentonLight(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("MichaelisMentonNitrogen")) {
					record.used = true;
					parameter.parseString(record.value);
					setMichaelisMentonNitrogen(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("MichaelisMentonPhosphorus")) {
					record.used = true;
					parameter.parseString(record.value);
					setMichaelisMentonPhosphorus(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AmmoniaPreference")) {
					record.used = true;
					parameter.parseString(record.value);
					setAmmoniaPreference(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlgalSelfShade")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlgalSelfShade(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlgalLinearSelfShade")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlgalLinearSelfShade(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("AlgalNonlinearSelfShade")) {
					record.used = true;
					parameter.parseString(record.value);
					setAlgalNonlinearSelfShade(parameter.getHecValue());
					} else if (record.name.equalsIgnoreCase("EndAquaticProperties")) {
					record.used = true;
					break;
					}
				}
			}

		// Setters called while loading raised the changed flag. Clearing it here makes a freshly
		// loaded object count as unchanged, and this happens even when nothing matched.
		setChanged(false);
		}

	/**
	 * <p>Checks whether the parameters are valid and reports each invalid one
	 * to the error processor.</p>
	 *
	 * @return the number of errors found
	 */
   	public int validate() {

		int	errors = 0;
		Object[] args = null;

		// Each parameter adds at most one error: an undefined value reports the even code of its
		// pair, and a defined value with any nonzero rangeStatus reports the odd code. Checking
		// continues after a failure so that every bad parameter is reported, and args stays null
		// for every call.
		if(!alpha0.isDefined()) {
			ErrorProcessor.notifyError(44000,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alpha0.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44001,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alpha1.isDefined()) {
			ErrorProcessor.notifyError(44002,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alpha1.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44003,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alpha2.isDefined()) {
			ErrorProcessor.notifyError(44004,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alpha2.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44005,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alpha3.isDefined()) {
			ErrorProcessor.notifyError(44006,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alpha3.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44007,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alpha4.isDefined()) {
			ErrorProcessor.notifyError(44008,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alpha4.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44009,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alpha5.isDefined()) {
			ErrorProcessor.notifyError(44010,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alpha5.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44011,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alpha6.isDefined()) {
			ErrorProcessor.notifyError(44012,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alpha6.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44013,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alphaTemperatureCorrect0.isDefined()) {
			ErrorProcessor.notifyError(44014,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alphaTemperatureCorrect0.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44015,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alphaTemperatureCorrect1.isDefined()) {
			ErrorProcessor.notifyError(44016,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alphaTemperatureCorrect1.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44017,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alphaTemperatureCorrect2.isDefined()) {
			ErrorProcessor.notifyError(44018,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alphaTemperatureCorrect2.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44019,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alphaTemperatureCorrect3.isDefined()) {
			ErrorProcessor.notifyError(44020,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alphaTemperatureCorrect3.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44021,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alphaTemperatureCorrect4.isDefined()) {
			ErrorProcessor.notifyError(44022,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alphaTemperatureCorrect4.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44023,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alphaTemperatureCorrect5.isDefined()) {
			ErrorProcessor.notifyError(44024,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alphaTemperatureCorrect5.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44025,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!alphaTemperatureCorrect6.isDefined()) {
			ErrorProcessor.notifyError(44026,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(alphaTemperatureCorrect6.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44027,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}

		// Beta rates and their corrections continue the numbering from 44028 to 44043.
		if(!beta1.isDefined()) {
			ErrorProcessor.notifyError(44028,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(beta1.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44029,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!beta2.isDefined()) {
			ErrorProcessor.notifyError(44030,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(beta2.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44031,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!beta3.isDefined()) {
			ErrorProcessor.notifyError(44032,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(beta3.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44033,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!beta4.isDefined()) {
			ErrorProcessor.notifyError(44034,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(beta4.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44035,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!betaTemperatureCorrect1.isDefined()) {
			ErrorProcessor.notifyError(44036,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(betaTemperatureCorrect1.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44037,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!betaTemperatureCorrect2.isDefined()) {
			ErrorProcessor.notifyError(44038,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(betaTemperatureCorrect2.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44039,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!betaTemperatureCorrect3.isDefined()) {
			ErrorProcessor.notifyError(44040,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(betaTemperatureCorrect3.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44041,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!betaTemperatureCorrect4.isDefined()) {
			ErrorProcessor.notifyError(44042,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(betaTemperatureCorrect4.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44043,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		// K rates use codes 44044 to 44051, and their corrections use 44052 to 44059.
		if(!k1.isDefined()) {
			ErrorProcessor.notifyError(44044,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(k1.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44045,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!k2.isDefined()) {
			ErrorProcessor.notifyError(44046,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(k2.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44047,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!k3.isDefined()) {
			ErrorProcessor.notifyError(44048,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(k3.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44049,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!k4.isDefined()) {
			ErrorProcessor.notifyError(44050,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(k4.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44051,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}

		if(!kTemperatureCorrect1.isDefined()) {
			ErrorProcessor.notifyError(44052,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(kTemperatureCorrect1.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44053,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!kTemperatureCorrect2.isDefined()) {
			ErrorProcessor.notifyError(44054,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(kTemperatureCorrect2.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44055,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!kTemperatureCorrect3.isDefined()) {
			ErrorProcessor.notifyError(44056,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(kTemperatureCorrect3.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44057,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!kTemperatureCorrect4.isDefined()) {
			ErrorProcessor.notifyError(44058,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(kTemperatureCorrect4.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44059,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}

		// Codes in this block follow parameter pairs, not check order: rho uses 44060 and 44061,
		// mu 44062 and 44063, rho's correction 44064 and 44065, and mu's correction 44066 and
		// 44067.
		if(!algaeRho.isDefined()) {
			ErrorProcessor.notifyError(44060,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(algaeRho.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44061,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!algaeRhoTemperatureCorrect.isDefined()) {
			ErrorProcessor.notifyError(44064,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(algaeRhoTemperatureCorrect.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44065,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!algaeMu.isDefined()) {
			ErrorProcessor.notifyError(44062,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(algaeMu.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44063,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!algaeMuTemperatureCorrect.isDefined()) {
			ErrorProcessor.notifyError(44066,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(algaeMuTemperatureCorrect.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44067,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}

		// Sigma rates take codes 44068 to 44077, and their corrections take 44078 to 44087.
		if(!sigma1.isDefined()) {
			ErrorProcessor.notifyError(44068,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigma1.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44069,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigma2.isDefined()) {
			ErrorProcessor.notifyError(44070,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigma2.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44071,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigma3.isDefined()) {
			ErrorProcessor.notifyError(44072,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigma3.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44073,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigma4.isDefined()) {
			ErrorProcessor.notifyError(44074,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigma4.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44075,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigma5.isDefined()) {
			ErrorProcessor.notifyError(44076,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigma5.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44077,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigmaTemperatureCorrect1.isDefined()) {
			ErrorProcessor.notifyError(44078,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigmaTemperatureCorrect1.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44079,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigmaTemperatureCorrect2.isDefined()) {
			ErrorProcessor.notifyError(44080,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigmaTemperatureCorrect2.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44081,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigmaTemperatureCorrect3.isDefined()) {
			ErrorProcessor.notifyError(44082,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigmaTemperatureCorrect3.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44083,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigmaTemperatureCorrect4.isDefined()) {
			ErrorProcessor.notifyError(44084,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigmaTemperatureCorrect4.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44085,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!sigmaTemperatureCorrect5.isDefined()) {
			ErrorProcessor.notifyError(44086,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(sigmaTemperatureCorrect5.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44087,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}

		// The three Michaelis Menton constants, the ammonia preference and the three self-shade
		// terms close the range at 44088 to 44101.
		if(!michaelisMentonLight.isDefined()) {
			ErrorProcessor.notifyError(44088,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(michaelisMentonLight.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44089,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!michaelisMentonNitrogen.isDefined()) {
			ErrorProcessor.notifyError(44090,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(michaelisMentonNitrogen.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44091,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!michaelisMentonPhosphorus.isDefined()) {
			ErrorProcessor.notifyError(44092,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(michaelisMentonPhosphorus.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44093,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!ammoniaPreference.isDefined()) {
			ErrorProcessor.notifyError(44094,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(ammoniaPreference.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44095,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!algalSelfShade.isDefined()) {
			ErrorProcessor.notifyError(44096,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(algalSelfShade.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44097,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!algalLinearSelfShade.isDefined()) {
			ErrorProcessor.notifyError(44098,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(algalLinearSelfShade.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44099,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		if(!algalNonlinearSelfShade.isDefined()) {
			ErrorProcessor.notifyError(44100,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}
		else if(algalNonlinearSelfShade.rangeStatus() != 0) {
			ErrorProcessor.notifyError(44101,
				args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errors;
			}

		// Ranges from 0, when every parameter passed both checks, to 51, when each reported one
		// error; nothing is thrown.
		return errors;
    	}

	/**
	 * Puts every parameter back to a built-in value by setting precision 2 and parsing a literal.
	 * Because it works on the fields directly, no listener hears of it and the changed flag keeps
	 * whatever it held. Calling it after listeners exist therefore leaves them with stale values.
	 */
	public void setDefaults() {

		// Precision is set before each parse. Several literals carry more than two decimals, such
		// as 1.047 and 0.0165, and how many digits survive is up to HmsParam.
		alpha0.setPrecision(2);
		alpha0.parseString("10.00");
		alpha1.setPrecision(2);
		alpha1.parseString("0.07");
		alpha2.setPrecision(2);
		alpha2.parseString("0.01");
		alpha3.setPrecision(2);
		alpha3.parseString("1.40");
		alpha4.setPrecision(2);
		alpha4.parseString("1.60");
		alpha5.setPrecision(2);
		alpha5.parseString("3.00");
		alpha6.setPrecision(2);
		alpha6.parseString("1.00");
		alphaTemperatureCorrect0.setPrecision(2);
		alphaTemperatureCorrect0.parseString("1.0");
		alphaTemperatureCorrect1.setPrecision(2);
		alphaTemperatureCorrect1.parseString("1.0");
		alphaTemperatureCorrect2.setPrecision(2);
		alphaTemperatureCorrect2.parseString("1.047");
		alphaTemperatureCorrect3.setPrecision(2);
		alphaTemperatureCorrect3.parseString("1.0");
		alphaTemperatureCorrect4.setPrecision(2);
		alphaTemperatureCorrect4.parseString("1.0");
		alphaTemperatureCorrect5.setPrecision(2);
		alphaTemperatureCorrect5.parseString("1.0");
		alphaTemperatureCorrect6.setPrecision(2);
		alphaTemperatureCorrect6.parseString("1.0");
		beta1.setPrecision(2);
		beta1.parseString("0.10");
		beta2.setPrecision(2);
		beta2.parseString("0.20");
		beta3.setPrecision(2);
		beta3.parseString("0.20");
		beta4.setPrecision(2);
		beta4.parseString("0.01");
		betaTemperatureCorrect1.setPrecision(2);
		betaTemperatureCorrect1.parseString("1.083");
		betaTemperatureCorrect2.setPrecision(2);
		betaTemperatureCorrect2.parseString("1.047");
		betaTemperatureCorrect3.setPrecision(2);
		betaTemperatureCorrect3.parseString("1.047");
		betaTemperatureCorrect4.setPrecision(2);
		betaTemperatureCorrect4.parseString("1.047");
		k1.setPrecision(2);
		k1.parseString("0.02");
		// K 2, K 3 and K 4 all default to zero, as do Sigma 1 to 3 and the ammonia preference.
		k2.setPrecision(2);
		k2.parseString("0.00");
		k3.setPrecision(2);
		k3.parseString("0.00");
		k4.setPrecision(2);
		k4.parseString("0.00");
		kTemperatureCorrect1.setPrecision(2);
		kTemperatureCorrect1.parseString("1.047");
		kTemperatureCorrect2.setPrecision(2);
		kTemperatureCorrect2.parseString("1.0159");
		kTemperatureCorrect3.setPrecision(2);
		kTemperatureCorrect3.parseString("1.047");
		kTemperatureCorrect4.setPrecision(2);
		kTemperatureCorrect4.parseString("1.060");
		algaeRho.setPrecision(2);
		algaeRho.parseString("0.05");
		algaeRhoTemperatureCorrect.setPrecision(2);
		algaeRhoTemperatureCorrect.parseString("1.047");
		algaeMu.setPrecision(2);
		algaeMu.parseString("1.0");
		algaeMuTemperatureCorrect.setPrecision(2);
		algaeMuTemperatureCorrect.parseString("1.047");
		sigma1.setPrecision(2);
		sigma1.parseString("0.0");
		sigma2.setPrecision(2);
		sigma2.parseString("0.0");
		sigma3.setPrecision(2);
		sigma3.parseString("0.0");
		sigma4.setPrecision(2);
		sigma4.parseString("0.001");
		sigma5.setPrecision(2);
		sigma5.parseString("0.001");
		sigmaTemperatureCorrect1.setPrecision(2);
		sigmaTemperatureCorrect1.parseString("1.024");
		sigmaTemperatureCorrect2.setPrecision(2);
		sigmaTemperatureCorrect2.parseString("1.074");
		sigmaTemperatureCorrect3.setPrecision(2);
		sigmaTemperatureCorrect3.parseString("1.074");
		sigmaTemperatureCorrect4.setPrecision(2);
		sigmaTemperatureCorrect4.parseString("1.024");
		sigmaTemperatureCorrect5.setPrecision(2);
		sigmaTemperatureCorrect5.parseString("1.024");
		michaelisMentonLight.setPrecision(2);
		michaelisMentonLight.parseString("0.02");
		michaelisMentonNitrogen.setPrecision(2);
		michaelisMentonNitrogen.parseString("0.01");
		michaelisMentonPhosphorus.setPrecision(2);
		michaelisMentonPhosphorus.parseString("0.01");
		ammoniaPreference.setPrecision(2);
		ammoniaPreference.parseString("0.0");
		algalSelfShade.setPrecision(2);
		algalSelfShade.parseString("0.01");
		algalLinearSelfShade.setPrecision(2);
		algalLinearSelfShade.parseString("0.002");
		algalNonlinearSelfShade.setPrecision(2);
		algalNonlinearSelfShade.parseString("0.0165");
		}

	/**
	 * Returns a new HmsParam built from alpha0 under this object's lock, so the field object
	 * itself is never handed out; setDefaults parses 10.00 for it.
	 */
	public synchronized HmsParam getAlpha0() {

		return new HmsParam(alpha0);
		}

	/**
	 * New HmsParam from alpha1, read under the lock; setDefaults parses 0.07 for it.
	 */
	public synchronized HmsParam getAlpha1() {

		return new HmsParam(alpha1);
		}

	/**
	 * New HmsParam from alpha2; setDefaults parses 0.01 for it.
	 */
	public synchronized HmsParam getAlpha2() {

		return new HmsParam(alpha2);
		}

	/**
	 * New HmsParam from alpha3; setDefaults parses 1.40 for it.
	 */
	public synchronized HmsParam getAlpha3() {

		return new HmsParam(alpha3);
		}

	/**
	 * New HmsParam from alpha4; setDefaults parses 1.60 for it.
	 */
	public synchronized HmsParam getAlpha4() {

		return new HmsParam(alpha4);
		}

	/**
	 * New HmsParam from alpha5; setDefaults parses 3.00 for it.
	 */
	public synchronized HmsParam getAlpha5() {

		return new HmsParam(alpha5);
		}

	/**
	 * New HmsParam from alpha6; setDefaults parses 1.00 for it.
	 */
	public synchronized HmsParam getAlpha6() {

		return new HmsParam(alpha6);
		}

	/**
	 * New HmsParam from alphaTemperatureCorrect0; setDefaults parses 1.0 for it.
	 */
	public synchronized HmsParam getAlphaTemperatureCorrect0() {

		return new HmsParam(alphaTemperatureCorrect0);
		}

	/**
	 * New HmsParam from alphaTemperatureCorrect1; setDefaults parses 1.0 for it.
	 */
	public synchronized HmsParam getAlphaTemperatureCorrect1() {

		return new HmsParam(alphaTemperatureCorrect1);
		}

	/**
	 * New HmsParam from alphaTemperatureCorrect2, the only alpha correction whose default, 1.047,
	 * is not 1.0.
	 */
	public synchronized HmsParam getAlphaTemperatureCorrect2() {

		return new HmsParam(alphaTemperatureCorrect2);
		}

	/**
	 * New HmsParam from alphaTemperatureCorrect3; setDefaults parses 1.0 for it.
	 */
	public synchronized HmsParam getAlphaTemperatureCorrect3() {

		return new HmsParam(alphaTemperatureCorrect3);
		}

	/**
	 * New HmsParam from alphaTemperatureCorrect4; setDefaults parses 1.0 for it.
	 */
	public synchronized HmsParam getAlphaTemperatureCorrect4() {

		return new HmsParam(alphaTemperatureCorrect4);
		}

	/**
	 * New HmsParam from alphaTemperatureCorrect5; setDefaults parses 1.0 for it.
	 */
	public synchronized HmsParam getAlphaTemperatureCorrect5() {

		return new HmsParam(alphaTemperatureCorrect5);
		}

	/**
	 * New HmsParam from alphaTemperatureCorrect6; setDefaults parses 1.0 for it.
	 */
	public synchronized HmsParam getAlphaTemperatureCorrect6() {

		return new HmsParam(alphaTemperatureCorrect6);
		}

	/**
	 * New HmsParam from beta1, taken under the lock; setDefaults parses 0.10 for it.
	 */
	public synchronized HmsParam getBeta1() {

		return new HmsParam(beta1);
		}

	/**
	 * New HmsParam from beta2; setDefaults parses 0.20 for it.
	 */
	public synchronized HmsParam getBeta2() {
		
		return new HmsParam(beta2);
		}

	/**
	 * New HmsParam from beta3; setDefaults parses 0.20 for it, the same as beta2.
	 */
	public synchronized HmsParam getBeta3() {

		return new HmsParam(beta3);
		}

	/**
	 * New HmsParam from beta4; setDefaults parses 0.01 for it.
	 */
	public synchronized HmsParam getBeta4() {

		return new HmsParam(beta4);
		}

	/**
	 * New HmsParam from betaTemperatureCorrect1, whose default of 1.083 differs from the 1.047 of
	 * the other three beta corrections.
	 */
	public synchronized HmsParam getBetaTemperatureCorrect1() {

		return new HmsParam(betaTemperatureCorrect1);
		}

	/**
	 * New HmsParam from betaTemperatureCorrect2; setDefaults parses 1.047 for it.
	 */
	public synchronized HmsParam getBetaTemperatureCorrect2() {

		return new HmsParam(betaTemperatureCorrect2);
		}

	/**
	 * New HmsParam from betaTemperatureCorrect3; setDefaults parses 1.047 for it.
	 */
	public synchronized HmsParam getBetaTemperatureCorrect3() {

		return new HmsParam(betaTemperatureCorrect3);
		}

	/**
	 * New HmsParam from betaTemperatureCorrect4; setDefaults parses 1.047 for it.
	 */
	public synchronized HmsParam getBetaTemperatureCorrect4() {

		return new HmsParam(betaTemperatureCorrect4);
		}

	/**
	 * New HmsParam from k1, the only K rate with a nonzero default (0.02).
	 */
	public synchronized HmsParam getK1() {

		return new HmsParam(k1);
		}

	/**
	 * New HmsParam from k2; setDefaults parses 0.00 for it.
	 */
	public synchronized HmsParam getK2() {

		return new HmsParam(k2);
		}

	/**
	 * New HmsParam from k3; setDefaults parses 0.00 for it.
	 */
	public synchronized HmsParam getK3() {

		return new HmsParam(k3);
		}

	/**
	 * New HmsParam from k4, the K rate that converts through this object and is retagged by
	 * setUnitSystem; its default is 0.00.
	 */
	public synchronized HmsParam getK4() {

		return new HmsParam(k4);
		}

	/**
	 * New HmsParam from kTemperatureCorrect1; setDefaults parses 1.047 for it.
	 */
	public synchronized HmsParam getKTemperatureCorrect1() {

		return new HmsParam(kTemperatureCorrect1);
		}

	/**
	 * New HmsParam from kTemperatureCorrect2; setDefaults parses 1.0159 for it.
	 */
	public synchronized HmsParam getKTemperatureCorrect2() {

		return new HmsParam(kTemperatureCorrect2);
		}

	/**
	 * New HmsParam from kTemperatureCorrect3; setDefaults parses 1.047 for it.
	 */
	public synchronized HmsParam getKTemperatureCorrect3() {

		return new HmsParam(kTemperatureCorrect3);
		}

	/**
	 * New HmsParam from kTemperatureCorrect4; setDefaults parses 1.060 for it.
	 */
	public synchronized HmsParam getKTemperatureCorrect4() {

		return new HmsParam(kTemperatureCorrect4);
		}

	/**
	 * New HmsParam from algaeRho; setDefaults parses 0.05 for it.
	 */
	public synchronized HmsParam getAlgaeRho() {

		return new HmsParam(algaeRho);
		}

	/**
	 * New HmsParam from algaeRhoTemperatureCorrect; setDefaults parses 1.047 for it.
	 */
	public synchronized HmsParam getAlgaeRhoTemperatureCorrect() {

		return new HmsParam(algaeRhoTemperatureCorrect);
		}

	/**
	 * New HmsParam from algaeMu; setDefaults parses 1.0 for it.
	 */
	public synchronized HmsParam getAlgaeMu() {

		return new HmsParam(algaeMu);
		}

	/**
	 * New HmsParam from algaeMuTemperatureCorrect; setDefaults parses 1.047 for it.
	 */
	public synchronized HmsParam getAlgaeMuTemperatureCorrect() {

		return new HmsParam(algaeMuTemperatureCorrect);
		}

	/**
	 * New HmsParam from sigma1; setDefaults parses 0.0 for it.
	 */
	public synchronized HmsParam getSigma1() {

		return new HmsParam(sigma1);
		}

	/**
	 * New HmsParam from sigma2, which converts through this object; setDefaults parses 0.0 for it.
	 */
	public synchronized HmsParam getSigma2() {

		return new HmsParam(sigma2);
		}

	/**
	 * New HmsParam from sigma3, which converts through this object like sigma2; setDefaults parses
	 * 0.0 for it.
	 */
	public synchronized HmsParam getSigma3() {
	
		return new HmsParam(sigma3);
		}

	/**
	 * New HmsParam from sigma4; setDefaults parses 0.001 for it.
	 */
	public synchronized HmsParam getSigma4() {

		return new HmsParam(sigma4);
		}

	/**
	 * New HmsParam from sigma5; setDefaults parses 0.001 for it, the same as sigma4.
	 */
	public synchronized HmsParam getSigma5() {

		return new HmsParam(sigma5);
		}

	/**
	 * New HmsParam from sigmaTemperatureCorrect1; setDefaults parses 1.024 for it.
	 */
	public synchronized HmsParam getSigmaTemperatureCorrect1() {

		return new HmsParam(sigmaTemperatureCorrect1);
		}

	/**
	 * New HmsParam from sigmaTemperatureCorrect2; setDefaults parses 1.074 for it.
	 */
	public synchronized HmsParam getSigmaTemperatureCorrect2() {

		return new HmsParam(sigmaTemperatureCorrect2);
		}

	/**
	 * New HmsParam from sigmaTemperatureCorrect3; setDefaults parses 1.074 for it.
	 */
	public synchronized HmsParam getSigmaTemperatureCorrect3() {

		return new HmsParam(sigmaTemperatureCorrect3);
		}

	/**
	 * New HmsParam from sigmaTemperatureCorrect4; setDefaults parses 1.024 for it.
	 */
	public synchronized HmsParam getSigmaTemperatureCorrect4() {

		return new HmsParam(sigmaTemperatureCorrect4);
		}

	/**
	 * New HmsParam from sigmaTemperatureCorrect5; setDefaults parses 1.024 for it.
	 */
	public synchronized HmsParam getSigmaTemperatureCorrect5() {

		return new HmsParam(sigmaTemperatureCorrect5);
		}

	/**
	 * New HmsParam from michaelisMentonLight, the constant whose conversion carries the extra
	 * scale factor; setDefaults parses 0.02 for it.
	 */
	public synchronized HmsParam getMichaelisMentonLight() {

		return new HmsParam(michaelisMentonLight);
		}

	/**
	 * New HmsParam from michaelisMentonNitrogen; setDefaults parses 0.01 for it.
	 */
	public synchronized HmsParam getMichaelisMentonNitrogen() {

		return new HmsParam(michaelisMentonNitrogen);
		}

	/**
	 * New HmsParam from michaelisMentonPhosphorus; setDefaults parses 0.01 for it.
	 */
	public synchronized HmsParam getMichaelisMentonPhosphorus() {

		return new HmsParam(michaelisMentonPhosphorus);
		}

	/**
	 * New HmsParam from ammoniaPreference; setDefaults parses 0.0 for it.
	 */
	public synchronized HmsParam getAmmoniaPreference() {

		return new HmsParam(ammoniaPreference);
		}

	/**
	 * New HmsParam from algalSelfShade, the self-shade term that converts through this object;
	 * setDefaults parses 0.01 for it.
	 */
	public synchronized HmsParam getAlgalSelfShade() {

		return new HmsParam(algalSelfShade);
		}

	/**
	 * New HmsParam from algalLinearSelfShade; setDefaults parses 0.002 for it.
	 */
	public synchronized HmsParam getAlgalLinearSelfShade() {

		return new HmsParam(algalLinearSelfShade);
		}

	/**
	 * New HmsParam from algalNonlinearSelfShade; setDefaults parses 0.0165 for it.
	 */
	public synchronized HmsParam getAlgalNonlinearSelfShade() {

		return new HmsParam(algalNonlinearSelfShade);
		}

	/**
	 * An equal HecDouble returns 0 at once, without storing, notifying or marking the object
	 * changed. Otherwise the status from setHecValue is returned. Listeners are notified whatever
	 * that status is, and they run while this object's lock is still held, so another thread
	 * calling any synchronized method waits for them.
	 */
	public synchronized int setAlpha0(HecDouble hd) {

		if(alpha0.getHecValue().equals(hd)) return(0);

		int			status = alpha0.setHecValue(hd);

		notifyAlpha0Changed();

		return(status);
		}

	/**
	 * Same compare, store and notify sequence for alpha1; readProperties routes the Alpha1 keyword
	 * here.
	 */
	public synchronized int setAlpha1(HecDouble hd) {

		if(alpha1.getHecValue().equals(hd)) return(0);

		int			status = alpha1.setHecValue(hd);

		notifyAlpha1Changed();

		return(status);
		}

	/**
	 * Same sequence for alpha2: an equal value returns 0 silently, and a different one reaches
	 * onAlpha2Changed.
	 */
	public synchronized int setAlpha2(HecDouble hd) {

		if(alpha2.getHecValue().equals(hd)) return(0);

		int			status = alpha2.setHecValue(hd);

		notifyAlpha2Changed();

		return(status);
		}

	/**
	 * Same sequence for alpha3; with the default 1.40 still stored, passing an equal value returns
	 * 0 and notifies nobody.
	 */
	public synchronized int setAlpha3(HecDouble hd) {

		if(alpha3.getHecValue().equals(hd)) return(0);

		int			status = alpha3.setHecValue(hd);

		notifyAlpha3Changed();

		return(status);
		}

	/**
	 * Same sequence for alpha4, reached by the Alpha4 keyword in readProperties.
	 */
	public synchronized int setAlpha4(HecDouble hd) {

		if(alpha4.getHecValue().equals(hd)) return(0);

		int			status = alpha4.setHecValue(hd);

		notifyAlpha4Changed();

		return(status);
		}

	/**
	 * Same sequence for alpha5; notification happens even when setHecValue reports a nonzero
	 * status.
	 */
	public synchronized int setAlpha5(HecDouble hd) {

		if(alpha5.getHecValue().equals(hd)) return(0);

		int			status = alpha5.setHecValue(hd);

		notifyAlpha5Changed();

		return(status);
		}

	/**
	 * Same sequence for alpha6, ending in onAlpha6Changed on a real change.
	 */
	public synchronized int setAlpha6(HecDouble hd) {

		if(alpha6.getHecValue().equals(hd)) return(0);

		int			status = alpha6.setHecValue(hd);

		notifyAlpha6Changed();

		return(status);
		}

	/**
	 * Same sequence for alphaTemperatureCorrect0, reached by the AlphaTemperatureCorrect0 keyword.
	 */
	public synchronized int setAlphaTemperatureCorrect0(HecDouble hd) {

		if(alphaTemperatureCorrect0.getHecValue().equals(hd)) return(0);
		int			status = alphaTemperatureCorrect0.setHecValue(hd);
		notifyAlphaTemperatureCorrect0Changed();
		return(status);
		}

	/**
	 * Same sequence for alphaTemperatureCorrect1; an equal value leaves the changed flag
	 * untouched.
	 */
	public synchronized int setAlphaTemperatureCorrect1(HecDouble hd) {

		if(alphaTemperatureCorrect1.getHecValue().equals(hd)) return(0);

		int			status = alphaTemperatureCorrect1.setHecValue(hd);

		notifyAlphaTemperatureCorrect1Changed();

		return(status);
		}

	/**
	 * Same sequence for alphaTemperatureCorrect2; with its default 1.047 stored, an equal value
	 * returns 0.
	 */
	public synchronized int setAlphaTemperatureCorrect2(HecDouble hd) {

		if(alphaTemperatureCorrect2.getHecValue().equals(hd)) return(0);

		int			status = alphaTemperatureCorrect2.setHecValue(hd);

		notifyAlphaTemperatureCorrect2Changed();

		return(status);
		}

	/**
	 * Same sequence for alphaTemperatureCorrect3, ending in onAlphaTemperatureCorrect3Changed.
	 */
	public synchronized int setAlphaTemperatureCorrect3(HecDouble hd) {

		if(alphaTemperatureCorrect3.getHecValue().equals(hd)) return(0);

		int			status = alphaTemperatureCorrect3.setHecValue(hd);

		notifyAlphaTemperatureCorrect3Changed();

		return(status);
		}

	/**
	 * Same sequence for alphaTemperatureCorrect4, reached by its keyword in readProperties.
	 */
	public synchronized int setAlphaTemperatureCorrect4(HecDouble hd) {

		if(alphaTemperatureCorrect4.getHecValue().equals(hd)) return(0);

		int			status = alphaTemperatureCorrect4.setHecValue(hd);

		notifyAlphaTemperatureCorrect4Changed();

		return(status);
		}

	/**
	 * Same sequence for alphaTemperatureCorrect5; listeners run under this object's lock.
	 */
	public synchronized int setAlphaTemperatureCorrect5(HecDouble hd) {

		if(alphaTemperatureCorrect5.getHecValue().equals(hd)) return(0);

		int			status = alphaTemperatureCorrect5.setHecValue(hd);

		notifyAlphaTemperatureCorrect5Changed();

		return(status);
		}

	/**
	 * Same sequence for alphaTemperatureCorrect6, the last alpha correction.
	 */
	public synchronized int setAlphaTemperatureCorrect6(HecDouble hd) {

		if(alphaTemperatureCorrect6.getHecValue().equals(hd)) return(0);

		int			status = alphaTemperatureCorrect6.setHecValue(hd);

		notifyAlphaTemperatureCorrect6Changed();

		return(status);
		}

	/**
	 * Same sequence for beta1, reached by the Beta1 keyword.
	 */
	public synchronized int setBeta1(HecDouble hd) {

		if(beta1.getHecValue().equals(hd)) return(0);

		int			status = beta1.setHecValue(hd);

		notifyBeta1Changed();

		return(status);
		}

	/**
	 * Same sequence for beta2; an equal value returns 0 without notifying.
	 */
	public synchronized int setBeta2(HecDouble hd) {

		if(beta2.getHecValue().equals(hd)) return(0);

		int			status = beta2.setHecValue(hd);

		notifyBeta2Changed();

		return(status);
		}

	/**
	 * Same sequence for beta3, ending in onBeta3Changed on a real change.
	 */
	public synchronized int setBeta3(HecDouble hd) {

		if(beta3.getHecValue().equals(hd)) return(0);

		int			status = beta3.setHecValue(hd);

		notifyBeta3Changed();

		return(status);
		}

	/**
	 * Same sequence for beta4; the returned status comes from setHecValue.
	 */
	public synchronized int setBeta4(HecDouble hd) {

		if(beta4.getHecValue().equals(hd)) return(0);

		int			status = beta4.setHecValue(hd);

		notifyBeta4Changed();

		return(status);
		}

	/**
	 * Same sequence for betaTemperatureCorrect1, reached by its keyword in readProperties.
	 */
	public synchronized int setBetaTemperatureCorrect1(HecDouble hd) {

		if(betaTemperatureCorrect1.getHecValue().equals(hd)) return(0);

		int			status = betaTemperatureCorrect1.setHecValue(hd);

		notifyBetaTemperatureCorrect1Changed();

		return(status);
		}

	/**
	 * Same sequence for betaTemperatureCorrect2; an equal value leaves listeners and the flag
	 * alone.
	 */
	public synchronized int setBetaTemperatureCorrect2(HecDouble hd) {

		if(betaTemperatureCorrect2.getHecValue().equals(hd)) return(0);

		int			status = betaTemperatureCorrect2.setHecValue(hd);

		notifyBetaTemperatureCorrect2Changed();

		return(status);
		}

	/**
	 * Same sequence for betaTemperatureCorrect3, ending in onBetaTemperatureCorrect3Changed.
	 */
	public synchronized int setBetaTemperatureCorrect3(HecDouble hd) {

		if(betaTemperatureCorrect3.getHecValue().equals(hd)) return(0);

		int			status = betaTemperatureCorrect3.setHecValue(hd);

		notifyBetaTemperatureCorrect3Changed();

		return(status);
		}

	/**
	 * Same sequence for betaTemperatureCorrect4, the last beta correction.
	 */
	public synchronized int setBetaTemperatureCorrect4(HecDouble hd) {

		if(betaTemperatureCorrect4.getHecValue().equals(hd)) return(0);

		int			status = betaTemperatureCorrect4.setHecValue(hd);

		notifyBetaTemperatureCorrect4Changed();

		return(status);
		}

	/**
	 * Same sequence for k1, reached by the K1 keyword.
	 */
	public synchronized int setK1(HecDouble hd) {

		if(k1.getHecValue().equals(hd)) return(0);

		int			status = k1.setHecValue(hd);

		notifyK1Changed();

		return(status);
		}

	/**
	 * Same sequence for k2; with its default 0.00 stored, an equal value returns 0 silently.
	 */
	public synchronized int setK2(HecDouble hd) {

		if(k2.getHecValue().equals(hd)) return(0);

		int			status = k2.setHecValue(hd);

		notifyK2Changed();

		return(status);
		}

	/**
	 * Same sequence for k3, ending in onK3Changed on a real change.
	 */
	public synchronized int setK3(HecDouble hd) {

		if(k3.getHecValue().equals(hd)) return(0);

		int			status = k3.setHecValue(hd);

		notifyK3Changed();

		return(status);
		}

	/**
	 * Same sequence for k4. The value is stored as given; conversion happens only when the
	 * parameter's converter (this object) is asked.
	 */
	public synchronized int setK4(HecDouble hd) {

		if(k4.getHecValue().equals(hd)) return(0);

		int			status = k4.setHecValue(hd);

		notifyK4Changed();

		return(status);
		}

	/**
	 * Same sequence for kTemperatureCorrect1, reached by its keyword.
	 */
	public synchronized int setKTemperatureCorrect1(HecDouble hd) {

		if(kTemperatureCorrect1.getHecValue().equals(hd)) return(0);

		int			status = kTemperatureCorrect1.setHecValue(hd);

		notifyKTemperatureCorrect1Changed();

		return(status);
		}

	/**
	 * Same sequence for kTemperatureCorrect2; an equal value returns 0 without notifying.
	 */
	public synchronized int setKTemperatureCorrect2(HecDouble hd) {

		if(kTemperatureCorrect2.getHecValue().equals(hd)) return(0);

		int			status = kTemperatureCorrect2.setHecValue(hd);

		notifyKTemperatureCorrect2Changed();

		return(status);
		}

	/**
	 * Same sequence for kTemperatureCorrect3, ending in onKTemperatureCorrect3Changed.
	 */
	public synchronized int setKTemperatureCorrect3(HecDouble hd) {

		if(kTemperatureCorrect3.getHecValue().equals(hd)) return(0);

		int			status = kTemperatureCorrect3.setHecValue(hd);

		notifyKTemperatureCorrect3Changed();

		return(status);
		}

	/**
	 * Same sequence for kTemperatureCorrect4; listeners run even when the returned status is
	 * nonzero.
	 */
	public synchronized int setKTemperatureCorrect4(HecDouble hd) {

		if(kTemperatureCorrect4.getHecValue().equals(hd)) return(0);

		int			status = kTemperatureCorrect4.setHecValue(hd);

		notifyKTemperatureCorrect4Changed();

		return(status);
		}

	/**
	 * Same sequence for algaeMu, reached by the AlgaeMu keyword.
	 */
	public synchronized int setAlgaeMu(HecDouble hd) {

		if(algaeMu.getHecValue().equals(hd)) return(0);

		int			status = algaeMu.setHecValue(hd);

		notifyAlgaeMuChanged();

		return(status);
		}

	/**
	 * Same sequence for algaeMuTemperatureCorrect, ending in onAlgaeMuTemperatureCorrectChanged.
	 */
	public synchronized int setAlgaeMuTemperatureCorrect(HecDouble hd) {

		if(algaeMuTemperatureCorrect.getHecValue().equals(hd)) return(0);

		int			status = algaeMuTemperatureCorrect.setHecValue(hd);

		notifyAlgaeMuTemperatureCorrectChanged();

		return(status);
		}

	/**
	 * Same sequence for algaeRho; an equal value leaves the changed flag as it was.
	 */
	public synchronized int setAlgaeRho(HecDouble hd) {

		if(algaeRho.getHecValue().equals(hd)) return(0);

		int			status = algaeRho.setHecValue(hd);

		notifyAlgaeRhoChanged();

		return(status);
		}

	/**
	 * Same sequence for algaeRhoTemperatureCorrect, reached by its keyword in readProperties.
	 */
	public synchronized int setAlgaeRhoTemperatureCorrect(HecDouble hd) {

		if(algaeRhoTemperatureCorrect.getHecValue().equals(hd)) return(0);

		int			status = algaeRhoTemperatureCorrect.setHecValue(hd);

		notifyAlgaeRhoTemperatureCorrectChanged();

		return(status);
		}

	/**
	 * Same sequence for sigma1, reached by the Sigma1 keyword.
	 */
	public synchronized int setSigma1(HecDouble hd) {

		if(sigma1.getHecValue().equals(hd)) return(0);

		int			status = sigma1.setHecValue(hd);

		notifySigma1Changed();

		return(status);
		}

	/**
	 * Same sequence for sigma2. The value is stored as given and is converted through this object
	 * only on request.
	 */
	public synchronized int setSigma2(HecDouble hd) {

		if(sigma2.getHecValue().equals(hd)) return(0);

		int			status = sigma2.setHecValue(hd);

		notifySigma2Changed();

		return(status);
		}

	/**
	 * Same sequence for sigma3, which also converts through this object.
	 */
	public synchronized int setSigma3(HecDouble hd) {

		if(sigma3.getHecValue().equals(hd)) return(0);

		int			status = sigma3.setHecValue(hd);

		notifySigma3Changed();

		return(status);
		}

	/**
	 * Same sequence for sigma4; with its default 0.001 stored, an equal value returns 0 silently.
	 */
	public synchronized int setSigma4(HecDouble hd) {

		if(sigma4.getHecValue().equals(hd)) return(0);

		int			status = sigma4.setHecValue(hd);

		notifySigma4Changed();

		return(status);
		}

	/**
	 * Same sequence for sigma5, ending in onSigma5Changed on a real change.
	 */
	public synchronized int setSigma5(HecDouble hd) {

		if(sigma5.getHecValue().equals(hd)) return(0);

		int			status = sigma5.setHecValue(hd);

		notifySigma5Changed();

		return(status);
		}

	/**
	 * Same sequence for sigmaTemperatureCorrect1, reached by its keyword.
	 */
	public synchronized int setSigmaTemperatureCorrect1(HecDouble hd) {

		if(sigmaTemperatureCorrect1.getHecValue().equals(hd)) return(0);

		int			status = sigmaTemperatureCorrect1.setHecValue(hd);

		notifySigmaTemperatureCorrect1Changed();

		return(status);
		}

	/**
	 * Same sequence for sigmaTemperatureCorrect2; an equal value notifies nobody.
	 */
	public synchronized int setSigmaTemperatureCorrect2(HecDouble hd) {

		if(sigmaTemperatureCorrect2.getHecValue().equals(hd)) return(0);

		int			status = sigmaTemperatureCorrect2.setHecValue(hd);

		notifySigmaTemperatureCorrect2Changed();

		return(status);
		}

	/**
	 * Same sequence for sigmaTemperatureCorrect3, ending in onSigmaTemperatureCorrect3Changed.
	 */
	public synchronized int setSigmaTemperatureCorrect3(HecDouble hd) {

		if(sigmaTemperatureCorrect3.getHecValue().equals(hd)) return(0);

		int			status = sigmaTemperatureCorrect3.setHecValue(hd);

		notifySigmaTemperatureCorrect3Changed();

		return(status);
		}

	/**
	 * Same sequence for sigmaTemperatureCorrect4; the status comes from setHecValue.
	 */
	public synchronized int setSigmaTemperatureCorrect4(HecDouble hd) {

		if(sigmaTemperatureCorrect4.getHecValue().equals(hd)) return(0);

		int			status = sigmaTemperatureCorrect4.setHecValue(hd);

		notifySigmaTemperatureCorrect4Changed();

		return(status);
		}

	/**
	 * Same sequence for sigmaTemperatureCorrect5, the last sigma correction.
	 */
	public synchronized int setSigmaTemperatureCorrect5(HecDouble hd) {

		if(sigmaTemperatureCorrect5.getHecValue().equals(hd)) return(0);

		int			status = sigmaTemperatureCorrect5.setHecValue(hd);

		notifySigmaTemperatureCorrect5Changed();

		return(status);
		}

	/**
	 * Same sequence for michaelisMentonLight; its stored value is the one toMetric scales by the
	 * extra factor.
	 */
	public synchronized int setMichaelisMentonLight(HecDouble hd) {

		if(michaelisMentonLight.getHecValue().equals(hd)) return(0);

		int			status = michaelisMentonLight.setHecValue(hd);

		notifyMichaelisMentonLightChanged();

		return(status);
		}

	/**
	 * Same sequence for michaelisMentonNitrogen, reached by its keyword.
	 */
	public synchronized int setMichaelisMentonNitrogen(HecDouble hd) {

		if(michaelisMentonNitrogen.getHecValue().equals(hd)) return(0);

		int			status = michaelisMentonNitrogen.setHecValue(hd);

		notifyMichaelisMentonNitrogenChanged();

		return(status);
		}

	/**
	 * Same sequence for michaelisMentonPhosphorus; an equal value returns 0 without notifying.
	 */
	public synchronized int setMichaelisMentonPhosphorus(HecDouble hd) {

		if(michaelisMentonPhosphorus.getHecValue().equals(hd)) return(0);

		int			status = michaelisMentonPhosphorus.setHecValue(hd);

		notifyMichaelisMentonPhosphorusChanged();

		return(status);
		}

	/**
	 * Same sequence for ammoniaPreference; with its default 0.0 stored, an equal value changes
	 * nothing.
	 */
	public synchronized int setAmmoniaPreference(HecDouble hd) {

		if(ammoniaPreference.getHecValue().equals(hd)) return(0);

		int			status = ammoniaPreference.setHecValue(hd);

		notifyAmmoniaPreferenceChanged();

		return(status);
		}

	/**
	 * Same sequence for algalSelfShade, ending in onAlgalSelfShadeChanged on a real change.
	 */
	public synchronized int setAlgalSelfShade(HecDouble hd) {

		if(algalSelfShade.getHecValue().equals(hd)) return(0);

		int			status = algalSelfShade.setHecValue(hd);

		notifyAlgalSelfShadeChanged();

		return(status);
		}

	/**
	 * Same sequence for algalLinearSelfShade, reached by the AlgalLinearSelfShade keyword.
	 */
	public synchronized int setAlgalLinearSelfShade(HecDouble hd) {

		if(algalLinearSelfShade.getHecValue().equals(hd)) return(0);

		int			status = algalLinearSelfShade.setHecValue(hd);

		notifyAlgalLinearSelfShadeChanged();

		return(status);
		}

	/**
	 * Same sequence for algalNonlinearSelfShade, the last setter.
	 */
	public synchronized int setAlgalNonlinearSelfShade(HecDouble hd) {

		if(algalNonlinearSelfShade.getHecValue().equals(hd)) return(0);

		int			status = algalNonlinearSelfShade.setHecValue(hd);

		notifyAlgalNonlinearSelfShadeChanged();

		return(status);
		}

	/**
	 * Called only by setAlpha0 after a differing value was stored; it marks the object changed and
	 * tells each listener the new value.
	 */
	private void notifyAlpha0Changed() {

		// The flag is raised before any listener runs, so a listener calling isChanged already
		// sees true.
		setChanged(true);

		List			listenerCopy;

		// Only the snapshot is taken under the list's lock. Callbacks run outside that lock, so a
		// listener may add or remove listeners without affecting this round of calls.
		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		// One copy serves all listeners, so a listener that changes it changes what later
		// listeners receive.
		HmsParam				valueCopy = new HmsParam(alpha0);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			// The catch skips entries that are not PropertyListener objects. It also swallows a
			// ClassCastException thrown inside onAlpha0Changed, after which the next listener
			// still runs; any other exception ends the loop and reaches the setter's caller.
			try { listener = (PropertyListener)i.next();
				listener.onAlpha0Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same snapshot-then-notify sequence as notifyAlpha0Changed, calling onAlpha1Changed with a
	 * copy of alpha1.
	 */
	private void notifyAlpha1Changed() {

		setChanged(true);

		List			listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alpha1);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext();) {
			try { listener = (PropertyListener)i.next();
				listener.onAlpha1Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlpha2Changed with one shared copy of alpha2.
	 */
	private void notifyAlpha2Changed() {

		setChanged(true);

		List					listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alpha2);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlpha2Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlpha3Changed; the flag is set before the first callback.
	 */
	private void notifyAlpha3Changed() {

		setChanged(true);

		List			listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alpha3);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlpha3Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlpha4Changed with a copy of alpha4.
	 */
	private void notifyAlpha4Changed() {

		setChanged(true);

		List					listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alpha4);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlpha4Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlpha5Changed; non-listener entries are skipped by the catch.
	 */
	private void notifyAlpha5Changed() {

		setChanged(true);

		List					listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alpha5);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlpha5Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlpha6Changed with a copy of alpha6.
	 */
	private void notifyAlpha6Changed() {

		setChanged(true);

		List						listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alpha6);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlpha6Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlphaTemperatureCorrect0Changed with a copy of that factor.
	 */
	private void notifyAlphaTemperatureCorrect0Changed() {

		setChanged(true);

		List						listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alphaTemperatureCorrect0);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlphaTemperatureCorrect0Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlphaTemperatureCorrect1Changed.
	 */
	private void notifyAlphaTemperatureCorrect1Changed() {

		setChanged(true);

		List						listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alphaTemperatureCorrect1);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlphaTemperatureCorrect1Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlphaTemperatureCorrect2Changed with one shared copy.
	 */
	private void notifyAlphaTemperatureCorrect2Changed() {

		setChanged(true);

		List						listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alphaTemperatureCorrect2);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlphaTemperatureCorrect2Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlphaTemperatureCorrect3Changed.
	 */
	private void notifyAlphaTemperatureCorrect3Changed() {

		setChanged(true);

		List						listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alphaTemperatureCorrect3);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlphaTemperatureCorrect3Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlphaTemperatureCorrect4Changed.
	 */
	private void notifyAlphaTemperatureCorrect4Changed() {

		setChanged(true);

		List						listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alphaTemperatureCorrect4);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlphaTemperatureCorrect4Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlphaTemperatureCorrect5Changed.
	 */
	private void notifyAlphaTemperatureCorrect5Changed() {

		setChanged(true);

		List						listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alphaTemperatureCorrect5);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlphaTemperatureCorrect5Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlphaTemperatureCorrect6Changed.
	 */
	private void notifyAlphaTemperatureCorrect6Changed() {

		setChanged(true);

		List						listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(alphaTemperatureCorrect6);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlphaTemperatureCorrect6Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onBeta1Changed with a copy of beta1.
	 */
	private void notifyBeta1Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam						valueCopy = new HmsParam(beta1);
		PropertyListener	listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onBeta1Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onBeta2Changed.
	 */
	private void notifyBeta2Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam						valueCopy = new HmsParam(beta2);
		PropertyListener	listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onBeta2Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onBeta3Changed.
	 */
	private void notifyBeta3Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam						valueCopy = new HmsParam(beta3);
		PropertyListener	listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onBeta3Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onBeta4Changed.
	 */
	private void notifyBeta4Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam						valueCopy = new HmsParam(beta4);
		PropertyListener	listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onBeta4Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onBetaTemperatureCorrect1Changed.
	 */
	private void notifyBetaTemperatureCorrect1Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam						valueCopy = new HmsParam(betaTemperatureCorrect1);
		PropertyListener	listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onBetaTemperatureCorrect1Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onBetaTemperatureCorrect2Changed.
	 */
	private void notifyBetaTemperatureCorrect2Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam						valueCopy = new HmsParam(betaTemperatureCorrect2);
		PropertyListener	listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onBetaTemperatureCorrect2Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onBetaTemperatureCorrect3Changed.
	 */
	private void notifyBetaTemperatureCorrect3Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(betaTemperatureCorrect3);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onBetaTemperatureCorrect3Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onBetaTemperatureCorrect4Changed.
	 */
	private void notifyBetaTemperatureCorrect4Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(betaTemperatureCorrect4);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onBetaTemperatureCorrect4Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onK1Changed with a copy of k1.
	 */
	private void notifyK1Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(k1);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onK1Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onK2Changed.
	 */
	private void notifyK2Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(k2);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onK2Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onK3Changed.
	 */
	private void notifyK3Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(k3);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onK3Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onK4Changed.
	 */
	private void notifyK4Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(k4);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onK4Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onKTemperatureCorrect1Changed.
	 */
	private void notifyKTemperatureCorrect1Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(kTemperatureCorrect1);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onKTemperatureCorrect1Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onKTemperatureCorrect2Changed.
	 */
	private void notifyKTemperatureCorrect2Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(kTemperatureCorrect2);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onKTemperatureCorrect2Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onKTemperatureCorrect3Changed.
	 */
	private void notifyKTemperatureCorrect3Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(kTemperatureCorrect3);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onKTemperatureCorrect3Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onKTemperatureCorrect4Changed.
	 */
	private void notifyKTemperatureCorrect4Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(kTemperatureCorrect4);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onKTemperatureCorrect4Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlgaeRhoChanged with a copy of algaeRho.
	 */
	private void notifyAlgaeRhoChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(algaeRho);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlgaeRhoChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlgaeRhoTemperatureCorrectChanged.
	 */
	private void notifyAlgaeRhoTemperatureCorrectChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(algaeRhoTemperatureCorrect);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlgaeRhoTemperatureCorrectChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlgaeMuChanged with a copy of algaeMu.
	 */
	private void notifyAlgaeMuChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(algaeMu);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlgaeMuChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlgaeMuTemperatureCorrectChanged.
	 */
	private void notifyAlgaeMuTemperatureCorrectChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(algaeMuTemperatureCorrect);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlgaeMuTemperatureCorrectChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigma1Changed with a copy of sigma1.
	 */
	private void notifySigma1Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigma1);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigma1Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigma2Changed.
	 */
	private void notifySigma2Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigma2);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigma2Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigma3Changed.
	 */
	private void notifySigma3Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigma3);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigma3Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigma4Changed.
	 */
	private void notifySigma4Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigma4);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigma4Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigma5Changed.
	 */
	private void notifySigma5Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigma5);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigma5Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigmaTemperatureCorrect1Changed.
	 */
	private void notifySigmaTemperatureCorrect1Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigmaTemperatureCorrect1);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigmaTemperatureCorrect1Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigmaTemperatureCorrect2Changed.
	 */
	private void notifySigmaTemperatureCorrect2Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigmaTemperatureCorrect2);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigmaTemperatureCorrect2Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigmaTemperatureCorrect3Changed.
	 */
	private void notifySigmaTemperatureCorrect3Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigmaTemperatureCorrect3);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigmaTemperatureCorrect3Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigmaTemperatureCorrect4Changed.
	 */
	private void notifySigmaTemperatureCorrect4Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigmaTemperatureCorrect4);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigmaTemperatureCorrect4Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onSigmaTemperatureCorrect5Changed.
	 */
	private void notifySigmaTemperatureCorrect5Changed() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(sigmaTemperatureCorrect5);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onSigmaTemperatureCorrect5Changed(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onMichaelisMentonLightChanged with a copy of the light constant.
	 */
	private void notifyMichaelisMentonLightChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(michaelisMentonLight);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onMichaelisMentonLightChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onMichaelisMentonNitrogenChanged.
	 */
	private void notifyMichaelisMentonNitrogenChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(michaelisMentonNitrogen);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onMichaelisMentonNitrogenChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onMichaelisMentonPhosphorusChanged.
	 */
	private void notifyMichaelisMentonPhosphorusChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(michaelisMentonPhosphorus);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onMichaelisMentonPhosphorusChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAmmoniaPreferenceChanged.
	 */
	private void notifyAmmoniaPreferenceChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(ammoniaPreference);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAmmoniaPreferenceChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlgalSelfShadeChanged.
	 */
	private void notifyAlgalSelfShadeChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(algalSelfShade);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlgalSelfShadeChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlgalLinearSelfShadeChanged.
	 */
	private void notifyAlgalLinearSelfShadeChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(algalLinearSelfShade);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlgalLinearSelfShadeChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	/**
	 * Same sequence, calling onAlgalNonlinearSelfShadeChanged, the last notify method.
	 */
	private void notifyAlgalNonlinearSelfShadeChanged() {

		setChanged(true);

		List							listenerCopy;

		synchronized(listeners) {
			listenerCopy = new ArrayList(listeners);
			}

		HmsParam				valueCopy = new HmsParam(algalNonlinearSelfShade);
		PropertyListener		listener;

		for(Iterator i = listenerCopy.iterator(); i.hasNext(); ) {
			try { listener = (PropertyListener)i.next();
				listener.onAlgalNonlinearSelfShadeChanged(valueCopy);
				} catch (ClassCastException cce) { }
			}
		}

	// A run gives the per-area rates its unit system, so that
	// English ones reach the kinetics in metric (toMetric)
	/** Sets the unit system (1 English, 2 metric) K 4, Sigma 2 and Sigma 3 are given in. */
	public synchronized void setUnitSystem(int units) {

		// Only these three parameters are retagged here. The light constant and algalSelfShade
		// also convert through this object but keep their identifiers, and neither listeners nor
		// the changed flag are touched.
		k4.setParam(Defaults.K4, units);
		sigma2.setParam(Defaults.SIGMA2, units);
		sigma3.setParam(Defaults.SIGMA3, units);
		}

	}
