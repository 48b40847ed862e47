package hec.heclib.dss;

/**
 * Unit conversion of series values by unit code: codes 1xx are metric, 2xx English, and codes
 * with the same last two digits measure the same quantity: the depth codes 101 (MM) and 201 (IN),
 * and the linear codes of conversionFactor.
 */
public final class HecDataConversion
{
	private HecDataConversion()
	{
	}

	/**
	 * Converts the first count values in place; missing values (UNDEFINED) stay missing.
	 *
	 * @throws IllegalArgumentException for a pair of codes not known here
	 */
	public static void convertDoubleUnits(double[] values, int count, int fromCode, int toCode)
	{
		if (fromCode == toCode)
			return;
		if (fromCode % 100 == 30 && toCode % 100 == 30) { // temperature, DEG C 130 and DEG F 230: not a factor
			for (int i = 0; i < count; ++i)
				if (values[i] != HecTimeSeriesBase.UNDEFINED)
					values[i] = fromCode == 130 ? values[i] * 1.8 + 32.0 : (values[i] - 32.0) / 1.8;
			return;
		}
		double factor = conversionFactor(fromCode, toCode);
		for (int i = 0; i < count; ++i)
			if (values[i] != HecTimeSeriesBase.UNDEFINED)
				values[i] *= factor;
	}

	/**
	 * The factor that takes a value in fromCode units to toCode units (value * factor), for the
	 * linear codes: 00 length (M, FT), 01 depth (MM, IN), 03 speed (KM/HR, MI/HR), 10 per square
	 * length (1/M2, 1/FT2: the rates of AquaticProperties), 20 flow (CMS, CFS).
	 *
	 * @throws IllegalArgumentException for a pair of codes not known here
	 */
	public static double conversionFactor(int fromCode, int toCode)
	{
		if (fromCode == toCode)
			return 1.0;
		double metricToEnglish;
		switch (fromCode % 100)
		{
		case 0: metricToEnglish = 1 / 0.3048; break;
		case 1: metricToEnglish = 1 / 25.4; break;
		case 3: metricToEnglish = 0.621371; break;
		case 10: metricToEnglish = 1 / 10.7639; break;
		case 20: metricToEnglish = 35.3146667; break; // flow: CMS, CFS
		default: metricToEnglish = 0; break;
		}
		if (metricToEnglish == 0 || fromCode % 100 != toCode % 100)
			throw new IllegalArgumentException("unit codes " + fromCode + " to " + toCode);
		if (fromCode / 100 == 1 && toCode / 100 == 2)
			return metricToEnglish;
		if (fromCode / 100 == 2 && toCode / 100 == 1)
			return 1 / metricToEnglish;
		throw new IllegalArgumentException("unit codes " + fromCode + " to " + toCode);
	}

	/** 1 for English units (IN, FT, CFS, DEG F, MPH), else 2 (metric). */
	public static int getUnitSystem(String unitLabel)
	{
		String u = unitLabel == null ? "" : unitLabel.toUpperCase();
		return u.equals("IN") || u.equals("FT") || u.equals("CFS") || u.equals("DEG F") || u.equals("MPH") ? 1 : 2;
	}

	/**
	 * Converts a depth (MM, IN) or flow (CMS, CFS) series in place to the unit system (1 English,
	 * 2 metric) and names its new units; a series in other units stays as it is.
	 */
	public static void convertUnits(hec.io.TimeSeriesContainer tsc, int unitSystem)
	{
		String[][] labels = {{"MM", "IN"}, {"CMS", "CFS"}};
		int[] codes = {1, 20};
		for (int k = 0; k < codes.length; k++)
		{
			if (labels[k][0].equalsIgnoreCase(tsc.units) || labels[k][1].equalsIgnoreCase(tsc.units))
			{
				int from = (getUnitSystem(tsc.units) == 1 ? 200 : 100) + codes[k];
				int to = (unitSystem == 1 ? 200 : 100) + codes[k];
				convertDoubleUnits(tsc.values, tsc.numberValues, from, to);
				tsc.units = labels[k][2 - unitSystem];
			}
		}
	}
}
