package hms.model.meteorology;

import hec.heclib.util.HecTime;
import hms.model.data.HmsTimeSeries;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the meteorologic model's precipitation methods. A method holds one task per subbasin;
 * the run calls initializeTasks and then computeTasks.
 */
public abstract class PrecipMethod
{
	protected MetModel metModel;
	/** The index new tasks take. */
	protected int elementIndex;
	/** Factor applied to every computed depth. */
	protected double depthFactor = 1.0;
	/** Set when all results must be computed again. */
	protected boolean needsCompute = true;
	protected final List listeners = new ArrayList();
	private final List tasks = new ArrayList();
	private final HmsTimeSeries cumulativeTemplate = new HmsTimeSeries();

	public PrecipMethod(MetModel parent)
	{
		metModel = parent;
	}

	/**
	 * Copies the settings of another method; its tasks are copied by the model through copyWith.
	 */
	public PrecipMethod(PrecipMethod other, MetModel parent)
	{
		metModel = parent;
		elementIndex = other.elementIndex;
		depthFactor = other.depthFactor;
	}

	public abstract DepthMode getMethodType();

	public abstract PrecipTask createTask(String name);

	public abstract PrecipTask copyWith(String name, PrecipTask other);

	protected abstract void configure(String text);

	/** Sets whether a missing gage value counts as zero. */
	public abstract void setMissingToZero(boolean onOff);

	/** Sets whether a gage's total-storm depth override is used. */
	public abstract void setAllowDepthOverride(boolean onOff);

	/**
	 * Computes the tasks whose results are missing or stale.
	 * @param tasks the tasks
	 * @param fPart the F pathname part of the results (the run name)
	 * @return 0 for OK
	 */
	public abstract int computeTasks(List tasks, String fPart);

	/**
	 * @return the tasks, one per subbasin
	 */
	public List getTasks()
	{
		return tasks;
	}

	/**
	 * @return the series new tasks copy their settings from
	 */
	public HmsTimeSeries getCumulativeSeries()
	{
		return cumulativeTemplate;
	}

	public void addListener(Object listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	/**
	 * Drops the compute data of every task.
	 */
	public void clearResources()
	{
		for (Iterator i = tasks.iterator(); i.hasNext();)
			((PrecipTask) i.next()).clearData();
	}

	/**
	 * The parameters changed: every result is stale.
	 */
	public void setModified()
	{
		dataChanged();
	}

	/**
	 * Data the results depend on changed: every result is stale.
	 */
	protected void dataChanged()
	{
		needsCompute = true;
		for (Iterator i = tasks.iterator(); i.hasNext();)
			((PrecipTask) i.next()).setResultsChanged(true);
	}

	/**
	 * @return true when the method or a task needs a compute
	 */
	public boolean hasProblems(boolean checkChildren, String fPart)
	{
		return hasTaskProblems(checkChildren, tasks, fPart);
	}

	/**
	 * @param checkChildren also ask each task
	 * @param list the tasks
	 * @param fPart the F pathname part of the results
	 * @return true when the method needs a compute or a task's results are missing or stale
	 */
	public boolean hasTaskProblems(boolean checkChildren, List list, String fPart)
	{
		if (needsCompute)
			return true;
		if (checkChildren)
			for (Iterator i = list.iterator(); i.hasNext();)
				if (((PrecipTask) i.next()).hasMissingData(fPart))
					return true;
		return false;
	}

	/**
	 * Validates every task (each reports its own errors).
	 * @return true when a task has errors
	 */
	public boolean hasErrors()
	{
		int errors = 0;
		for (Iterator i = tasks.iterator(); i.hasNext();)
			errors += ((PrecipTask) i.next()).process();
		return errors > 0;
	}

	/** The weighted-gage method passes these on to its gages; the base keeps nothing. */
	public void setGageProcessing(boolean onOff)
	{
	}

	public void setGageValidation(boolean onOff)
	{
	}

	/**
	 * Sets gage validation for a compute of the given tasks.
	 */
	public void configureGages(List list, boolean mode)
	{
		setGageValidation(mode);
	}

	/**
	 * Sets the options that the loaded parameters imply; the base has none.
	 */
	public void updateFlags()
	{
	}

	/**
	 * Gives each task its series for the model's run: DSS file, B part (the subbasin), F part
	 * (the run) and time window.
	 * @return 0 for OK
	 */
	public int initializeTasks(List list)
	{
		HecTime start = metModel.getRunStart();
		HecTime end = metModel.getRunEnd();
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			PrecipTask task = (PrecipTask) i.next();
			task.initSeries(metModel.getRunFile(), task.getElementName(), metModel.getRunName());
			task.setTimeWindow(start, end, metModel.getRunInterval());
		}
		return 0;
	}

	/**
	 * Writes one block per task after the method's own block.
	 * @return 0 for OK
	 */
	public synchronized int writeParameters(PrintWriter out)
	{
		int status = 0;
		for (Iterator i = tasks.iterator(); i.hasNext();)
		{
			PrecipTask task = (PrecipTask) i.next();
			out.println();
			out.println("Subbasin: " + task.getElementName());
			status |= task.writeParameters(out);
			out.println("End:");
		}
		return status;
	}
}
