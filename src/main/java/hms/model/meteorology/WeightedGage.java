package hms.model.meteorology;

import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.model.data.DataRecord;
import hms.model.data.Gage;
import hms.model.data.GageCollection;
import hms.model.data.HmsTimeSeries;

import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The weighted-gage task of one subbasin. Each of its gages has a depth weight and a time
 * weight. The subbasin's storm depth is the depth-weighted combination of the gages' storm
 * depths; its time pattern is the time-weighted combination of the gages' depths, scaled to that
 * storm depth. With HEC-1 weighting the depth weights are divided by their sum; otherwise they
 * are used as given. With indexing, a gage's depths are scaled by the subbasin's index over the
 * gage's index; with depth override, a gage's storm depth is its override where one is set.
 */
public class WeightedGage extends PrecipTask
{
	private final WeightedGagePrecip method;
	private final GageCollection gages;
	private HecDouble indexMultiplier = new HecDouble();
	/** Gage name to {depth weight, time weight}. */
	private final Map<String, double[]> weights = new LinkedHashMap<String, double[]>();
	private AtomicBoolean failureFlag;
	private double targetFactor;
	private boolean targetMissingToZero;

	public WeightedGage(String name, HmsTimeSeries template, WeightedGagePrecip method, GageCollection gages)
	{
		super(name, 0);
		this.method = method;
		this.gages = gages;
		cumulativeSeries = new HmsTimeSeries(template);
	}

	public WeightedGage(WeightedGage other, WeightedGagePrecip method, GageCollection gages)
	{
		super(other);
		this.method = method;
		this.gages = gages;
		indexMultiplier = new HecDouble(other.indexMultiplier);
		for (Map.Entry<String, double[]> e : other.weights.entrySet())
			weights.put(e.getKey(), e.getValue().clone());
	}

	@Override
	public PrecipKind getKind()
	{
		return PrecipKind.PRECIP_TASK;
	}

	public synchronized void setIndexMultiplier(HecDouble value)
	{
		indexMultiplier = new HecDouble(value);
		markModified();
	}

	public synchronized HecDouble getIndexMultiplier()
	{
		return indexMultiplier;
	}

	/**
	 * Sets a gage's weights for this subbasin; zero weights remove the gage.
	 */
	public synchronized void setWeights(String gageName, double depthWeight, double timeWeight)
	{
		if (depthWeight == 0.0 && timeWeight == 0.0)
			weights.remove(gageName);
		else
			weights.put(gageName, new double[] {depthWeight, timeWeight});
		markModified();
	}

	/**
	 * Not supported for a weighted gage.
	 * @return -1
	 */
	@Override
	public int applyDepth(double depth)
	{
		return -1;
	}

	/**
	 * Validates the task: every weighted gage must be in the collection.
	 * @return the number of errors
	 */
	@Override
	public int process()
	{
		int errors = super.process();
		if (weights.isEmpty())
		{
			ErrorProcessor.notifyError(20651, new Object[] {displayName}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			errors++;
		}
		for (String name : weights.keySet())
			if (gages.getGage(name) == null)
			{
				ErrorProcessor.notifyError(20652, new Object[] {name, displayName}, ErrorLevel.ERROR,
					ErrorDestination.DISPLAYLIST);
				errors++;
			}
		return errors;
	}

	/**
	 * Computes and writes the subbasin's depths.
	 * @param factor applied to every depth
	 * @param missingToZero when false, a missing gage value is an error
	 * @return 0 for OK
	 */
	public int compute(double factor, boolean missingToZero)
	{
		int status = initialize();
		if (status != 0)
			return status;
		int interval = cumulativeSeries.interval();
		HecTime start = new HecTime(cumulativeSeries.startTime());
		start.subtractMinutes(interval);
		HecTime end = cumulativeSeries.endTime();

		double[] pattern = new double[valueCount];
		double stormDepth = 0.0;
		double depthWeightSum = 0.0;
		boolean timeWeights = false;
		for (double[] w : weights.values())
			timeWeights |= w[1] != 0.0;
		for (Map.Entry<String, double[]> e : weights.entrySet())
		{
			Gage gage = gages.getGage(e.getKey());
			double[] gageDepths = gage == null ? null : gage.readDepths(start, end, interval);
			if (gageDepths == null || gageDepths.length != valueCount)
			{
				ErrorProcessor.notifyError(20653, new Object[] {displayName}, ErrorLevel.ERROR,
					ErrorDestination.DISPLAYLIST);
				return -1;
			}
			double scale = 1.0;
			if (method.isIndexing() && indexMultiplier.isDefined() && gage.getIndexMultiplier().isDefined()
				&& gage.getIndexMultiplier().value() > 0.0)
				scale = indexMultiplier.value() / gage.getIndexMultiplier().value();
			double gageTotal = 0.0;
			int missing = 0;
			for (int j = 0; j < valueCount; j++)
			{
				if (gageDepths[j] == DataRecord.MISSING)
				{
					missing++;
					continue;
				}
				gageTotal += gageDepths[j] * scale;
			}
			if (missing > 0 && !missingToZero)
			{
				ErrorProcessor.notifyError(20656, new Object[] {e.getKey(), displayName, Integer.toString(missing)},
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				return -1;
			}
			if (method.isAllowDepthOverride() && gage.getDepthOverride().isDefined())
				gageTotal = gage.getDepthOverride().value() * (unitSystem == 1 ? 25.4 : 1.0);
			double[] w = e.getValue();
			stormDepth += w[0] * gageTotal;
			depthWeightSum += w[0];
			double timeWeight = timeWeights ? w[1] : w[0];
			for (int j = 0; j < valueCount; j++)
				if (gageDepths[j] != DataRecord.MISSING)
					pattern[j] += timeWeight * gageDepths[j] * scale;
		}
		if (method.isHec1Weighting() && depthWeightSum > 0.0)
			stormDepth /= depthWeightSum;

		double patternTotal = 0.0;
		for (int j = 0; j < valueCount; j++)
			patternTotal += pattern[j];
		if (!(patternTotal > 0.0) && stormDepth > 0.0)
		{
			ErrorProcessor.notifyError(20654, new Object[] {displayName}, ErrorLevel.ERROR,
				ErrorDestination.DISPLAYLIST);
			return -1;
		}
		for (int j = 0; j < valueCount; j++)
			depths[j] = patternTotal > 0.0 ? pattern[j] * stormDepth / patternTotal * factor : 0.0;
		return writeSeries();
	}

	/**
	 * Sets up the next call() to compute this task on a worker thread.
	 */
	public void prepareThreaded(CountDownLatch done, AtomicBoolean failure, double factor, boolean missingToZero)
	{
		status = 1;
		doneLatch = done;
		failureFlag = failure;
		targetFactor = factor;
		targetMissingToZero = missingToZero;
	}

	@Override
	public Integer call()
	{
		if (status != 1)
			return super.call();
		int result = compute(targetFactor, targetMissingToZero);
		if (result < 0 && failureFlag != null)
			failureFlag.set(true);
		if (doneLatch != null)
		{
			doneLatch.countDown();
			doneLatch = null;
		}
		return result;
	}

	@Override
	public synchronized int writeParameters(PrintWriter out)
	{
		int result = super.writeParameters(out);
		if (indexMultiplier.isDefined())
			out.println("     Index: " + indexMultiplier.value());
		for (Map.Entry<String, double[]> e : weights.entrySet())
			out.println("     Gage Weights: " + e.getValue()[0] + " " + e.getValue()[1] + " " + e.getKey());
		setParametersChanged(false);
		return result;
	}
}
