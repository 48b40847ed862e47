package hms.model.meteorology;

import hms.model.basin.ProgressListener;

/**
 * The worker a meteorology method delegates its per-step work to: started before the elements
 * compute the step, stopped after. The kind in the build, NoTemperatureMethod, has no work, so
 * the worker keeps nothing and reports no progress.
 */
public class MethodWorker
{
	public void start()
	{
	}

	public void stop()
	{
	}

	public void addListener(ProgressListener l)
	{
	}

	public void removeListener(ProgressListener l)
	{
	}

	public void setThreadCount(int n)
	{
	}
}
