/*
 * Holds one time series per aquatic species. All the series share a single array of times and one
 * DSS data type, and they can be converted to a new time step. Data comes in through setSeries and
 * setValues, or through loadFrom, which copies every species from a WaterQualityConstituents and
 * then rebuilds the times with fillTimes. setTimeStep builds target times from the last stored
 * time, and resampleSeries converts each species: period-cumulative series are redistributed by
 * overlap, instantaneous ones are linearly interpolated, and others are left unchanged. The data
 * type must be set before setValues, fillTimes or any resampling, because each of them branches on
 * it.
 */
package hms.model.basin.waterquality;

import hec.heclib.dss.DssDataType;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;

/**
 * The time series for all constituents, indexed by species ordinal.
 */
public class ConstituentSeries{

	/**
	 * There is one row per AquaticSpeciesType constant, so a species' ordinal indexes series
	 * directly.
	 */
	private int speciesCount = AquaticSpeciesType.values().length;

	/**
	 * The series, indexed by species ordinal.
	 */
	private double[][] series = new double[speciesCount][];

	/**
	 * Either the time of the end of the interval, or the time of the
	 * instantaneous value...
	 */
	private double[] values ;

	/**
	 * MUST be a valid PER or INST type
	 */
	private DssDataType dataType;

	private int getSpeciesCount( ) {
		return speciesCount;
	}

	/**
	 * For PER_CUM the first field is dropped, so 5 fields give 4 times; other types keep every
	 * field. When no first row exists yet, or its length differs from the new times, every row is
	 * replaced by a zero-filled array of the new length; otherwise the existing rows are kept.
	 */
	void setValues( double[] fields ) {
		//Ignore the first element
		if ( getDataType().equals( DssDataType.PER_CUM ) ) {
			values = new double[fields.length-1];
			System.arraycopy(fields, 1, values, 0, values.length);
		} else {
			values = new double[fields.length];
			System.arraycopy(fields, 0, values, 0, values.length);
		}
		if ( series[0] == null || series[0].length != values.length ) {
			int speciesCount = getSpeciesCount( );
			for (int i = 0; i < speciesCount; i++) {
				series[i] = new double[values.length];
			}
		}
	}

	/**
	 * Rebuilds the times from the length of the first row. Period types get interval end times, so
	 * interval 60 with 3 values gives 60, 120, 180; other types get start times 0, 60, 120.
	 */
	void fillTimes( double interval ) {

		values = new double[series[0].length];
		double currentTime = 0.;
		if (getDataType().equals( DssDataType.PER_AVER ) || getDataType().equals( DssDataType.PER_CUM )) {
			for (int i = 0; i < values.length; i++) {
				currentTime += interval;
				values[i] = currentTime;
			}
		} else {
			for (int i = 0; i < values.length; i++) {
				values[i] = currentTime;
				currentTime += interval;
			}
		}

	}

	/**
	 * The target count is the last stored time divided by the step, rounded to the nearest whole
	 * number. Last time 180 with step 60 gives 3, so period types get 60, 120, 180 and other types
	 * get 0, 60, 120, 180.
	 */
	void setTimeStep( double timeStep ) {
		assert dataType.equals( DssDataType.PER_CUM ) || dataType.equals( DssDataType.INST_VAL );
		int numIntervals = (int) (values[values.length-1]/timeStep + .5);
		// ConstituentSeries has a specific target trajectory, based on its
		// original data_type.
		// The returned array has to be of the appropriate size and fit the
		// time_step.
		double[] newValues = null;
		if (getDataType().equals( DssDataType.PER_AVER ) || getDataType().equals( DssDataType.PER_CUM )) {
			newValues = new double[numIntervals];
			for (int i = 0; i < newValues.length; i++) {
				newValues[i] = (i+1)*timeStep;
			}
		} else {
			newValues = new double[numIntervals+1];
			for (int i = 0; i < newValues.length; i++) {
				newValues[i] = i*timeStep;
			}
		}
		resampleSeries( newValues );
	}

	/**
	 * The old times must stay in place while the rows are converted, because accumulate and
	 * interpolate read them; newValues replaces them only at the end. Rows of types other than
	 * PER_CUM, INST_VAL and INST_CUM keep their data.
	 */
	void resampleSeries( double[] newValues ) {
		assert dataType.equals( DssDataType.PER_CUM ) || dataType.equals( DssDataType.INST_VAL );
		int speciesCount = getSpeciesCount( );
		for (int i = 0; i < speciesCount; i++) {
			if (dataType.equals( DssDataType.PER_CUM ) ) {
				//special treatment of first element, which is 0...
				int arrayLen = newValues.length;
				double[] coreValues = newValues;
				// A leading zero time is removed, so targets 0, 60, 120 accumulate into two
				// values, for 60 and 120.
				if ( newValues[0] == 0. ) {
					arrayLen = arrayLen-1;
					coreValues = new double[arrayLen];
					System.arraycopy(newValues, 1, coreValues, 0, arrayLen);
				}
				double[] newSeries = new double[arrayLen];
				accumulate( series[i], values, newSeries, coreValues );
				series[i] = newSeries;
			} else {
				if (dataType.equals( DssDataType.INST_VAL ) || dataType.equals( DssDataType.INST_CUM )) {
					double[] newSeries = new double[newValues.length];
					interpolate( series[i], values, newSeries, newValues );
					series[i] = newSeries;
				} // else nothing...
			}
		}  // next constituents's series
		// Period rows dropped a leading zero time above, so the stored times drop it too.
		values = dataType.equals( DssDataType.PER_CUM ) && newValues[0] == 0. ? Arrays.copyOfRange( newValues, 1, newValues.length ) : newValues;
	}

	/**
	 * Treats each source value as spread evenly over its interval, which runs from the previous
	 * time (0 for the first) to its own time. Each target interval gets the share that overlaps
	 * it. Example: source times 60, 120 with values 6, 12 and targets 30, 60, 90, 120 give 3, 3,
	 * 6, 6, a total of 18. The inner loop advances through the source segments until it reaches
	 * the one holding the target time, or the last one.
	 */
	private void accumulate( double[] element, double[] elementValues, double[] newSeries, double[] newValues ) {
        //Find segments corresponding to each newValue...
		int currentIndex = 0;
		double segBegin = 0.;
		double segEnd = elementValues[currentIndex];
		double thisTime;
		double previousTime=0.;
		double sum;
		for (int i = 0; i < newSeries.length; i++) {
			thisTime = newValues[i];
			boolean done = false;
			sum = 0.;
			do {
				//Linear interpolation all the time...
				if ( segBegin <= previousTime && thisTime <= segEnd ) {
					//triangle2
					sum += element[currentIndex] * (thisTime-previousTime)/(segEnd - segBegin);
				} else if ( segBegin <= previousTime && segEnd <= thisTime ) {
					//triangle3
					sum += element[currentIndex] * (segEnd-previousTime)/(segEnd - segBegin);
				} else if ( previousTime <= segBegin && segEnd <= thisTime ) {
					//triangle1
					sum += element[currentIndex];
				} else if ( previousTime <= segBegin && thisTime <= segEnd ) {
					//both
					sum += element[currentIndex] * (thisTime-segBegin)/(segEnd - segBegin);
				}
				if ( thisTime > segEnd ) {
					if (currentIndex < element.length-1) {
						++currentIndex;
						segBegin = segEnd;
						segEnd = elementValues[currentIndex];
					} else {
						//When thisTime > segEnd, we already added the potential triangle.
						done = true;
					}
				} else {
					//Eventually add potential triangle...
					done = true;
				}
			} while ( !done );
			previousTime = thisTime;
			newSeries[i] = sum;
		}
	}

	/**
	 * Needs at least two source times. The first target always copies the first source value. Each
	 * later target finds the source pair that brackets it and interpolates linearly, snapping to
	 * an endpoint within 1e-5; past the last source time, the last pair is extended linearly.
	 * Example: source times 0, 60 with values 10, 20 give 15 at time 30.
	 */
	private void interpolate( double[] element, double[] elementValues, double[] newSeries, double[] newValues ) {
		int currentIndex = 1;
		double previousTime = elementValues[currentIndex-1];
		double nextTime = elementValues[currentIndex];
		newSeries[0] = element[0];
		for(int i=1; i<newSeries.length; i++){
			double thisTime = newValues[i];
			while( nextTime < thisTime && currentIndex < elementValues.length-1 ){
				currentIndex++;
				previousTime = elementValues[currentIndex-1];
				nextTime = elementValues[currentIndex];
			}
			double value ;
			if ( Math.abs( thisTime-previousTime ) < 1.e-5 ) {
				value = element[currentIndex-1];
			} else if ( Math.abs( thisTime-nextTime ) < 1.e-5 ) {
				value = element[currentIndex];
			} else {
				value = element[currentIndex-1] + ( element[currentIndex] - element[currentIndex-1] ) * ( thisTime-previousTime ) / ( nextTime-previousTime );
			}
			newSeries[i] = value;
		}
	}

	DssDataType getDataType( ) {
		return dataType;
	}

	void setDataType( String dataTypeName ) {
		dataType = DssDataType.fromString( dataTypeName );

	}

	/**
	 * Returns the stored row itself, so writing through it changes this object; setSeries copies
	 * instead.
	 */
	double[] getSeries( AquaticSpeciesType species ) {
		int index = species.ordinal( );
		return series[index];
	}

	void setSeries( AquaticSpeciesType species, double[] series ) {
		int index = species.ordinal( );
		int length = series.length;
		this.series[index] = new double[length];
		System.arraycopy(series, 0, this.series[index], 0, length);
	}

	double getValue( AquaticSpeciesType species, int i ) {
		return series[species.ordinal()][i];
	}

	void setValue( AquaticSpeciesType species, int i, double value ) {
		int index = species.ordinal( );
		series[index][i] = value;
	}

	/**
	 * setValues is called for each species after that species' series is copied, and it rebuilds
	 * the rows only when their length differs from the times. The times are then rebuilt by
	 * fillTimes with 60 times the step of the last species read, replacing the times setValues
	 * stored.
	 */
	void loadFrom( WaterQualityConstituents incoming ) {
		int timeStep = 0;
		for (Iterator iterator = EnumSet.allOf( AquaticSpeciesType.class ).iterator(); iterator.hasNext( ); ) {
			AquaticSpeciesType asType = (AquaticSpeciesType)iterator.next( );
			ConstituentData theData = incoming.getData( asType );
			double[] series = theData.getSeries();
			this.setSeries( asType, series );
			this.setValues( theData.getValues() );
			timeStep = theData.getTimeStep();
		}
		this.fillTimes( 60 * timeStep );
	}

}
