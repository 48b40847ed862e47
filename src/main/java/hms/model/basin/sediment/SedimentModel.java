/*
 * Holds a reach's sediment parameters and moves them between editing and the basin file. Text
 * setters go through take, which parses into a copy and writes back and notifies only on success;
 * enum, flag and name setters store and notify directly. print writes one record per non-empty
 * value with spaced keys, and load reads them back keyed without blanks, setting fields directly
 * with no notices.
 */
package hms.model.basin.sediment;

import hms.Defaults;
import hms.HmsParam;
import hms.loader.ParamRecord;
import hms.model.base.ObservableModel;

import java.io.PrintWriter;
import java.util.List;

/**
 * A reach's sediment parameters: the bed layers, the initial grade curve, the erosion and
 * deposition limits, the water temperature (an average or a gage), the bed width and depth and
 * the active-layer factor. Every setter tells the listeners (key, new value).
 */
public class SedimentModel extends ObservableModel {
	/**
	 * Order matches the layer index 0..5, and the names build both printed keys such as "Clay
	 * Dispersion" and read keys such as "ClayDispersion".
	 */
	private static final String[] GRAINS = {"Clay", "Silt", "Sand", "Gravel", "Cobble", "Boulder"};

	private final SedimentLayers layers;
	private final GradeCurve gradeCurve = new GradeCurve();
	private final LimitChoice<ErosionLimitMethod> erosionLimit = new LimitChoice<>(ErosionLimitMethod.NONE);
	private final LimitChoice<DepositionLimitMethod> depositionLimit = new LimitChoice<>(DepositionLimitMethod.NONE);
	/**
	 * False selects the average temperature; print writes this as "Average" or "Gage".
	 */
	private boolean temperatureFromGage;
	private String temperatureGage = "";
	private final HmsParam averageTemperature;
	private final HmsParam bedWidth;
	private final HmsParam bedDepth;
	private final HmsParam activeFactor;

	/** @param units 1 English, 2 metric */
	public SedimentModel(int units) {
		super("sediment");
		this.layers = new SedimentLayers(units);
		this.averageTemperature = new HmsParam(Defaults.TEMPERATURE, units);
		this.bedWidth = new HmsParam(Defaults.LENGTH_10000_3, units);
		this.bedDepth = new HmsParam(Defaults.LENGTH_100_2, units);
		this.activeFactor = new HmsParam(Defaults.FACTOR_10, units);
	}

	/** Puts every parameter in the unit system (1 English, 2 metric), their values unchanged. */
	public void setUnitSystem(int units) {
		// Same six indices and defaults the constructor used, so only the units change.
		for (int i = 0; i < 6; i++) {
			this.layers.getDispersion(i).setParam(Defaults.COEFFICIENT_10_7, units);
			this.layers.getTravel(i).setParam(Defaults.LENGTH_10000_5, units);
		}
		this.averageTemperature.setParam(Defaults.TEMPERATURE, units);
		this.bedWidth.setParam(Defaults.LENGTH_10000_3, units);
		this.bedDepth.setParam(Defaults.LENGTH_100_2, units);
		this.activeFactor.setParam(Defaults.FACTOR_10, units);
	}

	/** Parses text into the parameter; an accepted value is told to the model's listeners. */
	static int take(ObservableModel owner, String key, HmsParam param, String text) {
		// Parsing into a copy leaves the held parameter untouched when the text is rejected.
		HmsParam typed = new HmsParam(param);
		// Null text is treated as empty and surrounding blanks are trimmed before parsing.
		int status = typed.parseString(text == null ? "" : text.trim());
		if (status != 0) {
			return status;
		}
		param.copyFrom(typed);
		// Any owner that is not SedimentLayers is cast to SedimentModel, so another
		// ObservableModel here would throw ClassCastException.
		if (owner instanceof SedimentLayers) {
			((SedimentLayers) owner).fire(key, param.toString());
		} else {
			((SedimentModel) owner).fireValues(key, param.toString());
		}
		return 0;
	}

	public SedimentLayers getLayers() {
		return this.layers;
	}

	public GradeCurve getGradeCurve() {
		return this.gradeCurve;
	}

	public LimitChoice<ErosionLimitMethod> getErosionLimit() {
		return this.erosionLimit;
	}

	public void setErosionLimit(ErosionLimitMethod method) {
		this.erosionLimit.setMethod(method);
		// The notice carries the constant name, e.g. "CHARACTERISTIC_LENGTH"; method must be
		// non-null or name() throws after the choice is already set.
		fireValues("erosion", method.name());
	}

	public LimitChoice<DepositionLimitMethod> getDepositionLimit() {
		return this.depositionLimit;
	}

	public void setDepositionLimit(DepositionLimitMethod method) {
		this.depositionLimit.setMethod(method);
		fireValues("deposition", method.name());
	}

	public boolean isTemperatureFromGage() {
		return this.temperatureFromGage;
	}

	public void setTemperatureFromGage(boolean fromGage) {
		this.temperatureFromGage = fromGage;
		fireValues("temperatureMethod", Boolean.toString(fromGage));
	}

	public String getTemperatureGage() {
		return this.temperatureGage;
	}

	public void setTemperatureGage(String gage) {
		// A null gage is stored and announced as "", which print then skips.
		this.temperatureGage = gage == null ? "" : gage;
		fireValues("temperatureGage", this.temperatureGage);
	}

	public HmsParam getAverageTemperature() {
		return this.averageTemperature;
	}

	public int setAverageTemperature(String text) {
		return take(this, "averageTemperature", this.averageTemperature, text);
	}

	public HmsParam getBedWidth() {
		return this.bedWidth;
	}

	public int setBedWidth(String text) {
		return take(this, "bedWidth", this.bedWidth, text);
	}

	public HmsParam getBedDepth() {
		return this.bedDepth;
	}

	public int setBedDepth(String text) {
		return take(this, "bedDepth", this.bedDepth, text);
	}

	public HmsParam getActiveFactor() {
		return this.activeFactor;
	}

	public int setActiveFactor(String text) {
		return take(this, "activeFactor", this.activeFactor, text);
	}

	/** Writes the sediment records of the reach's block. */
	public void print(PrintWriter out) {
		// For i = 1 this writes "Silt Dispersion" then "Silt Travel", each only if the parameter
		// is defined.
		for (int i = 0; i < GRAINS.length; i++) {
			put(out, GRAINS[i] + " Dispersion", this.layers.getDispersion(i));
			put(out, GRAINS[i] + " Travel", this.layers.getTravel(i));
		}
		put(out, "Initial Grade Curve", this.gradeCurve.getName());
		put(out, "Erosion Limit", this.erosionLimit.getMethod().name());
		put(out, "Deposition Limit", this.depositionLimit.getMethod().name());
		put(out, "Temperature Method", this.temperatureFromGage ? "Gage" : "Average");
		put(out, "Temperature Gage", this.temperatureGage);
		put(out, "Average Temperature", this.averageTemperature);
		put(out, "Bed Width", this.bedWidth);
		put(out, "Bed Depth", this.bedDepth);
		put(out, "Active Factor", this.activeFactor);
	}

	/**
	 * An undefined parameter becomes null and an empty string is skipped, so a blank grade curve
	 * or gage writes no record at all.
	 */
	private static void put(PrintWriter out, String key, Object value) {
		if (value instanceof HmsParam) {
			// Formats with the same mode number 3 that parse sets on reading.
			value = ((HmsParam) value).isDefined() ? ((HmsParam) value).formatValue(3) : null;
		}
		if (value != null && !value.toString().isEmpty()) {
			out.println("     " + key + ": " + value);
		}
	}

	/** Reads the sediment records written by print (keys without blanks, as the loader gives them). */
	public void load(List lines) {
		// Records another reader already took are skipped; read reports whether this model claimed
		// the key.
		for (Object o : lines) {
			// Each element must be a ParamRecord, or the cast throws ClassCastException.
			ParamRecord r = (ParamRecord) o;
			if (!r.used) {
				r.used = read(r.name, r.value);
			}
		}
	}

	private boolean read(String key, String value) {
		// Grain keys are tried first, case-insensitively; "clayTravel" matches index 0 travel.
		for (int i = 0; i < GRAINS.length; i++) {
			if (key.equalsIgnoreCase(GRAINS[i] + "Dispersion")) {
				return parse(this.layers.getDispersion(i), value);
			} else if (key.equalsIgnoreCase(GRAINS[i] + "Travel")) {
				return parse(this.layers.getTravel(i), value);
			}
		}
		// Lower-casing lets the switch match keys in any case.
		switch (key.toLowerCase()) {
		case "initialgradecurve":
			this.gradeCurve.setName(value);
			return true;
		case "erosionlimit":
			// valueOf needs the exact constant name print writes, e.g. "FALL_VELOCITY"; other text
			// throws IllegalArgumentException. Unlike the setter, no listener is told.
			this.erosionLimit.setMethod(ErosionLimitMethod.valueOf(value));
			return true;
		case "depositionlimit":
			this.depositionLimit.setMethod(DepositionLimitMethod.valueOf(value));
			return true;
		case "temperaturemethod":
			// Any value other than "Gage", in any case, selects the average temperature.
			this.temperatureFromGage = value.equalsIgnoreCase("Gage");
			return true;
		case "temperaturegage":
			// Stored as given, with no null mapping or notice, unlike setTemperatureGage.
			this.temperatureGage = value;
			return true;
		case "averagetemperature":
			return parse(this.averageTemperature, value);
		case "bedwidth":
			return parse(this.bedWidth, value);
		case "beddepth":
			return parse(this.bedDepth, value);
		case "activefactor":
			return parse(this.activeFactor, value);
		default:
			// An unknown key leaves the record unused for other readers.
			return false;
		}
	}

	private static boolean parse(HmsParam param, String text) {
		// The parse status is ignored, so a record counts as used even when its text does not
		// parse, and no listener hears of it.
		param.setParseMode(3);
		param.parseString(text);
		return true;
	}
}
