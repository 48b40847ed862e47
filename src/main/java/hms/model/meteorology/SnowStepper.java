package hms.model.meteorology;

import hec.heclib.util.HecTime;

import hms.model.basin.Stepper;

/**
 * Temperature-index snow on one grid cell, kept in inches and degrees F. At or below the base
 * temperature the precipitation falls as snow and adds to the snow water equivalent (SWE);
 * above it, it falls as rain and passes on, and the pack melts by the melt rate times the
 * degrees above the base, after the melt has filled the pack's cold content.
 */
public class SnowStepper implements Stepper
{
	private GridCell parameters;
	private GridCell inputs;
	private double interception;
	private double coldContent;
	private double coldContentAti;
	private double liquidWater;
	private double meltRateAti;
	private double swe;
	private double snowDepth;
	private double outflow;

	/**
	 * @param parameters the cell giving the melt rate and base temperature
	 * @param inputs the cell giving the temperature of each step
	 */
	public SnowStepper(GridCell parameters, GridCell inputs)
	{
		this.parameters = parameters;
		this.inputs = inputs;
	}

	/** Takes the melt rate, converted to inches per degree F per day. */
	public void allocate()
	{
		meltRateAti = parameters.getMeltRate() / 25.4D * 5.0D / 9.0D;
	}

	/** Starts without snow; the temperature index starts at freezing. */
	public void reset()
	{
		interception = coldContent = liquidWater = swe = snowDepth = outflow = 0.0D;
		coldContentAti = 32.0D;
	}

	public void dispose()
	{
		parameters = null;
		inputs = null;
	}

	@Override
	public int compute(HecTime stepTime, double timeStep, double inflow, double lateralInflow)
	{
		double precip = (inflow + lateralInflow) / 25.4D;
		double temp = inputs.getTemperature() * 9.0D / 5.0D + 32.0D;
		double base = parameters.getBaseTemperature() * 9.0D / 5.0D + 32.0D;
		// the antecedent temperature index halves its distance to the temperature each day
		coldContentAti += (1.0D - Math.pow(0.5D, timeStep / 24.0D)) * (temp - coldContentAti);
		outflow = 0.0D;
		if (temp <= base)
		{
			swe += precip;
			return 0;
		}
		double melt = meltRateAti * (temp - base) * timeStep / 24.0D;
		double cold = Math.min(melt, coldContent);
		coldContent -= cold;
		melt = Math.min(melt - cold, swe);
		swe -= melt;
		outflow = (precip + melt) * 25.4D;
		return 0;
	}

	@Override
	public double getOutflow()
	{
		return outflow;
	}

	public double getInterception() {return interception;}
	public double getColdContent() {return coldContent;}
	public double getColdContentAti() {return coldContentAti;}
	public double getLiquidWater() {return liquidWater;}
	public double getMeltRateAti() {return meltRateAti;}
	public double getSwe() {return swe;}

	public void setInterception(double value) {interception = value;}
	public void setColdContent(double value) {coldContent = value;}
	public void setColdContentAti(double value) {coldContentAti = value;}
	public void setLiquidWater(double value) {liquidWater = value;}
	public void setMeltRateAti(double value) {meltRateAti = value;}
	public void setSwe(double value) {swe = value;}
	public void setSnowDepth(double value) {snowDepth = value;}
}
