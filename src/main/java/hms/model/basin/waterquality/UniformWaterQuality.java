/*
 * Holds one concentration per water-quality constituent for a Source and spreads each value
 * unchanged across every segment of that source. Values usually arrive through applyParameters,
 * which parses loader records and passes them to the synchronized setters. Each setter stores a
 * value only when it differs from the current one, then fires the general listener notice followed
 * by a constituent-specific ConcentrationListener callback. validate checks that each of the eight
 * parameters is defined and in range, and updateAquaticStates writes them into the owner's
 * WaterQualityConstituents together with the owner's period. copyFrom and setAllConcentrations
 * overwrite the fields without notifying listeners, while writeReport only reads them.
 */
package hms.model.basin.waterquality;

import hec.heclib.util.HecDouble;

import hms.Defaults;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.loader.ParamRecord;
import hms.model.basin.Source;
import hms.model.basin.SourceQualityMethod;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UniformWaterQuality extends SourceWaterQuality {

	/**
	 * Each of the eight HmsParam fields is created in the constructors and never reassigned
	 * elsewhere, so validate, the report, the update path and the notifications all work on the
	 * same instance per constituent.
	 */
	private HmsParam ammonia;

	private HmsParam carbonBod;

	private HmsParam chlorophyllA;

	private HmsParam dissolvedOxygen;

	private HmsParam inorganicPhosphorus;

	private HmsParam nitrate;

	private HmsParam organicNitrogen;

	private HmsParam organicPhosphorus;

	/**
	 * Constructor.
	 * 
	 * @param basin
	 *            Identifies the Source which owns this UniformWaterQuality.
	 */
	public UniformWaterQuality(Source basin) {
		super(basin);

		// The three nitrogen species share one default and the two phosphorus species share
		// another; dissolved oxygen, carbonBod and chlorophyllA each get their own.
		this.nitrate = new HmsParam(Defaults.NITROGEN_CONCENTRATION);
		this.ammonia = new HmsParam(Defaults.NITROGEN_CONCENTRATION);
		this.organicNitrogen = new HmsParam(Defaults.NITROGEN_CONCENTRATION);
		this.organicPhosphorus = new HmsParam(Defaults.PHOSPHORUS_CONCENTRATION);
		this.inorganicPhosphorus = new HmsParam(Defaults.PHOSPHORUS_CONCENTRATION);
		this.dissolvedOxygen = new HmsParam(Defaults.DISSOLVED_OXYGEN_CONCENTRATION);
		this.carbonBod = new HmsParam(Defaults.CARBON_BOD_CONCENTRATION);
		this.chlorophyllA = new HmsParam(Defaults.CHLOROPHYLL_A_CONCENTRATION);
	}

	/**
	 * Copy constructor.
	 * 
	 * @param other
	 *            The UniformWaterQuality to copy.
	 * @param basin
	 *            Identifies the Source which owns this UniformWaterQuality.
	 */
	public UniformWaterQuality(UniformWaterQuality other, Source basin) {
		super(other, basin);

		// Each field gets a new HmsParam built from the other object's field, so the copy and the
		// original never hold the same parameter instance.
		this.nitrate = new HmsParam(other.nitrate);
		this.ammonia = new HmsParam(other.ammonia);
		this.organicNitrogen = new HmsParam(other.organicNitrogen);
		this.organicPhosphorus = new HmsParam(other.organicPhosphorus);
		this.inorganicPhosphorus = new HmsParam(other.inorganicPhosphorus);
		this.dissolvedOxygen = new HmsParam(other.dissolvedOxygen);
		this.carbonBod = new HmsParam(other.carbonBod);
		this.chlorophyllA = new HmsParam(other.chlorophyllA);
	}

	/**
	 * An equal value returns 0 at once, with no store and no notification, so re-applying an
	 * unchanged parameter fires no events. Otherwise the code from setHecValue is returned, and
	 * listeners are notified after the store even when that code is nonzero. Notification runs
	 * while this object's monitor is held.
	 */
	public synchronized int setCarbonBod(HecDouble value) {
		int err = 0;
		if (this.carbonBod.getHecValue().equals(value))
			return err;
		err = this.carbonBod.setHecValue(value);
		this.notifyCarbonBodChanged();
		return err;
	}

	/**
	 * Same compare, store and notify sequence as setCarbonBod, ending in the dissolved-oxygen
	 * callback.
	 */
	public synchronized int setDissolvedOxygen(HecDouble value) {
		int err = 0;
		if (this.dissolvedOxygen.getHecValue().equals(value))
			return err;
		err = this.dissolvedOxygen.setHecValue(value);
		this.notifyDissolvedOxygenChanged();
		return err;
	}

	public synchronized int setChlorophyllA(HecDouble value) {
		int err = 0;
		if (this.chlorophyllA.getHecValue().equals(value))
			return err;
		err = this.chlorophyllA.setHecValue(value);
		this.notifyChlorophyllAChanged();
		return err;
	}

	/**
	 * Same compare, store and notify sequence; a changed nitrate reaches listeners through
	 * onNitrateChanged.
	 */
	public synchronized int setNitrate(HecDouble aNitrate) {
		int err = 0;
		if (this.nitrate.getHecValue().equals(aNitrate))
			return err;
		err = this.nitrate.setHecValue(aNitrate);
		this.notifyNitrateChanged();
		return err;
	}

	public synchronized int setAmmonia(HecDouble value) {
		int err = 0;
		if (this.ammonia.getHecValue().equals(value))
			return err;
		err = this.ammonia.setHecValue(value);
		this.notifyAmmoniaChanged();
		return err;
	}

	public synchronized int setOrganicNitrogen(HecDouble on) {
		int err = 0;
		if (this.organicNitrogen.getHecValue().equals(on))
			return err;
		err = this.organicNitrogen.setHecValue(on);
		this.notifyOrganicNitrogenChanged();
		return err;
	}

	public synchronized int setOrganicPhosphorus(HecDouble op) {
		int err = 0;
		if (this.organicPhosphorus.getHecValue().equals(op))
			return err;
		err = this.organicPhosphorus.setHecValue(op);
		this.notifyOrganicPhosphorusChanged();
		return err;
	}

	/**
	 * Same compare, store and notify sequence, ending in the inorganic-phosphorus callback.
	 */
	public synchronized int setInorganicPhosphorus(HecDouble value) {
		int err = 0;
		if (this.inorganicPhosphorus.getHecValue().equals(value))
			return err;
		err = this.inorganicPhosphorus.setHecValue(value);
		this.notifyInorganicPhosphorusChanged();
		return err;
	}

	/**
	 * Validates the Water Quality parameters.
	 * 
	 * @return Number of errors encountered during parameter validation.
	 */
	@Override
	public int validate() {
		// Each constituent adds at most one error, so the result ranges from 0 to 8. An undefined
		// value reports the first code of its pair and skips the range check; a defined value with
		// a nonzero rangeStatus reports the following code. For example, undefined nitrate plus
		// out-of-range ammonia raises 43880 and 43883 and returns 2.
		int errCount = 0;
		Object args[] = new Object[1];
		// The owner's name is the only message argument, so only the distinct error codes tell the
		// constituents apart.
		args[0] = this.getOwner().getName();

		if (!this.nitrate.isDefined()) {
			ErrorProcessor.notifyError(43880, args,
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errCount;
		} else {
			// Only need to validate value if it is defined.
			if (this.nitrate.rangeStatus() != 0) {
				ErrorProcessor.notifyError(43881,
						args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				++errCount;
			}
		}
		if (!this.ammonia.isDefined()) {
			ErrorProcessor.notifyError(43882,
					args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errCount;
		} else {
			// Only need to validate value if it is defined.
			if (this.ammonia.rangeStatus() != 0) {
				ErrorProcessor.notifyError(43883,
						args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				++errCount;
			}
		}
		if (!this.organicNitrogen.isDefined()) {
			ErrorProcessor.notifyError(43884,
					args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errCount;
		} else {
			// Only need to validate value if it is defined.
			if (this.organicNitrogen.rangeStatus() != 0) {
				ErrorProcessor.notifyError(43885,
						args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				++errCount;
			}
		}
		if (!this.inorganicPhosphorus.isDefined()) {
			ErrorProcessor.notifyError(43886,
					args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errCount;
		} else {
			// Only need to validate value if it is defined.
			if (this.inorganicPhosphorus.rangeStatus() != 0) {
				ErrorProcessor.notifyError(43887,
						args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				++errCount;
			}
		}
		if (!this.organicPhosphorus.isDefined()) {
			ErrorProcessor.notifyError(43888,
					args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errCount;
		} else {
			// Only need to validate value if it is defined.
			if (this.organicPhosphorus.rangeStatus() != 0) {
				ErrorProcessor.notifyError(43889,
						args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				++errCount;
			}
		}
		if (!this.carbonBod.isDefined()) {
			ErrorProcessor.notifyError(43890,
					args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errCount;
		} else {
			// Only need to validate value if it is defined.
			if (this.carbonBod.rangeStatus() != 0) {
				ErrorProcessor.notifyError(43891,
						args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				++errCount;
			}
		}
		if (!this.chlorophyllA.isDefined()) {
			ErrorProcessor.notifyError(43892,
					args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errCount;
		} else {
			// Only need to validate value if it is defined.
			if (this.chlorophyllA.rangeStatus() != 0) {
				ErrorProcessor.notifyError(43893,
						args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				++errCount;
			}
		}
		// Dissolved oxygen is checked last, so its errors are raised after those of all the other
		// constituents.
		if (!this.dissolvedOxygen.isDefined()) {
			ErrorProcessor.notifyError(
					43894, args,
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errCount;
		} else {
			// Only need to validate value if it is defined.
			if (this.dissolvedOxygen.rangeStatus() != 0) {
				ErrorProcessor.notifyError(
						43895, args,
						ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				++errCount;
			}
		}
		return errCount;
	}

	@Override
	public List getParameterList() {
		return super.getParameterList();
	}

	/**
	 * Updates the basin segment quality data according to this UniformWaterQuality's
	 * concentrations. After successful completion, returned error should be
	 * zero.
	 * 
	 * @return Error code.
	 */
	@Override
	public int updateAquaticStates() {
		// err is never reassigned, so this always returns 0.
		int err = 0;
		Source basin = this.getOwner();
		// Each constituent is written as an array whose length equals the owner's segment count,
		// with every slot holding the same value. For example, 3 segments and a nitrate value of
		// 1.5 give [1.5, 1.5, 1.5] for NO3. With zero segments, each species receives an empty
		// array.
		int segs = basin.getSegments().getCount();
		WaterQualityConstituents wqConsts = basin.getConstituents();
		double values[];

		// A new array is built for each constituent, so no two species are handed the same array
		// instance.
		values = new double[segs];
		Arrays.fill(values, this.nitrate.getRangeValue().value());
		wqConsts.getData(AquaticSpeciesType.NO3).setValues(values);

		values = new double[segs];
		Arrays.fill(values, this.ammonia.getRangeValue().value());
		wqConsts.getData(AquaticSpeciesType.NH4).setValues(values);

		values = new double[segs];
		Arrays.fill(values, this.organicNitrogen.getRangeValue().value());
		wqConsts.getData(AquaticSpeciesType.ORGANIC_NITROGEN).setValues(values);

		values = new double[segs];
		Arrays.fill(values, this.inorganicPhosphorus.getRangeValue().value());
		wqConsts.getData(AquaticSpeciesType.INORGANIC_PHOSPHORUS).setValues(values);

		values = new double[segs];
		Arrays.fill(values, this.organicPhosphorus.getRangeValue().value());
		wqConsts.getData(AquaticSpeciesType.ORGANIC_PHOSPHORUS).setValues(values);

		values = new double[segs];
		Arrays.fill(values, this.carbonBod.getRangeValue().value());
		wqConsts.getData(AquaticSpeciesType.CBOD).setValues(values);

		values = new double[segs];
		Arrays.fill(values, this.chlorophyllA.getRangeValue().value());
		wqConsts.getData(AquaticSpeciesType.CHLOROPHYLL_A).setValues(values);

		values = new double[segs];
		Arrays.fill(values, this.dissolvedOxygen.getRangeValue().value());
		wqConsts.getData(AquaticSpeciesType.DISSOLVED_OXYGEN).setValues(values);

		// The period is taken from the owner after all eight species have been set.
		wqConsts.setPeriod(basin.getPeriod());
		return err;
	}

	/**
	 * Gets the SourceQualityMethod identifying this type of Water Quality method.
	 * 
	 * @return The SourceQualityMethod identifying this type of Water Quality method.
	 */
	@Override
	public SourceQualityMethod getQualityMethod() {
		return SourceQualityMethod.UNIFORM;
	}

	/**
	 * Sets all the water quality constituents to the specified value.
	 * 
	 * @param value
	 *            Value to set all concentrations to.
	 */
	@Override
	public void setAllConcentrations(int value) {
		// Writes through each HmsParam.setValue rather than the setters, so no equality check runs
		// and no listeners are notified.
		this.nitrate.setValue(value);
		this.ammonia.setValue(value);
		this.organicNitrogen.setValue(value);
		this.inorganicPhosphorus.setValue(value);
		this.organicPhosphorus.setValue(value);
		this.carbonBod.setValue(value);
		this.chlorophyllA.setValue(value);
		this.dissolvedOxygen.setValue(value);
	}

	/**
	 * Copies data from an UniformWaterQuality.
	 * 
	 * @param q
	 *            The water quality to copy from; only UNIFORM methods are copied.
	 */
	@Override
	public void copyFrom(SourceWaterQuality q) {
		// The method check guards the cast: a source using any other method is ignored and leaves
		// these values unchanged. Values are copied without notifying listeners.
		if (q.getQualityMethod().equals(SourceQualityMethod.UNIFORM)) {
			UniformWaterQuality qual = (UniformWaterQuality) q;
			this.nitrate.copyFrom(qual.nitrate);
			this.ammonia.copyFrom(qual.ammonia);
			this.organicNitrogen.copyFrom(qual.organicNitrogen);
			this.inorganicPhosphorus.copyFrom(qual.inorganicPhosphorus);
			this.organicPhosphorus.copyFrom(qual.organicPhosphorus);
			this.carbonBod.copyFrom(qual.carbonBod);
			this.chlorophyllA.copyFrom(qual.chlorophyllA);
			this.dissolvedOxygen.copyFrom(qual.dissolvedOxygen);
		}
	}

	/**
	 * Writes a simulation report containing information from this Source
	 * Component.
	 * 
	 * @param writer
	 *            PrintWriter object where the report will be written.
	 */
	@Override
	public synchronized void writeReport(PrintWriter writer) {
		// Only defined values are printed, each through formatValue(3). The header and end lines
		// are always written, so a fully undefined set yields just those two lines.
		writer.println("     Water Quality: UNIFORM");
		if (this.nitrate.isDefined()) {
			writer.println("     Nitrate Concentration: "
					+ this.nitrate.formatValue(3));
		}
		if (this.ammonia.isDefined()) {
			writer.println("     Ammonia Concentration: "
					+ this.ammonia.formatValue(3));
		}
		if (this.organicNitrogen.isDefined()) {
			writer.println("     Organic Nitrogen Concentration: "
					+ this.organicNitrogen.formatValue(3));
		}
		if (this.inorganicPhosphorus.isDefined()) {
			writer.println("     Inorganic Phosphorus Concentration: "
					+ this.inorganicPhosphorus.formatValue(3));
		}
		if (this.organicPhosphorus.isDefined()) {
			writer.println("     Organic Phosphorus Concentration: "
					+ this.organicPhosphorus.formatValue(3));
		}
		if (this.carbonBod.isDefined()) {
			writer.println("     Carbon BOD Concentration: "
					+ this.carbonBod.formatValue(3));
		}
		if (this.chlorophyllA.isDefined()) {
			writer.println("     Chlorophyll A Concentration: "
					+ this.chlorophyllA.formatValue(3));
		}
		if (this.dissolvedOxygen.isDefined()) {
			writer.println("     Dissolved Oxygen Concentration: "
					+ this.dissolvedOxygen.formatValue(3));
		}
		writer.println("     End Water Quality:");
	}

	/**
	 * Applies all the parameters from the list of ParamRecord to this
	 * UniformWaterQuality.
	 * 
	 * @param list
	 *            The list of ParamRecord objects.
	 */
	@Override
	public void applyParameters(List list) {
		ParamRecord pr;
		// One scratch HmsParam, put in parse mode 3, is reused to parse every matched record; its
		// HecDouble is then handed to the matching setter.
		HmsParam hp = new HmsParam();
		hp.setParseMode(3);
		int count = list.size();
		for (int i = 0; i < count; ++i) {
			pr = (ParamRecord) list.get(i);
			// Records already marked used are skipped, and every record matched here is marked
			// used as well.
			if (pr.used) {
				// Already processed.
				continue;
			}
			// Names match case-insensitively. Going through the setter means a changed value
			// notifies listeners, while a value equal to the current one is neither stored nor
			// announced.
			if (pr.name.equalsIgnoreCase("NitrateConcentration")) {
				pr.used = true;
				hp.parseString(pr.value);
				this.setNitrate(hp.getHecValue());
				continue;
			}
			if (pr.name.equalsIgnoreCase("AmmoniaConcentration")) {
				pr.used = true;
				hp.parseString(pr.value);
				this.setAmmonia(hp.getHecValue());
				continue;
			}
			if (pr.name.equalsIgnoreCase("OrganicNitrogenConcentration")) {
				pr.used = true;
				hp.parseString(pr.value);
				this.setOrganicNitrogen(hp.getHecValue());
				continue;
			}
			if (pr.name.equalsIgnoreCase("InorganicPhosphorusConcentration")) {
				pr.used = true;
				hp.parseString(pr.value);
				this.setInorganicPhosphorus(hp.getHecValue());
				continue;
			}
			if (pr.name.equalsIgnoreCase("OrganicPhosphorusConcentration")) {
				pr.used = true;
				hp.parseString(pr.value);
				this.setOrganicPhosphorus(hp.getHecValue());
				continue;
			}
			if (pr.name.equalsIgnoreCase("CarbonBODConcentration")) {
				pr.used = true;
				hp.parseString(pr.value);
				this.setCarbonBod(hp.getHecValue());
				continue;
			}
			if (pr.name.equalsIgnoreCase("ChlorophyllAConcentration")) {
				pr.used = true;
				hp.parseString(pr.value);
				this.setChlorophyllA(hp.getHecValue());
				continue;
			}
			if (pr.name.equalsIgnoreCase("DissolvedOxygenConcentration")) {
				pr.used = true;
				hp.parseString(pr.value);
				this.setDissolvedOxygen(hp.getHecValue());
				continue;
			}
			// The EndWaterQuality marker is marked used and stops the scan, so records after it
			// stay unused, as do records with unknown names before it. For example,
			// [NitrateConcentration, Foo, EndWaterQuality, AmmoniaConcentration] sets only nitrate
			// and marks two records used.
			if (pr.name.equalsIgnoreCase("EndWaterQuality")) {
				pr.used = true;
				break;
			}
		}
	}

	/**
	 * Notify listeners that the nitrate value has changed.
	 */
	protected void notifyNitrateChanged() {
		// Fires the superclass's general notification first, then the nitrate-specific callback.
		// The listener list is copied under its lock, so callbacks run without holding that lock
		// and changes to the list during dispatch don't affect the loop.
		super.notifyListeners();
		List listeners;
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		// Every listener receives the same new HmsParam built from nitrate, not the field itself.
		HmsParam value = new HmsParam(this.nitrate);
		OwnedComponent component;
		int count = listeners.size();
		for (int i = 0; i < count; ++i) {
			try {
				// A listener that is not an OwnedComponent or not a ConcentrationListener throws
				// ClassCastException at a cast and is skipped. Any other exception from a callback
				// leaves the loop and skips the remaining listeners.
				component = (OwnedComponent) listeners.get(i);
				((ConcentrationListener) component).onNitrateChanged(value);
			} catch (ClassCastException excp) {
				// don't do anything.
			}
		}
	}

	/**
	 * Notify listeners that the ammonia value has changed.
	 */
	protected void notifyAmmoniaChanged() {
		// Same snapshot-and-dispatch sequence as notifyNitrateChanged, delivering a new HmsParam
		// built from ammonia to onAmmoniaChanged.
		super.notifyListeners();
		List listeners;
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		HmsParam value = new HmsParam(this.ammonia);
		OwnedComponent component;
		int count = listeners.size();
		for (int i = 0; i < count; ++i) {
			try {
				component = (OwnedComponent) listeners.get(i);
				((ConcentrationListener) component).onAmmoniaChanged(value);
			} catch (ClassCastException excp) {
				// don't do anything.
			}
		}
	}

	/**
	 * Notify listeners that the organic nitrogen value has changed.
	 */
	protected void notifyOrganicNitrogenChanged() {
		// Same sequence, passing a new HmsParam built from organicNitrogen to
		// onOrganicNitrogenChanged. Listeners of other types are skipped.
		super.notifyListeners();
		List listeners;
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		HmsParam value = new HmsParam(this.organicNitrogen);
		OwnedComponent component;
		int count = listeners.size();
		for (int i = 0; i < count; ++i) {
			try {
				component = (OwnedComponent) listeners.get(i);
				((ConcentrationListener) component).onOrganicNitrogenChanged(value);
			} catch (ClassCastException excp) {
				// don't do anything.
			}
		}
	}

	/**
	 * Notify listeners that the inorganic phosphorus value has changed.
	 */
	protected void notifyInorganicPhosphorusChanged() {
		// Same sequence, passing a new HmsParam built from inorganicPhosphorus to
		// onInorganicPhosphorusChanged after the general notice.
		super.notifyListeners();
		List listeners;
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		HmsParam value = new HmsParam(this.inorganicPhosphorus);
		OwnedComponent component;
		int count = listeners.size();
		for (int i = 0; i < count; ++i) {
			try {
				component = (OwnedComponent) listeners.get(i);
				((ConcentrationListener) component).onInorganicPhosphorusChanged(value);
			} catch (ClassCastException excp) {
				// don't do anything.
			}
		}
	}

	/**
	 * Notify listeners that the organic phosphorus value has changed.
	 */
	protected void notifyOrganicPhosphorusChanged() {
		// Same sequence, passing a new HmsParam built from organicPhosphorus to
		// onOrganicPhosphorusChanged after the general notice.
		super.notifyListeners();
		List listeners;
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		HmsParam value = new HmsParam(this.organicPhosphorus);
		OwnedComponent component;
		int count = listeners.size();
		for (int i = 0; i < count; ++i) {
			try {
				component = (OwnedComponent) listeners.get(i);
				((ConcentrationListener) component).onOrganicPhosphorusChanged(value);
			} catch (ClassCastException excp) {
				// don't do anything.
			}
		}
	}

	/**
	 * Notify listeners that the carbon BOD value has changed.
	 */
	protected void notifyCarbonBodChanged() {
		// Same sequence, reached from setCarbonBod; the general notice comes before the carbonBod
		// callback.
		super.notifyListeners();
		List listeners;
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		HmsParam value = new HmsParam(this.carbonBod);
		OwnedComponent component;
		int count = listeners.size();
		for (int i = 0; i < count; ++i) {
			try {
				component = (OwnedComponent) listeners.get(i);
				((ConcentrationListener) component).onCarbonBodChanged(value);
			} catch (ClassCastException excp) {
				// don't do anything.
			}
		}
	}

	/**
	 * Notify listeners that the dissolved oxygen value has changed.
	 */
	protected void notifyDissolvedOxygenChanged() {
		// Same sequence, reached from setDissolvedOxygen; the general notice comes before the
		// dissolved-oxygen callback.
		super.notifyListeners();
		List listeners;
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		HmsParam value = new HmsParam(this.dissolvedOxygen);
		OwnedComponent component;
		int count = listeners.size();
		for (int i = 0; i < count; ++i) {
			try {
				component = (OwnedComponent) listeners.get(i);
				((ConcentrationListener) component).onDissolvedOxygenChanged(value);
			} catch (ClassCastException excp) {
				// don't do anything.
			}
		}
	}

	/**
	 * Notify listeners that the chlorophyll A value has changed.
	 */
	protected void notifyChlorophyllAChanged() {
		// Same sequence, reached from setChlorophyllA; listeners that fail the casts are skipped
		// without error.
		super.notifyListeners();
		List listeners;
		synchronized (this.listeners) {
			listeners = new ArrayList(this.listeners);
		}
		HmsParam value = new HmsParam(this.chlorophyllA);
		OwnedComponent component;
		int count = listeners.size();
		for (int i = 0; i < count; ++i) {
			try {
				component = (OwnedComponent) listeners.get(i);
				((ConcentrationListener) component).onChlorophyllAChanged(value);
			} catch (ClassCastException excp) {
				// don't do anything.
			}
		}
	}
}
