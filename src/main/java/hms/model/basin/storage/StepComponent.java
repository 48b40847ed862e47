package hms.model.basin.storage;

import hec.heclib.util.HecTime;

import hms.model.data.DataDescriptor;
import hms.model.data.HmsTimeSeries;

/**
 * The life cycle shared by a subbasin's storage, loss and constraint components. A component is
 * computed substep by substep; each substep's recorded depth (mm) is summed per interval and
 * stored at the interval's index, and the run's end writes the intervals as the component's
 * result series.
 */
public abstract class StepComponent implements Cloneable
{
	private double[] values = new double[0];
	private int count;
	private double pending;
	private HmsTimeSeries output;

	/** The depth (mm) of the substep just computed that the result series holds. */
	protected abstract double recordedDepth();

	/** Sets the state back to the start of the run. */
	protected abstract void resetState();

	/** Keeps the state at the start of a substep; a component without state keeps nothing. */
	protected void saveState()
	{
	}

	/** Goes back to the state kept at the start of the substep, before each pass. */
	protected void restoreState()
	{
	}

	public abstract double getOutflow();

	/**
	 * Writes the result series at the end of the run: to the DSS file, B part the subbasin,
	 * F part the run, with the descriptor's C part, one value per interval from start + interval.
	 */
	public void setOutput(DataDescriptor descriptor, String dssFile, String subbasin, String run, HecTime start,
		HecTime end, int interval)
	{
		output = new HmsTimeSeries();
		output.setDSSFileName(dssFile);
		output.setBPart(subbasin);
		output.setCPart(descriptor.getPath());
		output.setFPart(run);
		output.setType("PER-CUM");
		output.setUnits("MM");
		output.setDescriptor(descriptor);
		HecTime first = new HecTime(start);
		first.addMinutes(interval);
		output.setStartTime(first);
		output.setEndTime(end);
		output.setInterval(interval);
	}

	public HmsTimeSeries getOutput()
	{
		return output;
	}

	public void allocate(int intervalCount)
	{
		values = new double[intervalCount];
		count = 0;
		pending = 0.0;
	}

	public void initialize()
	{
		resetState();
	}

	/** Stores the depths summed since the last store at the interval's index. */
	public void storeStep(int index)
	{
		values[index] = pending;
		pending = 0.0;
		count = index + 1;
	}

	/** Writes the stored intervals to the result series, if it has one. */
	public void finishRun()
	{
		if (output != null && count > 0)
			output.write(values, count, true);
	}

	public void beginInterval()
	{
	}

	public void beginIteration()
	{
		saveState();
	}

	public void prepareIteration()
	{
		restoreState();
	}

	public void updateState()
	{
	}

	/** The components compute each substep explicitly: one pass is enough. */
	public boolean isConverged()
	{
		return true;
	}

	/** A substep is done: its depth counts for the interval. */
	public void endInterval()
	{
		pending += recordedDepth();
	}

	/** An interval is done: its depths go to the next index. */
	public void commitInterval()
	{
		storeStep(count);
	}

	/** The depth (mm) the component can still take in before it passes water on. */
	public double getCapacity()
	{
		return 0.0;
	}

	/** The longest substep (hours) the component allows at the evaporation rate. */
	public double maxTimeStep(double evapRate)
	{
		return Double.POSITIVE_INFINITY;
	}

	// The life cycle ComputeSeries drives. The subbasin's own component
	// sums what its element's copies computed per interval and writes the result series.

	/** A copy with the same parameters and state for one element's compute, without a result series. */
	public StepComponent copy()
	{
		try
		{
			StepComponent c = (StepComponent) super.clone();
			c.output = null;
			c.allocate(0);
			return c;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void beginStep()
	{
	}

	public void addElement(hms.model.basin.ComputeElement element)
	{
	}

	public void finishSetup()
	{
	}

	/** Adds the depth the element's copy of this component stored for the interval just computed. */
	public void collect(hms.model.basin.ComputeElement element)
	{
		for (StepComponent part : element.getComponents())
		{
			if (part.getClass() == getClass() && part.count > 0)
				pending += part.values[part.count - 1];
		}
	}
}
