/*
 * Steps one basin provider's compute elements, one per simulation model element, through a time
 * window of precipitation, evaporation and inflow data. Before stepping, runAll rebuilds the
 * elements when needed and initializes them, and resetTimestep sizes the provider's shared
 * storage, meteorology, loss and accumulator components and registers every element with them. For
 * each interval, runPeriod sets boundaries on all elements and runStep computes each element,
 * collecting it into the shared components right away. The shared components then store the step
 * under stepIndex.
 */
package hms.model.basin;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.loader.ParamRecord;
import hms.model.basin.constraint.Accumulator;
import hms.model.basin.constraint.Constraints;
import hms.model.basin.loss.LossComponent;
import hms.model.basin.storage.StorageComponent;
import hms.model.data.DataUtilities;
import hms.model.data.StringComparators;
import hms.model.meteorology.MeteorologyMethod;
import hms.model.meteorology.ModelElement;
import hms.model.meteorology.SimulationModel;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComputeSeries
{
	/**
	 * Supplies the run, the shared components and the cancel flag; dispose sets it to null, so no
	 * method may be called after dispose.
	 */
	BasinMethodProvider model;
	/**
	 * True from construction until rebuildElements finishes, so the first runAll always rebuilds.
	 */
	boolean dirty;
	/**
	 * Holds ComputeElement objects in the order the simulation model returns its elements.
	 */
	List elements = new ArrayList();
	/**
	 * Set to 0 by resetTimestep and raised by one only after every element of a step succeeds; it
	 * is the index under which components store that step.
	 */
	int stepIndex;

	protected ComputeSeries(BasinMethodProvider model)
	{
		this.model = model;
		this.dirty = true;
	}
	public void dispose()
	{
		for (ComputeElement element :  (List<ComputeElement>) elements)
		{
			element.dispose();
		}
		elements.clear();
		model = null;
	}
	protected boolean needsRebuild()
	{
		// A modified provider or a simulation model that needs compute forces a rebuild whatever
		// dirty says; rebuildElements clears neither flag, and only a completed runPeriod clears
		// needsCompute.
		if ((model.isModified()) || (model.getRun().getModel().needsCompute()))
			return true;
		else
		{
			return dirty;
		}
	}
	protected void rebuildElements()
	{
		// Old elements are disposed before the list is emptied, so none is dropped without
		// release.
		for (ComputeElement element : (List<ComputeElement>) elements)
		{
			element.dispose();
		}

		elements.clear();
		SimulationModel sim_model = model.getRun().getModel();

		HmsParam params = sim_model.getParams();

		List cmps = sim_model.getElements();
		for (ModelElement c :  (List<ModelElement>) cmps)
		{
			ComputeElement element = new ComputeElement(model, c);
			elements.add(element);
			// Only non-gridded providers give each element its own copies of storage, loss and
			// accumulator, so element state stays apart from the shared components; gridded
			// elements are left unbound and without parameters.
			if (!model.isGridded())
			{
				StorageComponent storage = model.copyOf(model.getStorage());
				LossComponent loss = model.copyOf(model.getLoss());
				Accumulator cons = model.copyOf(model.getAccumulator());

				// The stepper is taken from the model element itself rather than copied, and the
				// accumulator copy is passed as the Constraints argument.
				element.bind(storage, c.getStepper(), loss, (Constraints)cons);
				element.setParameters(params, c.getSettings());
			}
		}

		// Reached only when every element was built, so an exception above leaves dirty true and
		// forces another rebuild.
		this.dirty = false;
	}
	/**
	 * Collects the records from an ElevationBand keyword through the next EndBand. It hands them
	 * to the element whose band name matches under the collator. Ignored records and records
	 * outside a band are skipped, records after the first EndBand are not read, and the result is
	 * always 0.
	 */
	protected int groupElevationBands(List params)
	{
		int count = params.size();
		List slice = null;

		String id = "";
		for (int i = 0; i < count; i++)
		{
			ParamRecord rec = (ParamRecord)params.get(i);
			// A record already marked used is passed over entirely, even when it is an
			// ElevationBand or EndBand keyword.
			if (!rec.used)
				if (rec.name.compareToIgnoreCase("ElevationBand") == 0)
				{
					// A second ElevationBand before any EndBand drops the open slice and starts a
					// new one; for example ElevationBand=A, X, ElevationBand=B, Y, EndBand gives
					// band B the slice [ElevationBand=B, Y, EndBand].
					id = rec.value;
					slice = new ArrayList(20);
					slice.add(rec);
				}
				else if (slice == null)
				{
					continue; // not inside a band
				}
				else if (rec.name.compareToIgnoreCase("EndBand") == 0)
				{
					slice.add(rec);

					for (Iterator e = this.elements.iterator(); e.hasNext(); )
					{
						ComputeElement element = (ComputeElement)e.next();
						// Only the first element whose band name matches gets the slice; with no
						// match the slice is dropped and the method still returns.
						if (StringComparators.nameComparator().equals(element.getBandName(), id))
						{
							element.setBandRecords(slice);
							break;
						}
					}
					// Processing stops after the first complete band
					return 0;
				}
				else
				{
					slice.add(rec);
				}
		}
		return 0;
	}
	/**
	 * Returns the first negative status from initialize at once; otherwise it returns the last
	 * element's status, or 0 when there are no elements.
	 */
	public int runAll(boolean initIcs)
	{
		if (needsRebuild())
			rebuildElements();

		int status = 0;

		for (Iterator iter = this.elements.iterator(); iter.hasNext(); )
		{
			ComputeElement element = (ComputeElement)iter.next();
			if ((status = element.initialize(initIcs)) < 0)
			{
				return status;
			}

		}

		return status;
	}
	public void writeOutput(PrintWriter summary)
	{
		for (ComputeElement element :  (List<ComputeElement>) elements)
		{
			element.writeSummary(summary);
		}
	}
	/**
	 * Returns -1 on undefined inflow, -2 on cancel, a negative step status on failure, and
	 * otherwise the last step's status. Only a full pass reaches finishRun and clears
	 * needsCompute.
	 */
	protected int runPeriod(HecTime firstStep, HecTime lastStep)
	{
		int status = 0;

		TimeSeriesContainer incremental = new TimeSeriesContainer();
		model.getRun().readPrecipitation(incremental, firstStep, lastStep);

		// Each series goes through the same unit conversion before its values array is read.
		HecDataConversion.convertUnits(incremental, 2);
		// The step count comes from the precipitation series, so evaporation needs at least this
		// many values and inflow at least one more.
		int intervalCount = incremental.numberValues;
		double[] precipValues = incremental.values;

		TimeSeriesContainer evapSeries = new TimeSeriesContainer();
		model.getRun().readEvaporation(evapSeries, firstStep, lastStep);

		HecDataConversion.convertUnits(evapSeries, 2);
		double[] evapValues = evapSeries.values;

		TimeSeriesContainer flowSeries = new TimeSeriesContainer();
		model.getRun().readInflow(flowSeries, firstStep, lastStep);

		HecDataConversion.convertUnits(flowSeries, 2);
		double[] flowValues = flowSeries.values;

		SimulationModel sim_model = model.getRun().getModel();
		// User flow and stage are read once and passed unchanged to every step.
		double userFlow = sim_model.getFlowParameter().getHecValue().value();
		double userStage = sim_model.getStageParameter().getHecValue().value();

		// Must come before the loop so that the shared components are sized for intervalCount and
		// stepIndex starts at 0.
		resetTimestep(intervalCount);
		int interval = incremental.interval;

		HecTime comp_time = new HecTime(incremental.startTime, 1);
		// Kept one interval behind comp_time and used only for the error text; with a 06:00 start
		// and 60-minute interval, an undefined flowValues[1] is reported at 05:00.
		HecTime last_flow_time = new HecTime(comp_time);
		last_flow_time.subtractMinutes(interval);
		for (int i = 0; i < intervalCount; i++)
		{
			// Inflow is offset by one: step i reads value i + 1 while precipitation and
			// evaporation read value i.
			double inflow = flowValues[(i + 1)];

			// missing-value marker in the inflow series
			if (inflow == HecTimeSeriesBase.UNDEFINED)
			{
				Object[] args = new Object[2];
				args[0] = DataUtilities.formatTime(last_flow_time, false);
				args[1] = this.model.getName();
				// The steps already computed stay in the components; finishRun is not called.
				ErrorProcessor.notifyError(43300, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				return -1;
			}
			// Every element gets the boundaries before any element computes this step.
			applyBounds(inflow, userStage, userFlow);
			if ((status = runStep(comp_time, interval, precipValues[i], evapValues[i])) < 0)
			{
				return status;
			}

			last_flow_time.addMinutes(interval);
			comp_time.addMinutes(interval);

			Thread.yield();

			// Cancellation is checked only after a step completes and leaves needsCompute set.
			if (this.model.isCancelled())
			{
				return -2;
			}
		}

		finishRun();
		this.model.getRun().getModel().setNeedsCompute(false);
		return status;
	}
	private void applyBounds(double inflow, double userStage, double userFlow)
	{
		for (Iterator elems = this.elements.iterator(); elems.hasNext(); )
		{
			ComputeElement element = (ComputeElement)elems.next();
			element.setBoundaries(inflow, userStage, userFlow);
		}
	}
	/**
	 * Calls beginStep once, then computes each element and collects it into the shared components
	 * right away. A negative element status returns before advanceTo, so stepIndex does not move.
	 */
	protected int runStep(HecTime comp_time, int interval, double precip, double evap)
	{
		int status = 0;

		Iterator elems = this.elements.iterator();

		beginStep();

		while (elems.hasNext())
		{
			ComputeElement element = (ComputeElement)elems.next();

			if ((status = element.computeStep(comp_time, interval, precip, evap)) < 0)
			{
				return status;
			}

			attachElement(element);

			Thread.yield();
		}

		// The index is stored before it is raised, so the first step of a period is stored as 0.
		advanceTo(this.stepIndex);

		this.stepIndex += 1;

		return status;
	}
	/**
	 * The order is prepare elements, allocate, initialize, begin step, register every element,
	 * then finish setup. It works on the provider's shared components, not the per-element copies
	 * made by rebuildElements.
	 */
	protected void resetTimestep(int intervalCount)
	{
		prepareStep(intervalCount);

		StorageComponent storage = this.model.getStorage();
		MeteorologyMethod meteo = this.model.getMeteorologyMethod();
		LossComponent loss = this.model.getLoss();
		Accumulator cons = this.model.getAccumulator();

		storage.allocate(intervalCount);
		meteo.setCount(intervalCount);
		loss.allocate(intervalCount);
		cons.allocate(intervalCount);
		storage.initialize();
		meteo.process();
		loss.initialize();
		cons.initialize();
		storage.beginStep();
		meteo.startWork();
		loss.beginStep();
		cons.beginStep();

		int ecount = this.elements.size();

		for (int i = 0; i < ecount; i++)
		{
			ComputeElement element = (ComputeElement)this.elements.get(i);

			storage.addElement(element);
			meteo.addElement(element);
			loss.addElement(element);
			cons.addElement(element);
		}

		storage.finishSetup();
		meteo.stopWork();
		loss.finishSetup();
		cons.finishSetup();

		this.stepIndex = 0;
	}
	/**
	 * Each element gets the provider's name along with the source name and message.
	 */
	protected void notifyMessage(String srcName, String message)
	{
		for (ComputeElement element : (List<ComputeElement>) this.elements)
		{
			element.notifyMessage(srcName, this.model.getName(), message);
		}
	}
	protected void notifyTimeWindow(HecTime start_date, HecTime end_date, int intervalCount)
	{
		for (ComputeElement element : (List<ComputeElement>) this.elements)
		{
			element.setTimeWindow(start_date, end_date, intervalCount);
		}
	}
	protected void prepareStep(int intervalCount)
	{
		for (ComputeElement element : (List<ComputeElement>) this.elements)
		{
			element.prepare(intervalCount);
		}
	}
	/**
	 * Elements finish before the shared components, so the components' finishRun runs after all
	 * elements are final.
	 */
	protected void finishRun()
	{
		for (ComputeElement element : (List<ComputeElement>)this.elements)
		{
			element.finish();
		}
		this.model.getStorage().finishRun();
		this.model.getMeteorologyMethod().countItems();
		this.model.getLoss().finishRun();
		this.model.getAccumulator().finishRun();
	}
	private void beginStep()
	{
		this.model.getStorage().beginStep();
		this.model.getMeteorologyMethod().startWork();
		this.model.getLoss().beginStep();
		this.model.getAccumulator().beginStep();
	}
	private void attachElement(ComputeElement element)
	{
		this.model.getStorage().collect(element);
		this.model.getMeteorologyMethod().collect(element);
		this.model.getLoss().collect(element);
		this.model.getAccumulator().collect(element);
	}
	/**
	 * The same step index goes to storage, loss and accumulator as storeStep, and to the
	 * meteorology method through setThreads.
	 */
	private void advanceTo(int stepIndex)
	{
		this.model.getStorage().storeStep(stepIndex);
		this.model.getMeteorologyMethod().setThreads(stepIndex);
		this.model.getLoss().storeStep(stepIndex);
		this.model.getAccumulator().storeStep(stepIndex);
	}
}
