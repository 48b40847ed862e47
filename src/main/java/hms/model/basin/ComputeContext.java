package hms.model.basin;

import hms.model.meteorology.GridOption;
import hms.model.meteorology.TimeSeriesMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * What the elements of a compute share: the grid settings of the run (its snow option) and the
 * water volume (m3) the grid cells gave in the current step, -1 when it is not summed.
 */
public class ComputeContext
{
	public static double accumulated = -1.0D;
	private static GridOption settings = new GridOption();
	private final List<TimeSeriesMethod> timeSeriesMethods = new ArrayList<>();

	/** Makes the run's grid settings those the grid elements use, and starts summing the volume. */
	public static void configure(GridOption gridSettings)
	{
		settings = gridSettings;
		accumulated = 0.0D;
	}

	public static GridOption getSettings()
	{
		return settings;
	}

	/** Takes a method whose series this element's compute uses. */
	public void addTimeSeriesMethod(TimeSeriesMethod method)
	{
		timeSeriesMethods.add(method);
	}
}
