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

	/** The depth (mm) that left the model to the side over the last step; none by default. */
	default double getLateralFlow()
	{
		return 0.0D;
	}

	// The life cycle SubstepSolver drives through a run; a stepper without such state keeps the defaults.
	default void allocate(int intervalCount)
	{
	}

	default void beginInterval()
	{
	}

	default void beginIteration()
	{
	}

	default void prepareIteration()
	{
	}

	default void updateState()
	{
	}

	default boolean isConverged()
	{
		return true;
	}

	default void endInterval()
	{
	}

	default void commitInterval()
	{
	}

	default void finishRun()
	{
	}

	default void setNeedsCompute(boolean needsCompute)
	{
	}
}
