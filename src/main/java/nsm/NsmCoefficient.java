package nsm;

/**
 * A kinetic coefficient: its value at 20 degrees C and the theta of its temperature correction
 * (value * theta^(T-20)). The fields are read by the native kinetics.
 */
public class NsmCoefficient
{
	protected double	value;
	protected double	theta = 1.0;

	public NsmCoefficient()
	{
	}

	public void setCoefficient(double value20, double thetaTempCorrection)
	{
		this.value = value20;
		this.theta = thetaTempCorrection;
	}
}
