package hms.model.basin;

import hec.heclib.util.HecTime;

/**
 * A model stepped through a run one (sub)step at a time: it takes the water reaching it over the
 * step and gives what leaves it.
 */
public interface Stepper
{
	/**
	 * Computes one step.
	 * @param stepTime the end of the step
	 * @param timeStep the step's length in hours
	 * @param inflow the depth (mm) reaching the model over the step
	 * @param lateralInflow the depth (mm) reaching it from the side
	 * @return 0, or a negative value on failure
	 */
	int compute(HecTime stepTime, double timeStep, double inflow, double lateralInflow);

	/** The depth (mm) that left the model over the last step. */
	double getOutflow();
}
