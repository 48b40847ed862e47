package hms.model.meteorology;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

/**
 * A run as one subbasin's compute sees it: the subbasin's precipitation and evaporation per
 * interval over a window.
 */
public class SubbasinRun
{
	private final RunModel run;
	private final String subbasin;

	public SubbasinRun(RunModel run, String subbasin)
	{
		this.run = run;
		this.subbasin = subbasin;
		this.model = new SimulationModel(new ModelElement(subbasin, run.getGridSettings()));
	}

	/** The subbasin's precipitation depth per interval, as the run computed it. */
	public int readPrecipitation(TimeSeriesContainer tsc, HecTime start, HecTime end)
	{
		return run.readPrecipitation(subbasin, tsc, start, end);
	}

	/**
	 * The subbasin's potential evaporation depth per interval: zero in mm, as no meteorologic
	 * model computes evapotranspiration yet (none of its ET kinds is in the build).
	 */
	public int readEvaporation(TimeSeriesContainer tsc, HecTime start, HecTime end)
	{
		return zeros(tsc, start, end, 1, "MM");
	}

	// The subbasin's compute goes through ComputeSeries
	private final SimulationModel model;

	public SimulationModel getModel()
	{
		return model;
	}

	/** The flow (m3/s) into the subbasin at each time from start to end: none flows into a subbasin. */
	public int readInflow(TimeSeriesContainer tsc, HecTime start, HecTime end)
	{
		return zeros(tsc, start, end, 0, "CMS");
	}

	/** Zero values at each interval from start + first intervals through end. */
	private int zeros(TimeSeriesContainer tsc, HecTime start, HecTime end, int first, String units)
	{
		int interval = run.getControl().getInterval();
		int n = (end.getMinutes() - start.getMinutes()) / interval + 1 - first;
		int[] times = new int[n];
		for (int i = 0; i < n; i++)
			times[i] = start.getMinutes() + (i + first) * interval;
		tsc.set(times, new double[n]);
		tsc.interval = interval;
		tsc.units = units;
		return 0;
	}
}
