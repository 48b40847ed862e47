package hec.hecmath;

import hec.heclib.util.HecTime;
import hec.io.PairedDataContainer;
import hec.io.TimeSeriesContainer;
import hec.stats.StandardNormalDistribution;

import java.util.Arrays;

import rma.util.RMASort;

/**
 * DurationPeriod: Computes the duration curve for a specified period of the year.
 * Used to compute DurationAnalysis Which computes duration curves for three types
 *of periods: annual, quarterly, and monthly.
 *
 */

// ------------------------------------------------------------
//A typical sequence would be:
//	TimeSeriesContainer tsc = ....
//  DurationPeriod annualPeriod = new DurationPeriod ( _durationPeriodType, startPeriod, endPeriod );
//	if ( annualPeriod.filterTimeSeries ( tsc ) )
//	{
//		annualPeriod.sortDescending();
//		_durationComputed = annualPeriod.computeDuration();
//		durationList.add ( annualPeriod.getDurationResult() );
//	}
//	else
//	{
//		throw exception;
//	}
//
// ------------------------------------------------------------
public class DurationPeriod
{
	// constants
	public static final String DURATION_PERIOD_STRINGS[] =
	{
		"Annual", /*Period type index = 0 */
		"Quarterly",  /*Period type index = 1 */
		"Monthly",  /*Period type index = 2 */
		"Other" /*Period type index = 3 */
	};

	//member data
	protected String 		_periodName = "";
	protected String 		_periodInterval = "";
	protected HecTime 		_startOfPeriod;
	protected HecTime 		_endOfPeriod;
	protected boolean  		_startDateBeforeEndDate = true;
	protected String 		_startOfPeriodStr;
	protected String 		_endOfPeriodStr;
	protected int 			_durationPeriodType = -1;
	
	protected int			_numberValues;
	public int          _times[];	
	public double            _values[];
	public double            _durationPercent[];	
	protected String		_xunits = "Percent";			//TODO: move to properties
	protected String		_yunits;
	protected String		_xtype = "Prob";				//TODO: move to properties
	protected String		_ytype = "LOG";					//TODO: move to properties
	protected String		_xparameterString = "Exceedance";
	protected String		_yparameterString;
	protected boolean		_isSorted;
	protected boolean 		_durationComputed;
	protected boolean      _timeValid = false;

	//a time and its value, kept together while sorting
	class DurationPoint
	{
		int time;
		double value;
	}

	//constructors
	//TODO this is confusing, thinking about dates and duration period time.  Rethink.
	//--------------------------------------------------------------
	//constructor
	//currently does NOT sort the data
	public DurationPeriod ( 	int DurationPeriodType,
								String StartDateString,	//ddMMMcccc
								String EndDateString)
	{
		_startOfPeriodStr = StartDateString;
		_endOfPeriodStr = EndDateString;
		// A year-less ddMMM date is placed in year 3000, the same base year the filter measures
		// against.
		if( StartDateString.length() == 5) StartDateString += "3000";
		if( EndDateString.length() == 5) EndDateString += "3000";
		
		_durationPeriodType = DurationPeriodType;
		_startOfPeriod = new HecTime(StartDateString,"0000", HecTime.MINUTE_GRANULARITY);
		_startOfPeriod.showTimeAsBeginningOfDay(true);
		// 2400 makes the end of the period the end of the whole end day.
		_endOfPeriod = new HecTime(EndDateString,"2400", HecTime.MINUTE_GRANULARITY);
		_endOfPeriod.showTimeAsBeginningOfDay(false);
		
		if ( !_startOfPeriod.isDefined() || !_endOfPeriod.isDefined())
		{
			return;
		}
		else
		{
			_timeValid = true;
		}
		
		if ( _startOfPeriod.greaterThan(_endOfPeriod ))
		{
			_startDateBeforeEndDate = false;
		}
	}
	
	
	//with a passed in array of data keep the subarray of data that is filtered by dates
	//dates that wrap the year are allowed
	//dates with a one year span are allowed 
	public boolean filterTimeSeries( TimeSeriesContainer tsc )
	{
		if ( tsc == null || tsc.values.length < 1 )
		{
			return false;
		}
		
		int numValues = tsc.values.length;
		
		int times[] = new int[numValues];
		int tempFilteredTimes[] = new int[numValues];
		double filteredValues[] = new double[numValues];

		HecTime baseYearStart = new HecTime(HecTime.MINUTE_GRANULARITY);
		baseYearStart.set("01JAN3000","0000");
			
 		HecTime gregorianTime = new HecTime(HecTime.MINUTE_GRANULARITY);
 		HecTime yearStart = new HecTime(HecTime.MINUTE_GRANULARITY);
 		gregorianTime.showTimeAsBeginningOfDay(false);
 		int lastYear = -1;
		// Period bounds become minutes into year 3000, which is not a leap year (3000 % 400 != 0),
		// so every leap year needs the one-day shift below.
		long startMinutes = _startOfPeriod.getMinutes()-baseYearStart.getMinutes();
		long endMinutes = _endOfPeriod.getMinutes()-baseYearStart.getMinutes();

		long gregorianMinutesIn;
		long adjustedStartMinutes;
		long adjustedEndMinutes;
		
		//loop through our data and collect the values that fall inside the period
		int valuesIndx = 0;
		boolean leapYear = false;
		int year = 0;
		for (int i = 0; i < tsc.values.length; i++)
		{
			gregorianTime.set(tsc.times[i]);
			year = gregorianTime.year();
			// The start of the year is recomputed only when the year changes between consecutive
			// values.
			if (year != lastYear)
			{
				//calculate gregorian time stuff for this year
				yearStart.setYearMonthDay(year,1,1,0);
				lastYear = year;
			}
			gregorianMinutesIn = gregorianTime.getMinutes(); //minutes since the HecTime base date
			gregorianMinutesIn -= yearStart.getMinutes();  //this gives the number of minutes into the year
			adjustedStartMinutes = startMinutes;
			adjustedEndMinutes = endMinutes;
			//is it a leap year, adjust onedayahead period				
			leapYear = (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
			if (leapYear)
			{
				// 59 days (Jan 31 plus Feb 28) is 59*24*60 = 84960 minutes, the start of March 1
				// in a non-leap year; from there on a leap year's dates sit one day later.
				if (startMinutes >= 59*24*60) // is the start date after Feb 28
				{
					adjustedStartMinutes +=  24*60;
				}
				if (endMinutes >= 59*24*60) // is the end date after Feb 28
				{
					adjustedEndMinutes +=  24*60;
				}
			}
			if ( _startDateBeforeEndDate )
			{
				// Start is exclusive and end inclusive: a value stamped 0000 on the start day is
				// dropped, one stamped 2400 on the end day is kept.
				if (gregorianMinutesIn <= adjustedStartMinutes || gregorianMinutesIn > adjustedEndMinutes) continue;
			}
			else
			{
				// When the period wraps the year, for example 01OCT to 31MAR, values are kept if
				// after the start or at or before the end.
				if (gregorianMinutesIn > adjustedEndMinutes && gregorianMinutesIn <= adjustedStartMinutes) continue;
			}

			//if we make it here then include this data
			tempFilteredTimes[valuesIndx] = tsc.times[i];
			filteredValues[valuesIndx++] = tsc.values[i];
		}
		if (valuesIndx < 1) 
		{
			return false;
		}
		
		clearArrays();
		_numberValues = valuesIndx;
		_times = new int[_numberValues];
		_values = new double[_numberValues];
		
		System.arraycopy(tempFilteredTimes, 0, _times, 0, valuesIndx);
		System.arraycopy(filteredValues, 0, _values, 0, valuesIndx);
		_durationPercent = new double[_numberValues];
		Arrays.fill(_durationPercent, 0.0);
		
		_yunits = tsc.units;
		_yparameterString = tsc.parameter;
		
		return true;
	}
	
	//sorts the values in descending order, keeping each time with its value
	public void sortDescending()
	{
		DurationPoint dataContainersToSort[] = new DurationPoint[_numberValues];
		for (int i=0; i<_numberValues; ++i)
		{
			dataContainersToSort[i] = new DurationPoint();
			dataContainersToSort[i].time = _times[i];
			dataContainersToSort[i].value = _values[i];
		}
		//sort
		RMASort.quickSort(_values, dataContainersToSort, false );
		// Times are copied back from the points so each time stays with its value after the sort.
		for (int i=0; i<_numberValues; ++i)
		{
			_times[i] = dataContainersToSort[i].time;
			_values[i] = dataContainersToSort[i].value;
		}
		
		_isSorted = true;
		// Old percents no longer match the new order, so they are zeroed and must be computed
		// again.
		_durationComputed = false;
		//re-zero the arrays for duration
		Arrays.fill(_durationPercent, 0.0);
	}
	

	//----------------------------------------------------------
	// compute the duration percents
	//----------------------------------------------------------
	public boolean computeDuration()
	{
		double n = _numberValues;
		for (int i = 0 ; i < n ; ++i )
		{
			double denominator = n + 1;
			double numerator = i + 1;
			// Plotting position i/(n+1): with n = 3 the percents are 25, 50 and 75, so 0 and 100
			// are never reached; the sort must come first for these to be exceedance percents.
			_durationPercent[i] = 100.0 * (numerator / denominator) ;
		}
		_durationComputed = true;
		return true;
	}
	
	public PairedDataContainer  getDurationResult()
	{
		PairedDataContainer pdc = new PairedDataContainer();
		// Shares the member arrays, so a later sort or filter changes or detaches what this
		// container holds.
		pdc.xOrdinates = _durationPercent;
		pdc.numberCurves = 1;
		pdc.labelsUsed = false;
		pdc.date = _periodInterval;
		pdc.other = _periodName;
		pdc.yOrdinates = new double[1][];
		pdc.yOrdinates[0] = _values;
		pdc.numberOrdinates = _values.length;
		pdc.xunits = _xunits;
		pdc.xparameter = _xparameterString;
		pdc.xtype = _xtype;
		pdc.yunits = _yunits;
		pdc.yparameter = _yparameterString;
		pdc.ytype = _ytype;
		
		return pdc;
	}
	
	public PairedDataContainer getInterpolatedDurationResult(double[] percents, int interpolationType)
	{
		// Computes percents in the current order; it does not sort first.
		if ( _durationComputed == false )
		{
			computeDuration();
		}
		double[] interpolated = new double[percents.length];
		// Percents outside the computed range are left at -Float.MAX_VALUE in the result.
		Arrays.fill( interpolated, -Float.MAX_VALUE);

		int j, k, length;
		length = _durationPercent.length;
		j = 0;
		double d0=0, d1=0, f0, f1, d;
		for ( k=0; k<percents.length; ++k )
		{
			//find i at percent passed in
			d = percents[k];
			//skip percents below the current lower bound
			if ( d < _durationPercent[j] )
			{
				continue;
			}				
			//increment the second point to find upper and lower bounds
			for ( ; j+1 <= length-1; ++j )
			{
				if ( d <= _durationPercent[j+1] )
				{
				  break;
				}
			}
			if ( j+1 > length-1 )
			{
				break;
			}
			//interpolate the period param
			d0 = _durationPercent[j];
			d1 = _durationPercent[j+1];
			f0 =  _values[j];
			f1 =  _values[j+1];
			// Log of a zero or negative value gives -Infinity or NaN, which carries into the type
			// 1 result.
			double df0 = Math.log(f0);
			double df1 = Math.log(f1);
			if ( interpolationType == 1 )
			{
				double sk;
				double p0 = StandardNormalDistribution.getDeviate(d0/100.0);
				double p1 = StandardNormalDistribution.getDeviate(d1/100.0);
				sk = StandardNormalDistribution.getDeviate(d/100.0);
			    // Log of the value is interpolated linearly against the standard normal deviate of
			    // the exceedance fraction.
			    interpolated[k] = Math.exp(  df0 + (sk - p0)/(p1 - p0) * (df1-df0) );
			}
			else if ( interpolationType == 0 )
			{
				interpolated[k] = f0 + (d-d0)/(d1-d0)*(f1-f0);
			}
			else
			{
				interpolated[k] = f0 + (d-d0)/(d1-d0)*(f1-f0);
			}
		}
		// Copied so the caller's array is not shared with the result.
		double[] x = percents.clone();
		PairedDataContainer pdc = new PairedDataContainer();
		pdc.xOrdinates = x;
		pdc.numberCurves = 1;
		pdc.labels  = new String[1];
		pdc.labels[0] = "Interpolated";
		pdc.labelsUsed = true;
		pdc.date = _periodInterval;
		pdc.other = _periodName;
		pdc.yOrdinates = new double[1][];
		pdc.yOrdinates[0] = interpolated;
		pdc.numberOrdinates = interpolated.length;
		pdc.xunits = _xunits;
		pdc.xparameter = _xparameterString;
		pdc.xtype = _xtype;
		pdc.yunits = _yunits;
		pdc.yparameter = _yparameterString;
		pdc.ytype = _ytype;
		
		return pdc;
		
	}
	
	
	
	
	//setter
	public void setName( String name )
	{
		_periodName = name;
	}
	
	public void setInterval( String interval )
	{
		_periodInterval = interval;
	}
	
	//-----------------------------------------------------
	// clear the periods data arrays
	//-----------------------------------------------------
	public void clearArrays()
	{
		_numberValues = 0;
		_times = null;
		_values = null;
		_durationPercent = null;
		_isSorted = false;
		_durationComputed = false;
	}
	
	

}
