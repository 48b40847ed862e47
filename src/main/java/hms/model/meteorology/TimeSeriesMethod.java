/*
 * Base for methods that build one PER-CUM incremental precipitation series, stored through an
 * HmsTimeSeries whose window opens one interval after the given start. A run goes through
 * prepareValues, which sizes values from the series window, and then writeValues, which sets
 * units, writes the array and drops it, with values filled between those calls. valueAt reads back
 * one interval's depth in millimetres, and hasMissingData checks the stored series. setItemsFrom
 * registers this method with each basin element. After setLatch, call releases a latch and adds
 * getReturnCount to a shared counter.
 */
package hms.model.meteorology;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.intContainer;
import hec.io.TimeSeriesContainer;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.model.basin.ComputeContext;
import hms.model.basin.ElementSpec;
import hms.model.data.DataEvent;
import hms.model.data.DataStore;
import hms.model.data.HmsTimeSeries;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TimeSeriesMethod extends TaskBase implements Callable {

	/**
	 * Sized to valueCount by prepareValues and set to null by writeValues.
	 */
	protected double[] values;
	protected int valueCount;
	protected HmsTimeSeries series = new HmsTimeSeries();
	protected hms.HmsParam state;
	protected List items;
	protected int callState;
	protected CountDownLatch doneLatch;
	protected AtomicInteger counter;
	
	public TimeSeriesMethod(String dispname, int index) {
		super(dispname, index);
		this.valueCount = 0;
		this.values = null;
	}
	
	public TimeSeriesMethod(TimeSeriesMethod copy) {
		super(copy);
		this.valueCount = copy.valueCount;
		// values is copied element by element, so the copy never shares the array. The copy's
		// series is a new empty one, and its state field here is null.
		if (copy.values != null) {
			this.values = new double[this.valueCount];
			for (int i = 0; i < this.valueCount; i++) {
				this.values[i] = copy.values[i];
			}
		} else {
			this.values = null;
		}
	}
	
	public hms.model.meteorology.EtMode getCategory() {
		return hms.model.meteorology.EtMode.METHOD;
	}
	

	/**
	 * The series goes to the DSS file dssName under the B and F parts given. The C part is always the
	 * precipitation C part.
	 */
	public void initSeries(String dssName, String bPart, String fPart) {
		series.setDSSFileName(dssName);
		series.setBPart(bPart);
		series.setCPart(hms.model.data.StringComparators.getIncrementalPrecipPath());
		series.setFPart(fPart);
		series.setType("PER-CUM");
	}
	
	public void setTimeWindow(HecTime start, HecTime end, int intv) {
		// The window opens one interval after start, so each value sits at the end of its
		// interval: a start of 00:00 with intv 60 gives a first time of 01:00.
		HecTime s = new HecTime(start);
		s.addMinutes(intv);
		series.setStartTime(s);
		series.setEndTime(end);
		series.setInterval(intv);
		series.resetArrayTime();
	}
	
	@Override
	public PrecipKind getKind() {
		return hms.model.meteorology.PrecipKind.TIME_SERIES;
	}
	
	public List getSeriesList(String fPart) {
		ArrayList ts = new ArrayList();
		HmsTimeSeries myseries = new HmsTimeSeries(this.series);
		myseries.setDescriptor(hms.model.data.DataDescriptor.fromIndex(19));
		myseries.setFPart(fPart);
		ts.add(myseries);
		return ts;
	}
	
	public HmsTimeSeries getSeries() {
		return series;
	}
	
	public void readSeries(TimeSeriesContainer tsc, HecTime s, HecTime e) {
		int intv = series.interval();
		// Uses the same one-interval shift as setTimeWindow, with the interval taken from the
		// series, so the window must already be set.
		HecTime ws = new HecTime(s);
		ws.addMinutes(intv);
		series.setStartTime(ws);
		series.setEndTime(e);
		series.reset();
		series.read(tsc, false);
	}
	
	public double valueAt(HecTime then, int interval) {
		double rval = 0.0;
		HmsTimeSeries hts = this.getSeries();
		// When the stored interval matches, the single value at then plus interval is the depth of
		// the interval starting at then. A failed read gives 0.0.
		if (hts.getStoredInterval() == interval) {
			HecDouble hd = new HecDouble();
			HecTime next = new HecTime(then);
			next.addMinutes(interval);
			if (hts.getValue(next, hd) != 0) return rval;
			// In unit system 1 a read value of 0.5 is returned as 12.7, while UNDEFINED passes
			// through unchanged.
			rval = hd.value();
			// inches to millimeters, missing values are left alone
			if (hts.getUnitSystem() == 1) {
				if (rval != HecTimeSeriesBase.UNDEFINED) rval *= 25.4;
			}
		} else {
			// Otherwise the depth from then to then plus interval comes from incrementalValue, for
			// example a 15-minute request against hourly storage. A nonzero status in iContainer
			// yields 0.0.
			intContainer iContainer = new intContainer();
			HecTime next = new HecTime(then);
			next.addMinutes(interval);
			rval = hts.incrementalValue(then, next, iContainer);
			if (iContainer.value != 0) return 0.0;
			// inches to millimeters, missing values are left alone
			if (hts.getUnitSystem() == 1) {
				if (rval != HecTimeSeriesBase.UNDEFINED) rval *= 25.4;
			}
		}
		return rval;
	}
	
	@Override
	public boolean hasMissingData(String fpart) {
		if (super.hasMissingData(fpart)) return true;
		boolean rval = false;
		
		// Only DSS-backed stores are checked; otherwise only the superclass result counts.
		if (DataStore.getInstance().usesDss()) {
			doubleArrayContainer dC = new doubleArrayContainer();
			int rstatus = 0; 
			if (fpart != null && fpart.length() > 0) {
				// F parts are matched ignoring case. A different F part is read through a
				// temporary series with the same file, pathname and window, which leaves this
				// series untouched.
				if (series.fPart().compareToIgnoreCase(fpart) == 0) {
					rstatus = series.read(dC);
				} else {
					HmsTimeSeries hts = new HmsTimeSeries();
					hts.setDSSFileName(series.DSSFileName());
					hts.setPathname(series.pathname());
					hts.setFPart(fpart);
					hts.setStartTime(series.startTime());
					hts.setEndTime(series.endTime());
					hts.reset();
					rstatus = hts.read(dC);
				}
			} else {
				rstatus = series.read(dC);
			}
			// A read status of -2 or lower is treated as missing data.
			if (rstatus <= -2) rval = true;
		}
		
		return rval;
	}

	public void setState(hms.HmsParam rs) {
		// A copy is kept and re-indexed to this method, so the caller's HmsParam is not changed.
		this.state = new hms.HmsParam(rs);
		this.state.setIndex(this.index);
	}
	
	public hms.HmsParam getState() {
		return this.state;
	}
	
	public void onDataEvent(DataEvent event) {
		return;
	}
	
	@Override
	public synchronized void setIndex(int newIndex) {
		super.setIndex(newIndex);
		// state stays null until setState runs.
		if (state != null) {
			state.setIndex(newIndex);
		}
	}
	
	/**
	 * @return the value zero (0) in the base class
	 */
	public int getReturnCount() {
		return 0;
	}

	@Override
	public abstract int compute();


	/**
	 * Marks the parameters as written.
	 * 
	 * @param pw the writer object
	 */
	@Override
	public synchronized int writeParameters(PrintWriter pw) {
		this.setParametersChanged(false);
		return 0;
	}

	public abstract void setItems(List l);
	
	protected int setItemsFrom(ElementSpec basinModels) {
		this.items = basinModels.getElements();
		int n = this.items.size();
		// Each element must be a ComputeContext, or the cast throws. This method always returns 0.
		for (int i = 0; i < n; i++) {
			((ComputeContext)this.items.get(i)).addTimeSeriesMethod(this);
		}
		return 0;
	}
	
	protected int prepareValues() {
		
		// Reset the series
		this.resetUnits();
		this.series.setLocalUnitSystem(this.getUnitSystem());
		this.series.reset();
		// Ready the values array for storage
		if (this.values != null) {
			this.values = null;
		}
		// A window with no values is reported as error 20800 and returns -1 with values left null.
		valueCount = this.series.timeWindowNumber();
		if (valueCount > 0) {
			// allocate some space for the values array
			this.values = new double[valueCount];
		} else {
			ErrorProcessor.notifyError(20800, null, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);			
			return -1;
		}

		return 0;
		
	}
	
	protected int writeValues() {
		this.series.setLocalUnitSystem(this.getUnitSystem());
		if (this.getUnitSystem() == 1) {
			// In unit system 1 the array is converted in place before writing.
			HecDataConversion.convertDoubleUnits(values, this.valueCount, 101, 201);
			this.series.setUnits("IN");
		} else {
			this.series.setUnits("MM");
		}
		this.series.setStoreDoubles(true);
		int rcode = this.series.write(this.values, this.valueCount, true);
		// values is dropped after every write, so prepareValues must run again before the next
		// write.
		this.values = null;
		this.setResultsWritten(true);
		// An error state on the task turns any write code into -1.
		if (this.getErrorState() != 0)	return -1;		
		return rcode;
	}

	public void setLatch(CountDownLatch l, AtomicInteger c) {
		// Rearms call for one report: callState goes to 0, and a new latch and counter are
		// installed.
		this.callState = 0;
		this.doneLatch = l;
		this.counter = c;
	}
	
	@Override
	public Integer call() {
		if (callState == 0) {
			int returnCount = this.getReturnCount();
			if (this.counter != null) {
				counter.addAndGet(returnCount);
			}
			
			if (this.doneLatch != null) {
				doneLatch.countDown();
				// Nulled so that a repeated call cannot count the latch down again.
				doneLatch = null;
			}
			return returnCount;
		} 
		else {
			return -1;
		}
	}
	protected void notifyAllDone() {
		// Marks both parameters and results changed, while notifyAllUpdate marks results only.
		this.setParametersChanged(true);
		this.setResultsChanged(true);
		java.util.ArrayList<TimeSeriesMethodListener> la;
		synchronized(listeners) {
			// Listeners are copied under the lock and called outside it. Entries that are not a
			// TimeSeriesMethodListener throw ClassCastException and are skipped.
			la = new java.util.ArrayList<TimeSeriesMethodListener>(listeners);
		}
		java.util.Iterator<TimeSeriesMethodListener> i = la.iterator();
		while(i.hasNext()) {
			try {
				i.next().resultsReady();
			} catch (ClassCastException cce) {
			}			
		}
	}
	protected void notifyAllUpdate() {
		this.setResultsChanged(true);
		java.util.ArrayList<TimeSeriesMethodListener> la;
		synchronized(listeners) {
			la = new java.util.ArrayList<TimeSeriesMethodListener>(listeners);
		}
		java.util.Iterator<TimeSeriesMethodListener> i = la.iterator();
		while(i.hasNext()) {
			try {
				i.next().resultsUpdated();
			} catch (ClassCastException cce) {
			}			
		}
	}

}
