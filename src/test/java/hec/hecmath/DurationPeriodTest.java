package hec.hecmath;

import static org.junit.Assert.*;

import hec.heclib.util.HecTime;
import hec.io.PairedDataContainer;
import hec.io.TimeSeriesContainer;
import org.junit.Test;

public class DurationPeriodTest
{
	/** Daily values stamped at the end of each day (2400), from the given first day on. */
	private static TimeSeriesContainer daily(String firstDay, double... values)
	{
		int start = new HecTime(firstDay, "2400").getMinutes();
		int[] times = new int[values.length];
		for (int i = 0; i < times.length; i++)
			times[i] = start + 1440 * i;
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.set(times, values);
		tsc.units = "CFS";
		return tsc;
	}

	private static double[] ramp(int n)
	{
		double[] v = new double[n];
		for (int i = 0; i < n; i++)
			v[i] = i + 1;
		return v;
	}

	private static DurationPeriod curve(int type, String start, String end, TimeSeriesContainer tsc)
	{
		DurationPeriod period = new DurationPeriod(type, start, end);
		assertTrue(period.filterTimeSeries(tsc));
		period.sortDescending();
		period.computeDuration();
		return period;
	}

	@Test
	public void annualCurveSortsValuesAgainstExceedance()
	{
		DurationPeriod period = curve(0, "01JAN", "31DEC", daily("01JAN2001", ramp(365)));
		PairedDataContainer pdc = period.getDurationResult();
		assertEquals(365, pdc.numberOrdinates);
		assertEquals(365.0, pdc.yOrdinates[0][0], 0);
		assertEquals(1.0, pdc.yOrdinates[0][364], 0);
		assertEquals(100.0 / 366, pdc.xOrdinates[0], 1e-9);
		assertEquals("CFS", pdc.yunits);
		double[] at = period.getInterpolatedDurationResult(new double[] {50}, 0).yOrdinates[0];
		assertEquals(183.0, at[0], 1e-9);
	}

	@Test
	public void periodThatWrapsTheYearKeepsBothEnds()
	{
		// 01NOV2000 to 28FEB2001: December and January are in the period, 31 + 31 days.
		DurationPeriod period = curve(3, "01DEC", "31JAN", daily("01NOV2000", ramp(120)));
		assertEquals(62, period._values.length);
		assertEquals(30 + 62, period._values[0], 0);
		assertEquals(31, period._values[61], 0);
	}

	@Test
	public void leapYearShiftsPeriodsAfterFebruary()
	{
		// 2000 is a leap year: March is days 61 to 91 of the year.
		DurationPeriod march = curve(2, "01MAR", "31MAR", daily("01JAN2000", ramp(366)));
		assertEquals(31, march._values.length);
		assertEquals(91, march._values[0], 0);
		assertEquals(61, march._values[30], 0);
		// A short series in a monthly period keeps all its days.
		assertEquals(31, curve(2, "01JAN", "31JAN", daily("01JAN2001", ramp(40)))._values.length);
	}

	@Test
	public void interpolationIsLinearOrLogProbability()
	{
		DurationPeriod period = curve(0, "01JAN", "31DEC", daily("01JAN2001", 10, 100));
		double[] percents = {50, 10, 90};
		double[] linear = period.getInterpolatedDurationResult(percents, 0).yOrdinates[0];
		assertEquals(55.0, linear[0], 1e-9);
		assertEquals(-Float.MAX_VALUE, linear[1], 0);
		assertEquals(-Float.MAX_VALUE, linear[2], 0);
		// 1/3 and 2/3 sit at opposite deviates, so 50% is the middle of the logs.
		double[] logProb = period.getInterpolatedDurationResult(percents, 1).yOrdinates[0];
		assertEquals(Math.sqrt(1000.0), logProb[0], 1e-3);
	}

	@Test
	public void emptyPeriodIsRefused()
	{
		DurationPeriod july = new DurationPeriod(2, "01JUL", "31JUL");
		assertFalse(july.filterTimeSeries(daily("01JAN2001", ramp(100))));
	}
}
