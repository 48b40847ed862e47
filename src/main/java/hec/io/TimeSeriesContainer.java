package hec.io;

import java.io.Serializable;

/**
 * A time series as its parts: times in minutes since the HecTime base date, the values,
 * and the names and units that describe them.
 */
public class TimeSeriesContainer implements Serializable
{
	public String fullName;
	public String location;
	public String parameter;
	public String version;
	public String units;
	public String type;
	public String fileName;
	/** Regular interval in minutes, 0 for an irregular series. */
	public int interval;
	public int startTime;
	public int endTime;
	public int numberValues;
	public int[] times;
	public double[] values;

	public TimeSeriesContainer()
	{
	}

	/** Sets the times and values, and the count, start and end that follow from them. */
	public void set(int[] times, double[] values)
	{
		this.times = times;
		this.values = values;
		numberValues = values.length;
		if (numberValues > 0)
		{
			startTime = times[0];
			endTime = times[numberValues - 1];
		}
	}
}
