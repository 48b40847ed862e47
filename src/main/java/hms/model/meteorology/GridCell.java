package hms.model.meteorology;

/**
 * A grid cell of a gridded subbasin with the inputs of the current step, which the meteorologic
 * model sets (precipitation mm, temperature degrees C), and the snow parameters the run's grid
 * settings give it.
 */
public class GridCell extends CellBase
{
	private double precipitation;
	private double temperature;
	private double meltRate = 4.0D;
	private double baseTemperature;

	public GridCell(float x, float y, double area)
	{
		super(x, y, area);
	}

	public double getPrecipitation()
	{
		return precipitation;
	}

	public void setPrecipitation(double precipitation)
	{
		this.precipitation = precipitation;
	}

	public double getTemperature()
	{
		return temperature;
	}

	public void setTemperature(double temperature)
	{
		this.temperature = temperature;
	}

	public double getMeltRate()
	{
		return meltRate;
	}

	public double getBaseTemperature()
	{
		return baseTemperature;
	}

	/** Takes the melt rate and base temperature of the run's snow option. */
	public void setSnowParameters(GridOption snow)
	{
		this.meltRate = snow.getMeltRate();
		this.baseTemperature = snow.getBaseTemperature();
	}
}
