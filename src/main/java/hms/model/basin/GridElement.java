package hms.model.basin;

import hec.heclib.grid.HRAP;
import hec.heclib.util.HecTime;

import hms.model.meteorology.GridCell;
import hms.model.meteorology.GridCellSnow;

import java.util.ArrayList;
import java.util.List;

/**
 * A gridded subbasin computed cell by cell. Each step every cell's precipitation (set by the
 * meteorologic model) goes through the cell's snow model when the run's snow option is on, and
 * the cells' water reaches the outlet in the same step: the subbasin's flow (m3/s) is the sum of
 * depth times area over the cells, divided by the interval.
 */
public class GridElement
{
	public BasinMethodProvider basin;
	private ElementSpec spec;
	private final ComputeContext context = new ComputeContext();
	private final List<GridCellSnow> snow = new ArrayList<>();
	private int interval;
	private double[] flows = new double[0];
	private int step;
	private boolean computed;
	private int errors;

	public GridElement(BasinMethodProvider basin)
	{
		this.basin = basin;
	}

	public String getName()
	{
		return basin.getName();
	}

	public boolean isInGroup(String groupID)
	{
		return spec != null && spec.getGroup().equals(groupID);
	}

	public boolean isComputed()
	{
		return computed;
	}

	public int getErrorCount()
	{
		return errors;
	}

	/** Takes the subbasin's cells; returns their count, or -1 (an error) when it has none. */
	public int setSpec(ElementSpec spec)
	{
		this.spec = spec;
		spec.getElements().add(context);
		computed = false;
		errors = spec.getCells().isEmpty() ? 1 : 0;
		return errors > 0 ? -1 : spec.getCells().size();
	}

	public List<GridCell> getCells()
	{
		return spec == null ? new ArrayList<GridCell>() : spec.getCells();
	}

	public HRAP getLowerLeft()
	{
		return corner(-1.0F);
	}

	public HRAP getUpperRight()
	{
		return corner(1.0F);
	}

	private HRAP corner(float sign)
	{
		HRAP c = new HRAP(-sign * Float.MAX_VALUE, -sign * Float.MAX_VALUE);
		for (GridCell cell : getCells())
		{
			c.x = sign * Math.max(sign * c.x, sign * cell.getLocation().x);
			c.y = sign * Math.max(sign * c.y, sign * cell.getLocation().y);
		}
		return c;
	}

	/** The run's interval in minutes. */
	public void setInterval(int interval)
	{
		this.interval = interval;
	}

	/** Gives each cell a snow model when the run's snow option is on. */
	public void initialize()
	{
		disposeSnow();
		computed = false;
		if (!ComputeContext.getSettings().isEnabled())
			return;
		for (GridCell cell : getCells())
		{
			cell.setSnowParameters(ComputeContext.getSettings());
			GridCellSnow s = new GridCellSnow(context);
			s.initialize(cell);
			snow.add(s);
		}
	}

	/** Makes room for the flows of the window, the first at start (0 m3/s). */
	public int prepare(HecTime start, HecTime end)
	{
		flows = new double[(end.getMinutes() - start.getMinutes()) / interval + 1];
		step = 0;
		return 0;
	}

	public int computeStep(HecTime time, int interval)
	{
		double volume = 0.0D;
		List<GridCell> cells = getCells();
		for (int i = 0; i < cells.size(); i++)
		{
			GridCell cell = cells.get(i);
			double depth = cell.getPrecipitation();
			if (!snow.isEmpty())
			{
				Stepper stepper = snow.get(i).getStepper();
				int status = stepper.compute(time, interval / 60.0D, depth, 0.0D);
				if (status < 0)
				{
					errors++;
					return status;
				}
				depth = stepper.getOutflow();
			}
			volume += depth / 1000.0D * cell.getArea() * 1.0E6D;
		}
		if (ComputeContext.accumulated != -1.0D)
			ComputeContext.accumulated += volume;
		if (++step < flows.length)
			flows[step] = volume / (interval * 60.0D);
		return 0;
	}

	public void finish()
	{
		computed = true;
	}

	/** The subbasin's flows (m3/s) of the window computed. */
	public double[] getFlows()
	{
		return flows;
	}

	private void disposeSnow()
	{
		for (GridCellSnow s : snow)
			s.dispose();
		snow.clear();
	}

	public void dispose()
	{
		disposeSnow();
		basin = null;
	}
}
