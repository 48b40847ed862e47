package hms.model.meteorology;

/**
 * A gridded option of a meteorologic model. The primary one is temperature-index snowmelt on the
 * grid cells, with its melt rate (mm per degree C per day) and base temperature (degrees C).
 */
public class GridOption
{
	private boolean enabled;
	private double meltRate = 4.0D;
	private double baseTemperature;

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public double getMeltRate()
	{
		return meltRate;
	}

	public void setMeltRate(double meltRate)
	{
		this.meltRate = meltRate;
	}

	public double getBaseTemperature()
	{
		return baseTemperature;
	}

	public void setBaseTemperature(double baseTemperature)
	{
		this.baseTemperature = baseTemperature;
	}
}
