package hms.model.basin.loss;

import hec.heclib.util.HecTime;

import hms.model.basin.constraint.Constraints;
import hms.model.basin.storage.StepComponent;

/**
 * A subbasin's loss: of the water reaching the soil each substep it keeps the loss and passes
 * the excess on. As such it is the "None" loss kind: nothing is lost. The loss-rate methods a
 * basin file selects (LossRateMethod) compute a loss.
 */
public class LossComponent extends StepComponent
{
	protected double inflow;
	protected double loss;

	/** No kind here is limited by the constraints. */
	public void setConstraints(Constraints constraints)
	{
	}

	public void setRaining(boolean raining)
	{
	}

	/**
	 * @param time the start of the substep
	 * @param dt the substep in hours
	 * @param inflow the depth (mm) reaching the soil in the substep
	 * @param lateral lateral inflow depth (mm), added to the inflow
	 * @return 0
	 */
	public int compute(HecTime time, double dt, double inflow, double lateral)
	{
		this.inflow = inflow + lateral;
		this.loss = lossOf(dt, this.inflow);
		return 0;
	}

	/** The loss (mm) of the inflow depth over dt hours; none here. */
	protected double lossOf(double dt, double depth)
	{
		return 0.0;
	}

	/** The excess of the substep. */
	public double getOutflow()
	{
		return inflow - loss;
	}

	/** The loss of the substep. */
	protected double recordedDepth()
	{
		return loss;
	}

	protected void resetState()
	{
		inflow = 0.0;
		loss = 0.0;
	}
}
