package hec.heclib.dss;

/**
 * The kind of a stored time series: an instantaneous value or running total at each time, or an
 * average or total over the period that ends at each time.
 */
public enum DssDataType
{
	INST_VAL("INST-VAL"),
	INST_CUM("INST-CUM"),
	PER_AVER("PER-AVER"),
	PER_CUM("PER-CUM");

	private final String _name;

	DssDataType(String name)
	{
		_name = name;
	}

	/** The name as stored, e.g. "PER-AVER". */
	@Override
	public String toString()
	{
		return _name;
	}

	/** The type of a stored name such as "PER-AVER" or "per-aver"; null for an unknown name. */
	public static DssDataType fromString(String name)
	{
		for (DssDataType type : values())
		{
			if (type._name.equalsIgnoreCase(name == null ? "" : name.trim()))
				return type;
		}
		return null;
	}
}
