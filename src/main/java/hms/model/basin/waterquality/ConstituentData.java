package hms.model.basin.waterquality;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import hms.model.data.DataDescriptor;

/**
 * One constituent's concentrations at an element: the values over a time window at a fixed step
 * (minutes), with the descriptor and labels under which the series is listed in results.
 */
public class ConstituentData {
	private final AquaticSpeciesType species;
	private DataDescriptor descriptor;
	private String unitLabel = "";
	private String descriptorLabel = "";
	private String label = "";
	private String index = "";
	private HecTime startTime = new HecTime();
	private HecTime endTime = new HecTime();
	private int numSteps;
	private int timeStep;
	private int period;
	/**
	 * The concentrations; getSeries and getValues both return this array.
	 */
	private double[] values;

	public ConstituentData(AquaticSpeciesType species, DataDescriptor descriptor) {
		this.species = species;
		this.descriptor = descriptor;
	}

	/**
	 * Makes the values exist for the window: zeros when none are set yet.
	 */
	public void prepare() {
		if (values == null) {
			values = new double[Math.max(numSteps, 0)];
		}
	}

	public void copyFrom(ConstituentData other) {
		values = other.values == null ? null : other.values.clone();
		timeStep = other.timeStep;
		startTime = new HecTime(other.startTime);
		endTime = new HecTime(other.endTime);
		numSteps = other.numSteps;
		period = other.period;
	}

	/**
	 * Adds the other's values to these element by element; with no values of its own this takes a
	 * copy of the other's.
	 */
	public void mergeFrom(ConstituentData other) {
		if (other.values == null) {
			return;
		}
		if (values == null || values.length == 0) {
			copyFrom(other);
			return;
		}
		// A new array: the old one may be shared (WaterQualityConstituents.setValues).
		double[] sum = values.clone();
		int count = Math.min(sum.length, other.values.length);
		for (int i = 0; i < count; i++) {
			sum[i] += other.values[i];
		}
		values = sum;
	}

	/**
	 * The series as listed in results: path and label from the descriptor, the labels set, times
	 * (minutes) from the window start at the time step.
	 */
	public Object getData() {
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fullName = descriptor == null ? null : descriptor.getPath();
		tsc.parameter = label.length() > 0 ? label : (descriptor == null ? species.name() : descriptor.getLabel());
		tsc.location = descriptorLabel;
		tsc.version = index;
		tsc.units = unitLabel;
		tsc.interval = timeStep;
		double[] data = values == null ? new double[0] : values.clone();
		int[] times = new int[data.length];
		for (int i = 0; i < times.length; i++) {
			times[i] = startTime.getMinutes() + i * timeStep;
		}
		tsc.set(times, data);
		return tsc;
	}

	public void setLabels(String unitLabel, String descriptor, String label, String index) {
		this.unitLabel = unitLabel;
		this.descriptorLabel = descriptor;
		this.label = label;
		this.index = index;
	}

	public DataDescriptor getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(DataDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public void setTimeWindow(HecTime start, HecTime end, int numSteps) {
		this.startTime = new HecTime(start);
		this.endTime = new HecTime(end);
		this.numSteps = numSteps;
		if (numSteps > 0) {
			this.timeStep = (end.getMinutes() - start.getMinutes()) / numSteps;
		}
	}

	public void setValues(double[] values) {
		this.values = values;
	}

	public void reset() {
		values = null;
	}

	public void setTimeStep(int minutes) {
		this.timeStep = minutes;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public double[] getSeries() {
		return values;
	}

	public double[] getValues() {
		return values;
	}

	public int getTimeStep() {
		return timeStep;
	}
}
