package nsm;

/**
 * One meteorological input of NsmMetEnvironment; the field is read by the native kinetics.
 */
public class NsmMetParameter
{
	protected double	value;

	public NsmMetParameter()
	{
	}

	public void setValue(double value)
	{
		this.value = value;
	}
}
