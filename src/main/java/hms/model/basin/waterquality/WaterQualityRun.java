/*
 * Model step for a diversion element. computeStep merges basin and additional constituents into
 * the reach and outflow-link sets; the other hooks do nothing.
 */
package hms.model.basin.waterquality;

import hms.model.basin.DiversionElement;

import java.io.PrintWriter;
import java.util.List;

public class WaterQualityRun extends ModelStep {
   
	public WaterQualityRun( final DiversionElement theBasin ) {
		super( theBasin );
		
	}
   
	@Override
	public void setStepFactor( int theStepFactor ) {
		
	}
   
	@Override
	public int prepareStep() {
		int returnValue = 0;
		
		return returnValue;
	}
   
	/**
	 * Into each target the basin set is merged first, then the additional set. The results of
	 * mergeFrom are ignored, and the method always returns 0.
	 */
	@Override
	public int computeStep() {
		int returnValue = 0;
		
		DiversionElement myBasin = (DiversionElement)getBasin();
		WaterQualityConstituents basinSource = myBasin.getBasinConstituents();
		WaterQualityConstituents reachSource = myBasin.getReachConstituents();
		reachSource.mergeFrom(  basinSource );
		reachSource.mergeFrom(  myBasin.getAdditionalConstituents() );
		
		WaterQualityConstituents outflowLinkSource = myBasin.getOutflowLinkConstituents();
		outflowLinkSource.mergeFrom( basinSource );
		outflowLinkSource.mergeFrom( myBasin.getAdditionalConstituents() );
		
		return returnValue;
	}
   
	@Override
	public void addReporters( final List theReportersList ) {
		
		}
   
	@Override
	public void writeReport( final PrintWriter theOutputStream ) {
		
	}

}
