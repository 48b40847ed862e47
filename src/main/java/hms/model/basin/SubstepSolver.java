/*
 * Computes one subbasin's series by splitting each data interval into substeps and iterating four
 * chained components until they converge. runSeries reads and scales precipitation and
 * evaporation, sizes the components, and for each interval calls computeSubstep and then
 * commitStep. computeSubstep turns depths into rates, asks chooseTimeStep for each substep length
 * and runs iterateStep on it. Storage outflow feeds the stepper, the stepper's feeds loss, and
 * loss outflow feeds the constraints. bindComponents must run before any computation, and
 * runSeries needs the provider constructor because it reads model.
 */
package hms.model.basin;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import hms.model.basin.constraint.Constraints;
import hms.model.basin.loss.LossComponent;
import hms.model.basin.storage.StorageComponent;

public class SubstepSolver
{
	BasinMethodProvider model;
	/**
	 * Each constructor sets either model or context, leaving the other null.
	 */
	ComputeContext context;
	StorageComponent storage;
	Stepper stepper;
	LossComponent loss;
	Constraints constraints;

	protected SubstepSolver(BasinMethodProvider model)
	{
		this.model = model;
	}
	protected SubstepSolver(ComputeContext context)
	{
		this.context = context;
	}
	protected void clearReferences()
	{
		this.model = null;
		this.context = null;
		this.storage = null;
		this.stepper = null;
		this.loss = null;
		this.constraints = null;
	}
	/**
	 * Storage and loss are given the same Constraints object that the solver computes last in each
	 * pass.
	 */
	protected void bindComponents(StorageComponent storage, Stepper stepper, LossComponent loss, Constraints constraints)
	{
		this.storage = storage;
		this.stepper = stepper;
		this.loss = loss;
		this.constraints = constraints;

		this.storage.setConstraints(this.constraints);
		this.loss.setConstraints(this.constraints);
	}
	protected int runSeries(HecTime firstStep, HecTime lastStep)
	{
		TimeSeriesContainer incremental = new TimeSeriesContainer();
		this.model.getRun().readPrecipitation(incremental, firstStep, lastStep);

		HecTime comp_time = new HecTime(incremental.startTime, 1);
		int intervalCount = incremental.numberValues;
		double factor = 1.0D;
		// When the series reports unit system 1, values are multiplied by the library factor for
		// the listed unit pair; otherwise they are used unchanged.
		if (HecDataConversion.getUnitSystem(incremental.units) == 1)
		{
			factor = HecDataConversion.conversionFactor(201, 101);
		}
		double[] precipValues = new double[intervalCount];
		for (int i = 0; i < intervalCount; i++)
		{
			precipValues[i] = (incremental.values[i] * factor);
		}
		TimeSeriesContainer evapSeries = new TimeSeriesContainer();
		this.model.getRun().readEvaporation(evapSeries, firstStep, lastStep);

		factor = 1.0D;
		if (HecDataConversion.getUnitSystem(evapSeries.units) == 1)
		{
			factor = HecDataConversion.conversionFactor(201, 101);
		}
		double[] evapValues = new double[intervalCount];
		// Evaporation is read with the precipitation count, so that series needs at least
		// intervalCount values.
		for (int i = 0; i < intervalCount; i++)
		{
			evapValues[i] = (evapSeries.values[i] * factor);
		}
		allocateComponents(intervalCount);

		int interval = incremental.interval;
		for (int i = 0; i < intervalCount; i++)
		{
			int status = computeSubstep(comp_time, interval, precipValues[i], evapValues[i]);

			if (status < 0)
			{
				return status;
			}
			// An interval is committed only after all its substeps succeed; a failure returns
			// before commitStep and finishComponents.
			commitStep();

			comp_time.addMinutes(interval);

			Thread.yield();

			if (this.model.isCancelled())
			{
				return -2;
			}
		}
		finishComponents();

		return 0;
	}
	protected void allocateComponents(int intervalCount)
	{
		this.storage.allocate(intervalCount);
		this.stepper.allocate(intervalCount);
		this.loss.allocate(intervalCount);
		this.constraints.allocate(intervalCount);
	}
	/**
	 * Also clears the stepper's needsCompute flag, and only after a full run.
	 */
	protected void finishComponents()
	{
		this.storage.finishRun();
		this.stepper.finishRun();
		this.stepper.setNeedsCompute(false);
		this.loss.finishRun();
		this.constraints.finishRun();
	}
	/**
	 * startDate is treated as the end of the interval. Depths become rates per hour; with 60
	 * minutes and 0.5 precipitation the rate is 0.5. Above a rate of 0.001, maxDepth is the hours
	 * needed to fill the combined capacity: 0.2 at rate 0.5 gives 0.4. Otherwise it stays
	 * infinite.
	 */
	protected int computeSubstep(HecTime startDate, int interval, double precipDepth, double evapDepth)
	{
		double hours = interval / 60.0D;
		double remaining = hours;
		boolean positiveRain = precipDepth > 0.0D;

		this.loss.setRaining(positiveRain);
		this.constraints.setRaining(positiveRain);
		double evap_rate = evapDepth / hours;
		double precip_rate = precipDepth / hours;
		double maxDepth = Double.POSITIVE_INFINITY;

		if (precip_rate > 0.001D)
		{
			double availableDepth = this.storage.getCapacity() + this.loss.getCapacity() + this.constraints.getCapacity();
			maxDepth = availableDepth / precip_rate;
		}
		beginComputation();

		HecTime stepTime = new HecTime(startDate);
		stepTime.setTimeGranularity(0);
		// Each substep starts at startDate minus the remaining hours in whole seconds; for a 06:00
		// end and 1 hour this is 05:00, and after a 0.25-hour substep it is 05:15.
		stepTime.subtractSeconds((int)(remaining * 3600.0D));

		while (remaining > 0.0D)
		{
			double timeStep = chooseTimeStep(hours, remaining, maxDepth, evap_rate);
			double precipDepth_ts = precip_rate * timeStep;
			double evapDepth_ts = evap_rate * timeStep;
			int status = iterateStep(stepTime, timeStep, precipDepth_ts, evapDepth_ts);

			if (status < 0)
			{
				return status;
			}

			// Substeps that succeed are closed one by one, and the interval is committed later by
			// runSeries.
			endComputation();

			remaining -= timeStep;
			stepTime.set(startDate);
			stepTime.setTimeGranularity(0);
			stepTime.subtractSeconds((int)(remaining * 3600.0D));

			Thread.yield();
		}

		return 0;
	}
	/**
	 * Iteration state is reset once per substep. Each pass prepares and updates every component
	 * and then computes the chain; after 20 passes it returns 0 even if not converged.
	 */
	private int iterateStep(HecTime stepTime, double timeStep, double precipDepth_ts, double evapDepth_ts)
	{
		int iteration = 0;

		resetComponents();
		// repeat until every component converges, at most 20 passes
		do
		{
			iteration++;

			prepareComponents();
			updateComponents();

			int status = 0;

			if ((status = this.storage.compute(timeStep, precipDepth_ts, evapDepth_ts)) < 0)
			{
				return status;
			}
			if ((status = this.stepper.compute(stepTime, timeStep, this.storage.getOutflow(), this.storage.getLateralFlow())) < 0)
			{
				return status;
			}
			if ((status = this.loss.compute(stepTime, timeStep, this.stepper.getOutflow(), this.stepper.getLateralFlow())) < 0)
			{
				return status;
			}

			// Constraints compute from their own state and loss outflow, not from the depths.
			if ((status = this.constraints.compute(timeStep, this.constraints.getState(), this.loss.getOutflow())) < 0)
			{
				return status;
			}

		}

		while ((!isConverged()) && (iteration < 20));

		return 0;
	}
	private void resetComponents()
	{
		this.storage.beginIteration();
		this.loss.beginIteration();
		this.stepper.beginIteration();
		this.constraints.beginIteration();
	}
	private void updateComponents()
	{
		this.storage.updateState();
		this.loss.updateState();
		this.stepper.updateState();
		this.constraints.updateState();
	}
	/**
	 * availableDepth receives maxDepth, the hours to fill capacity. With hours 1, remaining 1, a
	 * component limit of 2 and maxDepth 0.4, the limit goes 0.5, then 0.1, then 1/11, about 0.0909
	 * hours. A limit that divides the remaining time evenly still yields one extra piece.
	 */
	private double chooseTimeStep(double hours, double remaining, double availableDepth, double evapRate)
	{
		double minLimit = 0.25D * minimumLimit(evapRate);
		// When no rain fell, maxDepth is infinite and this cap never applies.
		if ((availableDepth > 0.0D) && (minLimit > 0.25D * availableDepth))
		{
			minLimit = 0.25D * availableDepth;
		}
		if (minLimit > hours)
		{
			minLimit = hours;
		}
		if (minLimit > 12.0D)
		{
			minLimit = 12.0D;
		}
		double constraintLimit = this.constraints.limitTimeStep(minLimit, evapRate);

		if (constraintLimit < minLimit)
		{
			minLimit = constraintLimit;
		}
		if (minLimit > remaining)
		{
			minLimit = remaining;
		}
		// split the remaining time into equal substeps
		if (minLimit < remaining)
		{
			minLimit = remaining / ((int)(remaining / minLimit) + 1);
		}
		// never step below one minute (in hours)
		if (minLimit < 0.016666666666666666D)
		{
			minLimit = 0.016666666666666666D;
		}
		// A remainder under one minute is merged into this substep instead of becoming its own
		// step.
		if (remaining - minLimit < 0.016666666666666666D)
		{
			minLimit = remaining;
		}
		return minLimit;
	}
	/**
	 * Returns the smallest limit of storage, loss and constraints; the stepper is not asked, and
	 * the result is infinite if all return infinity.
	 */
	protected double minimumLimit(double evapRate) {
		double limit = Double.POSITIVE_INFINITY;
		double value = this.storage.maxTimeStep(evapRate);
		if (value < limit)
		{
			limit = value;
		}
		value = this.loss.maxTimeStep(evapRate);
		if (value < limit)
		{
			limit = value;
		}
		value = this.constraints.maxTimeStep(evapRate);
		if (value < limit)
		{
			limit = value;
		}
		return limit;
	}

	private void prepareComponents()
	{
		this.storage.prepareIteration();
		this.stepper.prepareIteration();
		this.loss.prepareIteration();
		this.constraints.prepareIteration();
	}
	private boolean isConverged()
	{
		// All four components are checked, and a single one not converged makes iterateStep run
		// another pass.
		boolean converged = true;
		if (!this.storage.isConverged())
		{
			converged = false;
		}
		if (!this.stepper.isConverged())
		{
			converged = false;
		}
		if (!this.loss.isConverged())
		{
			converged = false;
		}
		if (!this.constraints.isConverged())
		{
			converged = false;
		}
		return converged;
	}
	private void beginComputation()
	{
		this.storage.beginInterval();
		this.stepper.beginInterval();
		this.loss.beginInterval();
		this.constraints.beginInterval();
	}
	private void endComputation()
	{
		this.storage.endInterval();
		this.stepper.endInterval();
		this.loss.endInterval();
		this.constraints.endInterval();
	}
	protected void commitStep()
	{
		this.storage.commitInterval();
		this.stepper.commitInterval();
		this.loss.commitInterval();
		this.constraints.commitInterval();
	}
}
