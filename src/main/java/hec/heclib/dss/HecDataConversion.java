package hec.heclib.dss;

/**
 * Unit conversion of series values by unit code: codes 1xx are metric, 2xx English, and codes
 * with the same last two digits measure the same quantity. Only the depth codes 101 (MM) and
 * 201 (IN) are known here.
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
		double factor;
		if (fromCode == toCode)
			return;
		if (fromCode == 101 && toCode == 201)
			factor = 1.0 / 25.4;
		else if (fromCode == 201 && toCode == 101)
			factor = 25.4;
		else
			throw new IllegalArgumentException("unit codes " + fromCode + " to " + toCode);
		for (int i = 0; i < count; ++i)
			if (values[i] != HecTimeSeriesBase.UNDEFINED)
				values[i] *= factor;
	}
}
