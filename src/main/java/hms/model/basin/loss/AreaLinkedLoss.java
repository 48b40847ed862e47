package hms.model.basin.loss;

import hms.loader.ParamRecord;

import java.io.PrintWriter;
import java.util.List;

/**
 * The "Area Linked" loss: the loss is taken on the pervious part of the subbasin only, the
 * impervious percent of its area passes all its water on. On the pervious part an initial loss
 * (mm) is filled first, then a constant rate (mm/h) is lost while water arrives. Records:
 * "Initial Loss", "Constant Loss Rate", "Percent Impervious Area".
 */
public class AreaLinkedLoss extends LossRateMethod
{
	private double initialLoss;
	private double constantRate;
	private double impervious;
	/** The part of the initial loss not yet filled, and its value at the substep's start. */
	private double remaining;
	private double savedRemaining;

	/** Reads the three records; the subbasins need no reconciling, so false. */
	public boolean load(List lines)
	{
		for (Object o : lines)
		{
			ParamRecord r = (ParamRecord) o;
			if (r.name.equalsIgnoreCase("InitialLoss"))
				initialLoss = Double.parseDouble(r.value);
			else if (r.name.equalsIgnoreCase("ConstantLossRate"))
				constantRate = Double.parseDouble(r.value);
			else if (r.name.equalsIgnoreCase("PercentImperviousArea"))
				impervious = Double.parseDouble(r.value) / 100.0;
			else
				continue;
			r.used = true;
		}
		return false;
	}

	protected double lossOf(double dt, double depth)
	{
		double filled = Math.min(depth, remaining);
		remaining -= filled;
		// the constant rate applies to the part of the substep after the initial loss is filled
		double rest = depth > 0.0 ? dt * (1.0 - filled / depth) : dt;
		double pervious = filled + Math.min(depth - filled, constantRate * rest);
		return (1.0 - impervious) * pervious;
	}

	/** The initial loss still to fill. */
	public double getCapacity()
	{
		return remaining;
	}

	protected void resetState()
	{
		super.resetState();
		remaining = initialLoss;
	}

	protected void saveState()
	{
		savedRemaining = remaining;
	}

	protected void restoreState()
	{
		remaining = savedRemaining;
	}

	/** Writes the three records back into the subbasin's block. */
	public void print(PrintWriter out)
	{
		out.println("     Initial Loss: " + initialLoss);
		out.println("     Constant Loss Rate: " + constantRate);
		out.println("     Percent Impervious Area: " + impervious * 100.0);
	}
}
