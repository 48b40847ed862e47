package hms.model.meteorology;

import hms.model.basin.ProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a meteorology method's work for one step of a compute: started before the elements compute
 * the step, stopped after; its listeners hear the progress.
 */
public class MethodWorker
{
	private final List<ProgressListener> listeners = new ArrayList<ProgressListener>();
	private int threadCount = 1;
	private boolean running;

	public void start()
	{
		running = true;
	}

	public void stop()
	{
		running = false;
	}

	public void addListener(ProgressListener l)
	{
		listeners.add(l);
	}

	public void removeListener(ProgressListener l)
	{
		listeners.remove(l);
	}

	public void setThreadCount(int n)
	{
		threadCount = n;
	}
}
