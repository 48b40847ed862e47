/*
 * Meteorological inputs and site location for a simulation step, passed to the native kinetics
 * routine together with a channel cell. Construction hands the object to the native library, and
 * only the time step, average air temperature and wind speed can be set from Java here.
 */
package nsm;

public class NsmMetEnvironment 
{
	protected int			year;
	protected int			month;
	protected int			day;
	protected double		julianDay; //days
	protected double		timeStepInDays;
	protected double		latitudeDegrees;
	protected char			latitudeDirection;
	protected double		longitudeDegrees;
	protected char			longitudeDirection;
	protected double		elevationMSL; //msl = mean sea level
	protected NsmMetParameter				airTemp = new NsmMetParameter();
	protected NsmMetParameter				dewPointTemp = new NsmMetParameter();
	protected NsmMetParameter				averageAirTemp = new NsmMetParameter();
	protected NsmMetParameter				temperatureMeasurementHeight = new NsmMetParameter();
	protected NsmMetParameter				barometricPressure = new NsmMetParameter();
	protected NsmMetParameter				windSpeed = new NsmMetParameter();
	protected NsmMetParameter				windSpeedMeasurementHeight = new NsmMetParameter();
	protected NsmMetParameter				rainfallRate = new NsmMetParameter();		
	protected NsmMetParameter				rainfallNitrogenConc = new NsmMetParameter();	
	protected NsmMetParameter				solarRadiation = new NsmMetParameter();
	protected NsmMetParameter				albedo = new NsmMetParameter();
	protected NsmMetParameter				cloudCoverFraction = new NsmMetParameter();
	protected NsmMetParameter				snowCoverWaterContent = new NsmMetParameter();

	public NsmMetEnvironment()
	{
		initialize();
	}

	private void initialize()
	{
		// The object that the native call returns is ignored.
		NSMMetEnvironment_Create(this);
	}

	public void setTimeStepInDays(double tsDays)
	{
		timeStepInDays = tsDays;
	}

	public void setAverageAirTemp(double val)
	{
		averageAirTemp.setValue(val);
	}

	public void setWindSpeed(double val)
	{
		windSpeed.setValue(val);
	}

	/**
	 * Runs at class initialization, so jniNSM is loaded before the constructor makes its native
	 * call.
	 */
	static 
	{
		System.loadLibrary("jniNSM");
	}

	private native static NsmMetEnvironment NSMMetEnvironment_Create(NsmMetEnvironment me);
}
