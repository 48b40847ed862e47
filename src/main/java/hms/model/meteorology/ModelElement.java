package hms.model.meteorology;

import hec.heclib.util.HecTime;

import hms.model.basin.Stepper;

/**
 * One element of a subbasin's simulation model: the stepper the water reaching the ground goes
 * through before the loss, and the run's settings for it.
 */
public class ModelElement
{
	private final String name;
	private final Stepper stepper = new PassThrough();
	private final GridOption settings;

	public ModelElement(String name, GridOption settings)
	{
		this.name = name;
		this.settings = settings;
	}

	public String getName()
	{
		return name;
	}

	public Stepper getStepper()
	{
		return stepper;
	}

	public GridOption getSettings()
	{
		return settings;
	}

	/** The stepper of a subbasin without snow: the water reaching the soil passes through. */
	private static final class PassThrough implements Stepper
	{
		private double outflow;
		private double lateral;

		public int compute(HecTime stepTime, double timeStep, double inflow, double lateralInflow)
		{
			this.outflow = inflow;
			this.lateral = lateralInflow;
			return 0;
		}

		public double getOutflow()
		{
			return this.outflow;
		}

		public double getLateralFlow()
		{
			return this.lateral;
		}
	}
}
