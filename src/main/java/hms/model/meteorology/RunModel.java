package hms.model.meteorology;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.NodeType;
import hms.loader.BasinFileLoader;
import hms.model.basin.BasinElement;
import hms.model.basin.BasinModel;
import hms.model.basin.Diversion;
import hms.model.basin.RunController;
import hms.model.basin.Subbasin;
import hms.model.ElementProperties;
import hms.model.data.DataDescriptor;
import hms.model.base.Project;
import hms.model.base.ProjectComponent;
import hms.model.common.ElementKind;
import hms.model.data.DataStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A simulation run: a meteorologic model computed over a control specification's window for a
 * list of subbasins, with its results in the run's DSS file (F part = run name).
 */
public class RunModel
{
	private final String name;
	private final File dssFile;
	private final List<String> subbasins;
	private final MetModel metModel;
	private final ControlRun control;

	public RunModel(String name, File dssFile, List<String> subbasins, MetModel metModel, ControlRun control)
	{
		this.name = name;
		this.dssFile = dssFile;
		this.subbasins = new ArrayList<String>(subbasins);
		this.metModel = metModel;
		this.control = control;
		metModel.runModel = this;
	}

	/**
	 * Opens a run of the project: its "Meteorology" and "Control" records name the components.
	 * The meteorologic model is read from the file its "Filename" record names (else
	 * name.met) in the project folder, the gages from the project's .gage file; the results go
	 * to the file of the run's "DSS File" record, else run name.dss. The subbasins are those of
	 * the basin model the "Basin" record names (its file: "Filename" record, else name.basin),
	 * or the meteorologic model's when that file cannot be read.
	 * @return the run, or null (with a message) when a part is missing
	 */
	public static RunModel open(Project project, String runName)
	{
		File dir = project.getFile().getParentFile();
		ProjectComponent run = project.get(NodeType.RUN, runName);
		ProjectComponent met = run == null ? null : project.get(NodeType.MET_MODEL, run.getValue("Meteorology"));
		ProjectComponent ctl = run == null ? null : project.get(NodeType.CONTROL_SPEC, run.getValue("Control"));
		ControlRun control = ctl == null ? null : ControlRun.fromComponent(ctl);
		MetModel model = null;
		if (met != null)
		{
			String file = met.getValue("Filename");
			model = MetModel.read(new File(dir, file.isEmpty() ? met.getName() + ".met" : file));
		}
		String gageFile = project.getFile().getName().replaceAll("\\.hms$", "") + ".gage";
		if (model == null || control == null || DataStore.getInstance().open(new File(dir, gageFile)) != 0)
		{
			ErrorProcessor.notifyError("Run \"" + runName + "\" cannot be computed: its meteorologic model, "
				+ "control specification or gage file cannot be read.", ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			return null;
		}
		String dss = run.getValue("DSSFile");
		List<String> names = new ArrayList<String>();
		ProjectComponent basin = project.get(NodeType.BASIN_MODEL, run.getValue("Basin"));
		BasinModel basinModel = basin == null ? null : new BasinModel(basin.getName());
		if (basin != null && new BasinFileLoader().load(basin.getBasinFile().getPath(), basinModel, dir.getPath(), false) >= 0)
		{
			for (BasinElement e : basinModel.getElements(ElementKind.SUBBASIN))
				names.add(e.getName());
		}
		else
		{
			for (Iterator i = model.getElements().iterator(); i.hasNext();)
				names.add(((PrecipTask) i.next()).getElementName());
		}
		// The grid file is in the project folder; the run keeps its basin model
		if (!model.gridFile.isEmpty() && !new File(model.gridFile).isAbsolute())
			model.gridFile = new File(dir, model.gridFile).getPath();
		RunModel runModel = new RunModel(runName, new File(dir, dss.isEmpty() ? runName + ".dss" : dss), names, model, control);
		runModel.basinModel = basin == null ? null : basinModel;
		return runModel;
	}

	public String getName()
	{
		return name;
	}

	public File getDssFile()
	{
		return dssFile;
	}

	public MetModel getMetModel()
	{
		return metModel;
	}

	public ControlRun getControl()
	{
		return control;
	}

	/**
	 * Computes every subbasin's precipitation; a subbasin the meteorologic model has no task
	 * for gets an empty one, which reports that it has no gage.
	 * @return 0 for OK
	 */
	public int compute()
	{
		control.prepare();
		DataStore.getInstance().reset();
		for (String s : subbasins)
			if (metModel.getTask(s) == null)
				metModel.addSubbasin(s);
		// A gridded model computes through the RunController, then the flows go downstream
		RunController grid = new RunController();
		int status = metModel.getDepthMode() == DepthMode.GRIDDED ? computeGridded(grid)
			: metModel.compute(dssFile.getPath(), name, control.getStartTime(), control.getEndTime(), control.getInterval());
		if (status == 0 && metModel.getDepthMode() != DepthMode.GRIDDED)
			status = computeSubbasins();
		if (status == 0 && basinModel != null)
			status = basinModel.computeFlows(dssFile.getPath(), name, control.getStartTime(), control.getEndTime(),
				control.getInterval());
		grid.dispose();
		ErrorProcessor.notifyError(status == 0 ? "Run \"" + name + "\" computed." : "Run \"" + name + "\" failed.",
			status == 0 ? ErrorLevel.NOTE : ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
		return status;
	}

	/**
	 * @return the result series of every subbasin (periodic and cumulative precipitation)
	 */
	public List getResults()
	{
		List list = new ArrayList();
		for (Iterator i = metModel.getElements().iterator(); i.hasNext();)
			list.addAll(((PrecipTask) i.next()).getSeriesList(name));
		// Each element's outflow, and a diversion's diverted flow
		for (BasinElement e : basinModel == null ? new ArrayList<BasinElement>() : basinModel.getElements(ElementKind.ANY))
		{
			if (e instanceof Subbasin)
				list.addAll(((Subbasin) e).getResults());
			e.getOutflowSeries().setDescriptor(DataDescriptor.fromIndex(18));
			list.add(e.getOutflowSeries());
			list.addAll(e.getQualitySeries()); // the constituents the run wrote
			if (e instanceof Diversion)
			{
				((Diversion) e).getDiversion().setDescriptor(DataDescriptor.fromIndex(8));
				list.add(((Diversion) e).getDiversion());
				if (((Diversion) e).getSedimentMethod() != null)
				{
					((Diversion) e).getDivertedSediment().setDescriptor(DataDescriptor.fromIndex(80));
					list.add(((Diversion) e).getDivertedSediment());
				}
			}
		}
		return list;
	}

	/**
	 * Reads a subbasin's computed precipitation depth per interval (for the subbasin compute).
	 * @return 0, or -1 when the run has no such subbasin
	 */
	public int readPrecipitation(String subbasin, TimeSeriesContainer tsc, HecTime start, HecTime end)
	{
		PrecipTask task = metModel.getTask(subbasin);
		if (task == null)
			return -1;
		task.readSeries(tsc, start, end);
		return 0;
	}

	// Gridded subbasins
	BasinModel basinModel;
	private GridSource gridSource;
	private int computedCount;

	/**
	 * Computes the gridded subbasins of the basin model (cells from its grid cell file) through the
	 * controller; a stop requested before ends nothing.
	 * @return 0, or the controller's error
	 */
	private int computeGridded(RunController grid)
	{
		if (basinModel == null)
			return -1;
		ElementProperties.setStopRequested(false);
		grid.setRun(metModel);
		grid.setWindow(control.getStartTime(), control.getEndTime());
		List elements = basinModel.getElements(ElementKind.ANY);
		String group = basinModel.getGridCellFile();
		int status = grid.checkElements(elements, group);
		if (status != 0)
			return status;
		grid.setInterval(control.getInterval());
		return grid.runSimulation(true, group);
	}

	/** The grid settings the cells use: the meteorologic model's snow option. */
	public GridOption getGridSettings()
	{
		return metModel.getPrimaryOption();
	}

	public GridSource getGridSource()
	{
		if (gridSource == null)
			gridSource = new GridSource(metModel.gridFile, metModel.getGridPathname());
		return gridSource;
	}

	/** Starts counting the computed steps again. */
	public void reset()
	{
		computedCount = 0;
	}

	public int getComputedCount()
	{
		return computedCount;
	}

	void countComputed()
	{
		computedCount++;
	}

	/**
	 * Computes each subbasin's series from its precipitation.
	 * @return 0, or the first subbasin's error
	 */
	private int computeSubbasins()
	{
		int status = 0;
		for (int i = 0; status == 0 && basinModel != null && i < subbasins.size(); i++)
		{
			BasinElement e = basinModel.getElement(subbasins.get(i));
			if (e instanceof Subbasin)
				status = ((Subbasin) e).computeSeries(new SubbasinRun(this, e.getName()), dssFile.getPath(), name,
					control.getStartTime(), control.getEndTime(), control.getInterval());
		}
		return status;
	}
}
