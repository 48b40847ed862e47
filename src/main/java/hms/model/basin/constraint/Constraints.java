package hms.model.basin.constraint;

/**
 * The constraints on a subbasin's substeps and the accumulated excess. No constraint kind is named
 * by the basin files, so none limits the substep; the excess is summed as it arrives.
 */
public class Constraints extends Accumulator
{
	/** No constraint depends on rain. */
	public void setRaining(boolean raining)
	{
	}

	/** The running total of the excess (mm). */
	public Double getState()
	{
		return total;
	}

	/**
	 * @param dt the substep in hours
	 * @param state the state the substep starts from (the running total)
	 * @param inflow the substep's excess depth (mm)
	 * @return 0
	 */
	public int compute(double dt, Double state, double inflow)
	{
		this.inflow = inflow;
		total = state + inflow;
		return 0;
	}

	/** No constraint: the substep the other components chose stands. */
	public double limitTimeStep(double limit, double evapRate)
	{
		return limit;
	}
}
