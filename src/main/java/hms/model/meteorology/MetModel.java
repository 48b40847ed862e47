package hms.model.meteorology;

import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;

import hms.model.ModelComponent;
import hms.model.data.Gage;
import hms.model.data.GageCollection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A meteorologic model: its precipitation (depth) mode. For the depth modes
 * SPECIFIED_AVERAGE and WEIGHTED_GAGES it holds the precipitation method with one task per
 * subbasin, and for weighted gages the gage collection. It is kept in a text file of blocks
 * ending with "End:".
 */
public class MetModel extends ModelComponent
{
	private DepthMode depthMode = DepthMode.NONE;
	/** Null for a depth mode without a method here. */
	private PrecipMethod precipMethod;
	private final GageCollection gages = new GageCollection();
	private String runFile;
	private String runName;
	private HecTime runStart = new HecTime();
	private HecTime runEnd = new HecTime();
	private int runInterval = 60;

	public MetModel(String name)
	{
		super(name);
	}

	public DepthMode getDepthMode()
	{
		return depthMode;
	}

	/**
	 * Switches the precipitation method; the subbasins get tasks of the new method.
	 */
	public void setDepthMode(DepthMode mode)
	{
		if (mode == depthMode)
			return;
		depthMode = mode;
		PrecipMethod old = precipMethod;
		precipMethod = null;
		if (mode == DepthMode.WEIGHTED_GAGES)
			precipMethod = new WeightedGagePrecip(this, gages);
		else if (mode == DepthMode.SPECIFIED_AVERAGE)
			precipMethod = new SpecifiedAveragePrecip(this);
		if (old == null)
			return;
		old.clearResources();
		if (precipMethod == null)
			return;
		for (Iterator i = old.getTasks().iterator(); i.hasNext();)
			addSubbasin(((PrecipTask) i.next()).getElementName());
		precipMethod.setModified();
	}

	public PrecipMethod getPrecipMethod()
	{
		return precipMethod;
	}

	public GageCollection getGageCollection()
	{
		return gages;
	}

	/**
	 * @return the precipitation tasks, one per subbasin
	 */
	public List getElements()
	{
		return precipMethod == null ? Collections.emptyList() : precipMethod.getTasks();
	}

	/**
	 * Adds a subbasin's task.
	 * @return the task, or null when there is no method or it could not make one
	 */
	public PrecipTask addSubbasin(String subbasin)
	{
		PrecipTask task = precipMethod == null ? null : precipMethod.createTask(subbasin);
		if (task != null)
			precipMethod.getTasks().add(task);
		return task;
	}

	/**
	 * @return the named subbasin's task, or null
	 */
	public PrecipTask getTask(String subbasin)
	{
		for (Iterator i = getElements().iterator(); i.hasNext();)
		{
			PrecipTask task = (PrecipTask) i.next();
			if (hms.model.data.StringComparators.nameComparator().equals(task.getElementName(), subbasin))
				return task;
		}
		return null;
	}

	public String getRunFile()
	{
		return runFile;
	}

	public String getRunName()
	{
		return runName;
	}

	public HecTime getRunStart()
	{
		return new HecTime(runStart);
	}

	public HecTime getRunEnd()
	{
		return new HecTime(runEnd);
	}

	public int getRunInterval()
	{
		return runInterval;
	}

	/**
	 * Computes every subbasin's precipitation for a run: validates the tasks, then computes those
	 * whose results are missing or stale and writes them to the run's DSS file.
	 * @param dssFile the run's DSS file
	 * @param run the run name (F part)
	 * @return 0 for OK
	 */
	public int compute(String dssFile, String run, HecTime start, HecTime end, int interval)
	{
		runFile = dssFile;
		runName = run;
		runStart = new HecTime(start);
		runEnd = new HecTime(end);
		runInterval = interval;
		List tasks = getElements();
		if (precipMethod == null || precipMethod.hasErrors())
			return -1;
		int status = precipMethod.initializeTasks(tasks);
		if (status != 0)
			return status;
		return precipMethod.computeTasks(tasks, run);
	}

	/**
	 * Writes the model file.
	 * @return 0, or -1 when it cannot be written
	 */
	public int write(File file)
	{
		try (PrintWriter out = new PrintWriter(new FileWriter(file)))
		{
			out.println("Meteorology: " + name);
			out.println("     Description: " + description);
			out.println("     Precipitation Method: " + getDepthMode());
			out.println("End:");
			for (Gage g : gages.getGages())
			{
				out.println();
				out.println("Gage: " + g.getName());
				if (g.getIndexMultiplier().isDefined())
					out.println("     Index: " + g.getIndexMultiplier().value());
				if (g.getDepthOverride().isDefined())
					out.println("     Depth Override: " + g.getDepthOverride().value());
				out.println("End:");
			}
			int status = precipMethod == null ? 0 : precipMethod.writeParameters(out);
			return out.checkError() ? -1 : status;
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	/**
	 * Reads a model file.
	 * @return the model, or null when the file cannot be read
	 */
	public static MetModel read(File file)
	{
		try (BufferedReader in = new BufferedReader(new FileReader(file)))
		{
			MetModel model = null;
			String block = "";
			Gage gage = null;
			PrecipTask task = null;
			String line;
			while ((line = in.readLine()) != null)
			{
				int colon = line.indexOf(':');
				if (colon < 0)
					continue;
				String key = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
				boolean yes = value.equalsIgnoreCase("Yes");
				if (!line.startsWith(" "))
				{
					block = key;
					if (key.equals("Meteorology"))
						model = new MetModel(value);
					else if (key.equals("Gage") && model != null)
						model.gages.addGage(gage = new Gage(value));
					else if (key.equals("Subbasin") && model != null)
						task = model.addSubbasin(value);
					continue;
				}
				if (model == null)
					return null;
				PrecipMethod method = model.precipMethod;
				if (key.equals("Description"))
					model.description = value;
				else if (key.equals("Precipitation Method"))
					model.setDepthMode(DepthMode.valueOf(value));
				else if (block.equals("Gage") && key.equals("Index"))
					gage.setIndexMultiplier(new HecDouble(Double.parseDouble(value)));
				else if (block.equals("Gage") && key.equals("Depth Override"))
					gage.setDepthOverride(new HecDouble(Double.parseDouble(value)));
				else if (model.readGridRecord(key, value))
					continue;
				else if (key.equals("Set Missing Data to Zero"))
					method.setMissingToZero(yes);
				else if (key.equals("Allow Depth Override"))
					method.setAllowDepthOverride(yes);
				else if (key.equals("Use HEC1 Weighting Scheme"))
					((WeightedGagePrecip) method).setHec1Weighting(yes);
				else if (key.equals("Use Indexing"))
					((WeightedGagePrecip) method).setIndexing(yes);
				else if (task instanceof PrecipGage && key.equals("Gage"))
					((PrecipGage) task).setGageName(value);
				else if (task instanceof PrecipGage && key.equals("Total Storm Precipitation"))
					((PrecipGage) task).setPrecipValue(value);
				else if (task instanceof WeightedGage && key.equals("Index"))
					((WeightedGage) task).setIndexMultiplier(new HecDouble(Double.parseDouble(value)));
				else if (task instanceof WeightedGage && key.equals("Gage Weights"))
				{
					String[] w = value.split(" ", 3);
					((WeightedGage) task).setWeights(w[2], Double.parseDouble(w[0]), Double.parseDouble(w[1]));
				}
			}
			if (model != null && model.precipMethod != null)
				model.precipMethod.updateFlags();
			return model;
		}
		catch (IOException | RuntimeException e)
		{
			return null;
		}
	}

	// Gridded subbasins
	/** The run being computed (set by RunModel). */
	RunModel runModel;
	private final GridOption snowOption = new GridOption();
	private final GridOption secondaryOption = new GridOption();
	String gridFile = "";
	private String gridPathname = "";
	private boolean needsCompute = true;

	/**
	 * Reads the gridded records: "Grid File" and "Grid Pathname" of the precipitation grid,
	 * "Snowmelt" (Yes turns temperature-index snow on), "Melt Rate" and "Base Temperature".
	 * @return whether the record is one of them
	 */
	private boolean readGridRecord(String key, String value)
	{
		if (key.equals("Grid File"))
			gridFile = value;
		else if (key.equals("Grid Pathname"))
			gridPathname = value;
		else if (key.equals("Snowmelt"))
			snowOption.setEnabled(value.equalsIgnoreCase("Yes"));
		else if (key.equals("Melt Rate"))
			snowOption.setMeltRate(Double.parseDouble(value));
		else if (key.equals("Base Temperature"))
			snowOption.setBaseTemperature(Double.parseDouble(value));
		else
			return false;
		return true;
	}

	String getGridPathname()
	{
		return gridPathname;
	}

	/** The run this model is computed in. */
	public RunModel getRunModel()
	{
		return runModel;
	}

	public ControlRun getControl()
	{
		return runModel.getControl();
	}

	/** Temperature-index snowmelt on the grid cells. */
	public GridOption getPrimaryOption()
	{
		return snowOption;
	}

	/** A second gridded option; no kind of it is in the build, so it stays off. */
	public GridOption getSecondaryOption()
	{
		return secondaryOption;
	}

	public void setNeedsCompute(boolean needsCompute)
	{
		this.needsCompute = needsCompute;
	}

	/** Starts a gridded run over the window: the grid is read again. */
	public void initialize(HecTime start, HecTime end, int interval)
	{
		runStart = new HecTime(start);
		runEnd = new HecTime(end);
		runInterval = interval;
		runModel.getGridSource().clear();
	}

	/**
	 * Gives each cell of the grid elements its precipitation of the step ending at time (none in
	 * the grid: 0) and, with snow, its temperature. A step for which the grid holds a value counts
	 * as computed in the run.
	 * @return 0, or -1 (with a message) when snow is on and a cell has no temperature
	 */
	public int computeStep(List elements, HecTime time, int interval)
	{
		GridSource source = runModel.getGridSource();
		boolean found = false;
		for (Iterator i = elements.iterator(); i.hasNext();)
		{
			for (GridCell cell : ((hms.model.basin.GridElement) i.next()).getCells())
			{
				double p = source.value(source.getPartC(), cell, time, interval);
				found |= !Double.isNaN(p);
				cell.setPrecipitation(Double.isNaN(p) ? 0.0D : p);
				if (!snowOption.isEnabled())
					continue;
				double t = source.value(GridSource.TEMPERATURE, cell, time, interval);
				if (Double.isNaN(t))
				{
					hms.ErrorProcessor.notifyError("The grid has no temperature of cell " + (int) cell.getLocation().x
						+ " " + (int) cell.getLocation().y + " at " + time.getMinutes() + ".", hms.ErrorLevel.ERROR,
						hms.ErrorDestination.DISPLAYLIST);
					return -1;
				}
				cell.setTemperature(t);
			}
		}
		if (found)
			runModel.countComputed();
		return 0;
	}
}
