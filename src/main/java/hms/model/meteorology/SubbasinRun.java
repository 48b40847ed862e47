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
	}

	public RunModel getRunModel()
	{
		return run;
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
		int interval = run.getControl().getInterval();
		int n = (end.getMinutes() - start.getMinutes()) / interval;
		int[] times = new int[n];
		for (int i = 0; i < n; i++)
			times[i] = start.getMinutes() + (i + 1) * interval;
		tsc.set(times, new double[n]);
		tsc.interval = interval;
		tsc.units = "MM";
		return 0;
	}
}
