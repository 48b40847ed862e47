package hms.model.meteorology;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;

import hms.model.base.ProjectComponent;

/**
 * A control specification: the time window and interval of a run.
 */
public class ControlRun
{
	private final String name;
	private final HecTime start;
	private final HecTime end;
	private final int interval;

	public ControlRun(String name, HecTime start, HecTime end, int interval)
	{
		this.name = name;
		this.start = new HecTime(start);
		this.end = new HecTime(end);
		this.interval = interval;
	}

	/**
	 * Reads the window from a control component's records "Start Date", "Start Time",
	 * "End Date", "End Time" and "Time Interval" (minutes); the project reader drops the
	 * spaces of record names.
	 * @return the control, or null when a time or the interval cannot be read
	 */
	public static ControlRun fromComponent(ProjectComponent c)
	{
		HecTime s = new HecTime(c.getValue("StartDate"), c.getValue("StartTime"));
		HecTime e = new HecTime(c.getValue("EndDate"), c.getValue("EndTime"));
		int minutes;
		try
		{
			minutes = Integer.parseInt(c.getValue("TimeInterval").trim());
		}
		catch (NumberFormatException ex)
		{
			return null;
		}
		if (!s.isDefined() || !e.isDefined() || minutes <= 0 || !s.lessThan(e))
			return null;
		return new ControlRun(c.getName(), s, e, minutes);
	}

	public String getName()
	{
		return name;
	}

	public HecTime getStartTime()
	{
		return new HecTime(start);
	}

	public HecTime getEndTime()
	{
		return new HecTime(end);
	}

	public int getInterval()
	{
		return interval;
	}

	/**
	 * Makes this window the run window that new HecTimeSeriesBase objects report.
	 */
	public void prepare()
	{
		HecTimeSeriesBase.setRunWindow(start, end, interval);
	}
}
