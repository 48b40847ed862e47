package hms.model.basin.constraint;

import hms.model.basin.storage.StepComponent;

/**
 * The component at the end of a subbasin's chain: it takes in the loss component's outflow (the
 * excess precipitation) substep by substep and keeps its running total.
 */
public abstract class Accumulator extends StepComponent
{
	protected double total;
	protected double savedTotal;
	protected double inflow;

	/** The excess of the substep just computed. */
	protected double recordedDepth()
	{
		return inflow;
	}

	protected void resetState()
	{
		total = 0.0;
		inflow = 0.0;
	}

	protected void saveState()
	{
		savedTotal = total;
	}

	protected void restoreState()
	{
		total = savedTotal;
	}

	public double getOutflow()
	{
		return inflow;
	}
}
