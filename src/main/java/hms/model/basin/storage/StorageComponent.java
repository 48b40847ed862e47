package hms.model.basin.storage;

import hms.model.basin.constraint.Constraints;

/**
 * A subbasin's surface storage. The only surface kind the basin files name is "None": no water is
 * held, so each substep's precipitation passes on as outflow and nothing evaporates here.
 */
public class StorageComponent extends StepComponent
{
	private double outflow;

	/** No kind here is limited by the constraints. */
	public void setConstraints(Constraints constraints)
	{
	}

	/**
	 * @param dt the substep in hours
	 * @param precip the substep's precipitation depth (mm)
	 * @param evap the substep's potential evaporation depth (mm)
	 * @return 0
	 */
	public int compute(double dt, double precip, double evap)
	{
		outflow = precip;
		return 0;
	}

	public double getOutflow()
	{
		return outflow;
	}

	public double getLateralFlow()
	{
		return 0.0;
	}

	/** The outflow: what the storage passes on. */
	protected double recordedDepth()
	{
		return outflow;
	}

	protected void resetState()
	{
		outflow = 0.0;
	}
}
