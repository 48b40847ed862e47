package hms.model.meteorology;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;

import hms.Defaults;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.model.data.DataContainer;
import hms.model.data.DataEvent;
import hms.model.data.DataRecord;
import hms.model.data.DataStore;
import hms.model.data.PrecipGrid;
import hms.model.data.SeriesReference;
import hms.model.data.StringComparators;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds a task to a named precipitation gage record. It reads the gage values into depths,
 * optionally scales them to a storm total and by a factor, and reports missing values.
 */
public class PrecipGage extends PrecipTask {
	private HmsParam precipValue;
	private String gageName;
	private RefreshingSeriesEditor gageBinding;
	protected AtomicBoolean failureFlag;
	protected double targetFactor;
	protected boolean targetMissingToZero;

	/*
	 * Object lifecycle methods.
	 */
	/**
	 * Constructs a new PrecipGage object with the supplied display name
	 * and item index.
	 * 
	 * @param dispName the object's display name
	 * @param index the object's item index
	 */
	public PrecipGage(String dispName, int index) {
		super(dispName, index);
		precipValue = new HmsParam(Defaults.TOTAL_PRECIP, unitSystem);
		// No gage is bound until setGageName is called, so process reports an error until then.
		gageName = null;
		gageBinding = null;
		setStore(DataStore.getInstance()); 
	}

	/**
	 * Copy constructor for PrecipGage.
	 */
	public PrecipGage(PrecipGage source) {
		super(source);
		precipValue = new HmsParam(source.precipValue);
		gageName = source.gageName;
		// The copy reads from the default store rather than the source's store, and looks up its
		// binding again by name.
		setStore(DataStore.getInstance());
		DataRecord record = precipData.findRecord(gageName, DataContainer.PRECIP_GAGE);
		gageBinding = null;
		if(record != null) {
			gageBinding = new RefreshingSeriesEditor(this, this, record);
		}
	}
	
	/*
	 * Computation pipeline methods.
	 */
	/**
	 * Removes references to precipitation gage data.
	 */
	@Override
	public void clearData() {
		if(gageBinding != null) {
			gageBinding.dispose();
			gageBinding = null;
		}
	}
	
	/**
	 * Replaces the current precipitation data target with the
	 * specified store object.
	 * 
	 * @param store the new precipitation data target
	 */
	public void setStore(PrecipGrid store) {
		precipData = store;
	}

	/**
	 * To be called when the total precipitation
	 * for the storm represented by this PrecipGage is changed.  
	 * 
	 * @param tpv the new total precipitation value.
	 */
	public synchronized int setPrecipValue(HecDouble tpv) {
		// An equal value returns 0 and notifies no listeners.
		if(precipValue.getHecValue().equals(tpv))
			return 0;
		
		int result = precipValue.setHecValue(tpv);
		notifyListenersWithPrecip();
		return result;
	}
	
	/**
	 * Sets the total precipitation value from its text form.
	 * 
	 * @param text the new total precipitation value as text.
	 */
	public synchronized int setPrecipValue(String text) {
		// The text is compared without regard to case, so "1.0 IN" and "1.0 in" count as unchanged
		// and send no notification.
		if(precipValue.toString().compareToIgnoreCase(text) == 0)
			return 0;
		
		int result = precipValue.parseString(text);
		notifyListenersWithPrecip();
		return result;
	}
	
	/**
	 * Specifies the name of the precipitation gage data to be
	 * used for this precipitation method at runtime to determine
	 * values through the simulation.
	 * 
	 * @param name the name of the precipitation gage data
	 */
	public synchronized void setGageName(String name) {
		DataRecord r;
		// A null on either side always counts as a change, so setting null twice notifies
		// listeners twice.
		if((gageName == null) || (name == null) || 
				(!StringComparators.nameComparator().equals(gageName, name))) {
			gageName = name;
			// The old binding is disposed before rebinding, so it stops watching its record even
			// when the new name is not found.
			if(gageBinding != null) {
				gageBinding.dispose();
				gageBinding = null;
			}
			r = null;
			if(precipData != null) {
				r = precipData.findRecord(gageName, DataContainer.PRECIP_GAGE);
			}
			if(r != null) {
				gageBinding = new RefreshingSeriesEditor(this, this, r);
			}
			notifyListenersWithName();
		}
	}
	
	/**
	 * Overrides parent class.  Also passes the new value on to the
	 * total precipitation value.
	 *
	 *@param index the new index value
	 */
	@Override
	public synchronized void setIndex(int index) {
		precipValue.setIndex(index);
		super.setIndex(index);
	}

	/*
	 * Implementation of abstract methods.
	 */
	/**
	 * Returns a copy of the total precipitation value
	 * as an HmsParam.
	 * 
	 * @return the total precipitation value.
	 */
	public synchronized HmsParam getPrecipValueCopy() {
		return new HmsParam(precipValue);
	}
	
	/**
	 * @return the name of this precipitation gage
	 */
	public synchronized String getGageName() {
		return gageName;
	}
	
	/**
	 * Returns a constant indicating that this object is an instance of
	 * PrecipGage.
	 * 
	 * @return PrecipKind.PRECIP_GAGE
	 */
	@Override
	public PrecipKind getKind() {
		return PrecipKind.PRECIP_GAGE;
	}

	/*
	 * Run method.
	 */

	/**
	 * Overrides parent class.
	 * 
	 * Performs validation on the PrecipGage object.
	 */
	@Override
	public int process() {
		int errorCount = super.process();
		DataRecord record = null;
		if(precipData != null) {
			// A null or empty name is treated the same as a record that was not found.
			if((gageName != null) && (gageName.length() > 0)) {
				record = precipData.findRecord(gageName, DataContainer.PRECIP_GAGE);
			}
		}
		if(record == null) {
			Object [] oa = new Object[1];
			oa[0] = displayName;
			ErrorProcessor.notifyError(20651, oa, 
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++errorCount;
		} else {
			int badBinding = record.validate();
			if(badBinding > 0) {
				Object [] oa = new Object[1];
				oa[0] = displayName;
				ErrorProcessor.notifyError(20660, oa, 
						ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				// The whole error count of the record is added, not just one.
				errorCount += badBinding;
			}
		}
		
		return errorCount;
	}

	@Override
	public void onDataEvent(DataEvent event) {
		super.onDataEvent(event);
		if((gageName != null) && (gageName.length() > 0)) {
			event.add(new SeriesReference(event, gageName, DataContainer.PRECIP_GAGE));
		}
	}	

	/*
	 * Implementation of PrecipTask (and inherited TaskBase) abstract methods.
	 */
	/**
	 * Not supported for a PrecipGage.
	 * @return The integer -1
	 */
	@Override
	public int applyDepth(double target) {
		return -1;
	}
	/**
	 * Computes the gages values into the depths array
	 * @param aFactor
	 * @param zeroMissing
	 * @return success
	 */
	public int compute(double aFactor, boolean zeroMissing) {
		int errorCount = 0;
		int ignoredCount = 0;
		// precipData must be set here, because it is used without a null check.
		DataRecord record = precipData.findRecord(gageName, DataContainer.PRECIP_GAGE);
		if(record == null) {
			Object [] oa = new Object[2];
			oa[0] = gageName;
			oa[1] = displayName;
			ErrorProcessor.notifyError(20652, oa, 
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			return -1;
		}
				
	    if(record.getEvent() == ModelEvent.NONE) {
	    	Object [] oa = new Object[2];
			oa[0] = record.getName();
			oa[1] = displayName;
			ErrorProcessor.notifyError(20655, oa, 
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
	    	return -1;
	    }
	    
	    HecTimeSeriesBase hts = new HecTimeSeriesBase();
	    if(record.getData(hts.startTime(), hts.endTime()) == null) {
	    	DataStore.getInstance().loadData(record.getName(), DataContainer.PRECIP_GAGE, hts.startTime(), hts.endTime());
	    }
	    
	    // A nonzero count from initialize is returned as is, before any values are read.
	    int nFailed = super.initialize();
	    if(nFailed != 0) {
	    	return nFailed;
	    }
	    
	    int intervalMinutes = cumulativeSeries.interval(); 
	    HecTime sourceStart = new HecTime(cumulativeSeries.startTime());
	    // Start one interval early so the preceding value is read as well.
	    sourceStart.subtractMinutes(cumulativeSeries.interval());
	    HecTime sourceEnd = new HecTime(cumulativeSeries.endTime());

	    doubleArrayContainer hda = new doubleArrayContainer();
	    // One extra value is read in front of the window. For a valueCount of 24, nRead must be
	    // 25, and hda.array[0] holds the preceding value.
	    int nRead = record.readValues(sourceStart, sourceEnd, intervalMinutes, 2, 2, hda);
		if((nRead == 0) || (nRead <= -2) || ((nRead - 1) != valueCount)) {
			Object[] errorData = new Object[1];
			errorData[0] = displayName;
			ErrorProcessor.notifyError(20653, 
					errorData, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			return -1;
		}
		
		// This is only a warning, and the read values are still used.
		if(record.getInterval() > intervalMinutes) {
			// WARN if lineage gage is coarser than model interval
			Object[] oa = new Object[3];
			oa[0] = gageName;
			oa[1] = HecTimeSeriesBase.getEPartFromInterval(record.getInterval());
			oa[2] = HecTimeSeriesBase.getEPartFromInterval(intervalMinutes);
			ErrorProcessor.notifyError(20659, 
					oa, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
		}
	    for(int j = 0; j < valueCount; j++) {
	    	depths[j] = hda.array[j+1];
			// Missing values are counted even when they are zeroed. When zeroMissing is false they
			// keep the marker, and the loops below skip them.
			if(hda.array[j+1] == DataRecord.MISSING) {
				++ignoredCount;
				if(zeroMissing)	// Report missing as zero precipitation.
					depths[j] = 0.0;
			} 
		}

	    // Scale the gage values to the storm total when one is specified.
		if(precipValue.isDefined()) {
			double storm = 0.0;
			for(int j = 0; j < valueCount; j++)
				if(depths[j] != DataRecord.MISSING)
					storm += depths[j];
			
			// Written as !(storm > 0.0) so that a NaN sum also fails.
			if(!(storm > 0.0)) {
				Object [] oa = new Object[1];
				oa[0] = displayName;
				ErrorProcessor.notifyError(20654, oa, 
						ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				return -1;
			}
			
			// Example: the gage sums to 2.0 and the storm total is 4.0, so every present value is
			// doubled.
			double effectiveMultipier = precipValue.convertUnits(2).value() / storm;
			for(int j = 0; j < valueCount; j++)
				if(depths[j] != DataRecord.MISSING)
					depths[j] *= effectiveMultipier;
		}
		
		// Rescale, if need be, the effective values.
		if(aFactor != 1.0)
			for(int j = 0; j < valueCount; j++)
				if(depths[j] != DataRecord.MISSING)
					depths[j] *= aFactor;
		
		// Depths are committed before the missing-value check, so a -1 returned below still leaves
		// them committed.
		int written = super.writeSeries();
		
		if(ignoredCount > 0) {
			Object[] errorData = new Object[3];
			errorData[0] = record.getName();
			errorData[1] = getElementName();
			errorData[2] = Integer.toString(ignoredCount);	
			if(!zeroMissing) {
				ErrorProcessor.notifyError(20656, errorData,
						ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				return -1;
			}
			ErrorProcessor.notifyError(20657, errorData, 
					ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
		}

	    return written;
	}

	/**
	 * Overrides parent class.
	 * 
	 * Used to determine if there is any precipitation data following
	 * the end time of the run for this PrecipGage.  If this object
	 * has a gage associated with it, and if the gage contains
	 * precipitation data past the runs end time, this method returns
	 * true.
	 * 
	 * @param et the end time of the run to check
	 * @return a boolean indicated if there is precipitation data past et
	 */
	@Override
	public boolean isBeforeEnd(HecTime et) {
		boolean result = super.isBeforeEnd(et);
		if(result) return result; // base class computed result
	    if(gageName != null) {
	    	// The record is looked up through the static DataStore lookup, not through precipData.
	    	DataRecord record = DataStore.getRecord(gageName, DataContainer.PRECIP_GAGE);
	    	if(record != null) {
	    		// True only when et is strictly before the end of the record.
	    		result = et.lessThan(record.getEndTime());
	    	}
	    }
		return result;
	}
	
	/*
	 * Run property output.
	 */
	/**
	 * Overrides parent class.
	 * 
	 * Writes property data to the supplied PrintWriter object.
	 */
	@Override
	public synchronized int writeParameters(PrintWriter pw) {
		int result = super.writeParameters(pw);
		if(result != 0) return result;
		if(gageName != null && gageName.length() > 0)
			pw.println("     Gage: " + gageName);
		if(precipValue.isDefined())
			pw.println("     Total Storm Precipitation: " + precipValue.formatValue(3));
		// The modified flag is cleared only when the base class wrote without error.
		modified = false;
		return 0;
	}
	
	/**
	 * Supplied when multi-threading the simulation.
	 */
	public void prepareThreaded(CountDownLatch doneSignal, AtomicBoolean hadProblem, double factor, boolean missingToZero) {
		// Status 1 sends the next call() to compute() instead of the base class.
		status = 1;
		this.doneLatch = doneSignal;
		this.failureFlag = hadProblem;
		this.targetFactor = factor;
		this.targetMissingToZero = missingToZero;
	}
	
	/**
	 * Supplied when multi-threading the simulation.
	 */
	@Override
	public Integer call() {
		if(status == 0) {
			return super.call();
		} else if(status == 1) {
			int result = compute(targetFactor, targetMissingToZero);
			if(failureFlag != null) {
				// The flag is only ever set, never cleared, so one failing task marks the whole
				// run as failed.
				if(result < 0) {
					failureFlag.compareAndSet(false, true);
				}
				failureFlag = null;		// one-shot signaling renders members transient
			}
			// The latch is counted down after the failure flag is set, so a thread waiting on the
			// latch sees the flag.
			if(doneLatch != null) {
				doneLatch.countDown();
				doneLatch = null;		// one-shot signaling renders members transient
			}
			return result;
		} else {
			return -1;
		}
	}

	private void notifyListenersWithPrecip() {
		markModified();
		ArrayList<PrecipGageListener> list;
		synchronized(listeners) {
			// Listeners are copied under the lock and called outside it, so a callback can add or
			// remove listeners.
			list = new ArrayList<PrecipGageListener>(listeners);
		}
		HmsParam precip = new HmsParam(precipValue);
		Iterator<PrecipGageListener> i = list.iterator();
		while(i.hasNext()) {
			try {
				i.next().precipValueChanged(precip);
			} catch (ClassCastException cce) {
				// listeners of other types are skipped
			}
		}
	}
	private void notifyListenersWithName() {
		markModified();
		ArrayList<PrecipGageListener> list;
		synchronized(listeners) {
			list = new ArrayList<PrecipGageListener>(listeners);
		}
		Iterator<PrecipGageListener> i = list.iterator();
		while(i.hasNext()) {
			try {
				i.next().gageNameChanged(gageName);
			} catch (ClassCastException cce) {
				// listeners of other types are skipped
			}
		}
	}

}
