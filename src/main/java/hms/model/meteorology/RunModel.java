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
		String basinFile = basin == null ? "" : basin.getValue("Filename");
		if (basin != null && new BasinFileLoader().load(new File(dir, basinFile.isEmpty() ? basin.getName() + ".basin"
			: basinFile).getPath(), basinModel, dir.getPath(), false) >= 0)
		{
			for (BasinElement e : basinModel.getElements(ElementKind.SUBBASIN))
				names.add(e.getName());
		}
		else
		{
			for (Iterator i = model.getElements().iterator(); i.hasNext();)
				names.add(((PrecipTask) i.next()).getElementName());
		}
		return new RunModel(runName, new File(dir, dss.isEmpty() ? runName + ".dss" : dss), names, model, control);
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
		int status = metModel.compute(dssFile.getPath(), name, control.getStartTime(), control.getEndTime(),
			control.getInterval());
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
}
