/*
 * Binds a SnowStepper to one grid cell and exposes its snow state for reporting and restoring.
 * initialize must run first: it builds, allocates and resets the stepper, and every getter,
 * setter, printState and dispose then reads through it. printState writes the stepper's current
 * values after unit scaling. restoreState pushes the six holder values, converted to unit system
 * 1, into the stepper. The holders are created from defaults in unit system 2 and are read only by
 * restoreState in this class.
 */
package hms.model.meteorology;

import hms.Defaults;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.model.basin.ComputeContext;

import java.io.PrintWriter;

/**
 * Wraps the snow model of a single grid cell and holds
 * the state values used to restore it.
 */
public class GridCellSnow implements GridCellMethod {

	ComputeContext basin;
	SnowStepper snowModel;
	GridCell gridCell = null;
	/**
	 * Last value given to setSnowDepth; the stepper gets the same value and holds its own copy.
	 */
	double snowDepth;
	// State Items
	private HmsParam interceptionHolder;
	private HmsParam coldContentHolder;
	private HmsParam coldContentAtiHolder;
	private HmsParam liquidWaterHolder;
	private HmsParam meltRateHolder;
	private HmsParam sweHolder;

	
	/***********************************************************
	 * Constructors
	 ***********************************************************/
	public GridCellSnow(ComputeContext b) {
		basin = b;
		
		// Every holder is created in metric units (unit system 2).
		interceptionHolder = new HmsParam(Defaults.INTERCEPTION, 2);
		coldContentHolder = new HmsParam(Defaults.COLD_CONTENT, 2);
		coldContentAtiHolder = new HmsParam(Defaults.COLD_CONTENT_ATI, 2);
		liquidWaterHolder = new HmsParam(Defaults.LIQUID_WATER, 2);
		meltRateHolder = new HmsParam(Defaults.MELT_RATE, 2);
		sweHolder = new HmsParam(Defaults.SWE, 2);		
	}
	
	/**
	 * Disposes of the the enclosed snow model object.
	 */
	@Override
	public void dispose() {
		basin = null;
		// snowModel is dereferenced here, so dispose must follow a successful initialize, and a
		// second dispose throws NullPointerException.
		snowModel.dispose();
		snowModel = null;
		gridCell = null;
	}

	@Override
	public hms.model.basin.Stepper getStepper() {
		return snowModel;
	}	
	
	/***********************************************************
	 * High Level Run Methods
	 ***********************************************************/
	@Override
	public int initialize(CellBase cell) {
		// The cell must be a GridCell, or this cast throws ClassCastException.
		gridCell = (GridCell) cell;
		// A repeated initialize disposes the earlier stepper before replacing it, rather than just
		// dropping it.
		if(snowModel != null) {
			snowModel.dispose();
			snowModel = null;
		}
		snowModel = new SnowStepper(gridCell, gridCell);
		// The stepper is allocated before it is reset, and initialize always returns 0.
		snowModel.allocate();
		snowModel.reset();
		return 0;
	}
	/**
	 * Writes state data to the supplied PrintWriter object.
	 */
	@Override
	public int printState(PrintWriter pw) {
		// Get values from snow model and convert them to desired units for writing	
		double value = this.snowModel.getInterception() * 25.4;
		pw.println("    Interception: " + Double.toString(value));
		value = this.snowModel.getColdContent() * 25.4;
		pw.println("    Cold Content: " + Double.toString(value));
		// Subtracts 32 and then scales by 5/9, so a stored 50.0 prints as 10.0.
		value = ((this.snowModel.getColdContentAti()-32.0)*5.0)/9.0;
		pw.println("    Cold Content ATI: " + Double.toString(value));
		value = this.snowModel.getLiquidWater() * 25.4;
		pw.println("    Liquid Water: " + Double.toString(value));
		// Scaled by 5/9 with no 32 offset, unlike the line above, so 1.8 prints as 1.0.
		value = this.snowModel.getMeltRateAti() * 5.0 / 9.0;
		pw.println("    Melt Rate ATI: " + Double.toString(value));
		// Lengths are multiplied by 25.4, so a SWE of 2.0 prints as 50.8.
		value = this.snowModel.getSwe() * 25.4;
		pw.println("    SWE: " + Double.toString(value));
		
		// Only the closing line of the cell's block is written here.
		pw.println("  End Grid Cell Snow:");
		return 0;
	}

	/*
	 * State setters
	 */
	protected void setInterception(double value) {snowModel.setInterception(value);}
	protected void setColdContent(double value) {snowModel.setColdContent(value);}
	protected void setColdContentAti(double value) {snowModel.setColdContentAti(value);}
	protected void setLiquidWater(double value) {snowModel.setLiquidWater(value);}
	protected void setMeltRateAti(double value) {snowModel.setMeltRateAti(value);}
	protected void setSwe(double value) {snowModel.setSwe(value);}
	
	/**
	 * Sets the snow depth and keeps a copy of the value.
	 */
	protected void setSnowDepth(double value) {
		snowDepth = value;
		snowModel.setSnowDepth(value);
	}
	/*
	 * Restore state from the held values
	 */	
	public int restoreState(boolean useSnapshots) {
		
		int result = 0;
		// Each holder is converted from unit system 2 to unit system 1 before it is handed to the
		// stepper. Each setter replaces one stepper value.
		if (useSnapshots) {
			this.setInterception(this.interceptionHolder.convertUnits(1).value());
			this.setColdContent(this.coldContentHolder.convertUnits(1).value());
			this.setColdContentAti(this.coldContentAtiHolder.convertUnits(1).value());
			this.setLiquidWater(this.liquidWaterHolder.convertUnits(1).value());
			this.setMeltRateAti(this.meltRateHolder.convertUnits(1).value());
			this.setSwe(this.sweHolder.convertUnits(1).value());			
		} else {
			// A call with false changes nothing in the stepper and returns -1.
			ErrorProcessor.notifyError("GridCellTemperatureIndex.initializeState(useSnapshot) should never be called with useSnapshot==false.",
												ErrorLevel.ERROR, 
												ErrorDestination.DISPLAYLIST);
			result = -1;
		}		
		return result;				
	}
	
	/*
	 * State getters
	 */
	protected double getInterception() {return snowModel.getInterception();}
	protected double getColdContent() {return snowModel.getColdContent();}
	protected double getColdContentAti() {return snowModel.getColdContentAti();}
	protected double getLiquidWater() {return snowModel.getLiquidWater();}
	protected double getMeltRateAti() {return snowModel.getMeltRateAti();}
	protected double getSwe() {return snowModel.getSwe();}
}
