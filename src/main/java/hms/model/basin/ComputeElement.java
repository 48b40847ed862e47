package hms.model.basin;

import hec.heclib.util.HecTime;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.model.basin.constraint.Constraints;
import hms.model.basin.loss.LossComponent;
import hms.model.basin.storage.StepComponent;
import hms.model.basin.storage.StorageComponent;
import hms.model.meteorology.GridOption;
import hms.model.meteorology.ModelElement;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

/**
 * One element of a subbasin's simulation model in ComputeSeries: its own copies of the storage,
 * loss and constraint components and its stepper, computed interval by interval through the
 * substeps of SubstepSolver.
 */
public class ComputeElement extends SubstepSolver
{
	private final ModelElement element;
	private HmsParam params;
	private GridOption settings;
	private List bandRecords;
	private double inflow;
	private double userStage;
	private double userFlow;

	public ComputeElement(BasinMethodProvider model, ModelElement element)
	{
		super(model);
		this.element = element;
	}

	public void dispose()
	{
		clearReferences();
	}

	public void bind(StorageComponent storage, Stepper stepper, LossComponent loss, Constraints constraints)
	{
		bindComponents(storage, stepper, loss, constraints);
	}

	public void setParameters(HmsParam params, GridOption settings)
	{
		this.params = params;
		this.settings = settings;
	}

	public String getBandName()
	{
		return element.getName();
	}

	/** The records of the element's elevation band in the basin file. */
	public void setBandRecords(List records)
	{
		this.bandRecords = records;
	}

	/** Puts the components in their initial state when asked. */
	public int initialize(boolean initIcs)
	{
		if (initIcs)
		{
			storage.initialize();
			loss.initialize();
			constraints.initialize();
		}
		return 0;
	}

	public void writeSummary(PrintWriter summary)
	{
		summary.println("     Element: " + getBandName());
	}

	/** The inflow (m3/s), user stage and user flow at the end of the interval about to be computed. */
	public void setBoundaries(double inflow, double userStage, double userFlow)
	{
		this.inflow = inflow;
		this.userStage = userStage;
		this.userFlow = userFlow;
	}

	/** Computes one interval ending at time, substep by substep, and stores it. */
	public int computeStep(HecTime time, int interval, double precip, double evap)
	{
		int status = computeSubstep(time, interval, precip, evap);
		if (status >= 0)
			commitStep();
		return status;
	}

	public void notifyMessage(String source, String basin, String message)
	{
		ErrorProcessor.notifyError(source + " (" + basin + ", " + getBandName() + "): " + message, ErrorLevel.NOTE,
			ErrorDestination.DISPLAYLIST);
	}

	public void setTimeWindow(HecTime start, HecTime end, int intervalCount)
	{
		prepare(intervalCount);
	}

	public void prepare(int intervalCount)
	{
		allocateComponents(intervalCount);
	}

	public void finish()
	{
		finishComponents();
	}

	/** The element's storage, loss and constraint components. */
	public List<StepComponent> getComponents()
	{
		return Arrays.asList(storage, loss, constraints);
	}
}
