package hms.model.meteorology;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import hms.model.basin.ComputeElement;
import hms.model.data.HmsTimeSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * The meteorology method of the temperature mode NONE: a subbasin's compute gets no temperature,
 * so the method computes and writes nothing while the elements step through the run.
 */
public class NoTemperatureMethod extends MeteorologyMethod
{
	private final List<ComputeElement> elements = new ArrayList<ComputeElement>();

	public NoTemperatureMethod(String subbasin)
	{
		super(subbasin, 0, null, null);
		this.worker = new MethodWorker();
	}

	@Override
	public void process()
	{
		elements.clear();
	}

	@Override
	public void addElement(ComputeElement element)
	{
		elements.add(element);
	}

	@Override
	public void collect(ComputeElement element)
	{
	}

	@Override
	public HmsTimeSeries getTimeSeries()
	{
		return null;
	}

	@Override
	public void setSeriesPaths(String bPart, String cPart, String interval)
	{
	}

	@Override
	public void setTimeWindow(HecTime start, HecTime end, int interval)
	{
	}

	@Override
	public void readSeries(TimeSeriesContainer tsc, HecTime a, HecTime b)
	{
	}

	@Override
	public int computeAt(HecTime time, boolean isSnap)
	{
		return 0;
	}

	@Override
	public List getSeriesList(String fPart)
	{
		return new ArrayList();
	}

	@Override
	public void setItems(List l)
	{
	}

	@Override
	public void setCount(int c)
	{
	}

	/** The elements the last step went through. */
	@Override
	public int countItems()
	{
		return elements.size();
	}
}
