/*
 * Base for meteorology methods that hold a source, a parameter set and an HmsParam state whose
 * index follows the method's own. Thread control is handed to a MethodWorker. After setupAsyncRun,
 * call adds getReturnCount to a shared counter and releases a CountDownLatch once. Listener
 * notification copies the listener list under its lock and then calls only the
 * MeteorologyMethodListener entries.
 */
package hms.model.meteorology;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import hms.model.basin.ProgressListener;
import hms.model.data.DataEvent;
import hms.model.data.HmsTimeSeries;

import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MeteorologyMethod extends TaskBase implements Callable  {

	protected MeteorologySource source;
	protected ParameterSet parameterSet;
	protected hms.HmsParam state;
	protected boolean finished = false;
	protected MethodWorker worker;
	/**
	 * call reports only while this is 0; any other value makes call return -1.
	 */
	protected int callState;
	protected CountDownLatch doneLatch;
	protected AtomicInteger counter;
	
	public MeteorologyMethod(String dispname, int index, MeteorologySource source, ParameterSet paramset) {
		
		super(dispname, index);
		this.source = source;
		this.parameterSet = paramset;
		// The state is built in this method's current unit system.
		this.state = new hms.HmsParam(hms.Defaults.METHOD_STATE, this.getUnitSystem());
		
	}
	
	/**
	 * The copy gets its own HmsParam state built from the original's and takes the given parameter
	 * set.
	 */
	public MeteorologyMethod(MeteorologyMethod copy, ParameterSet ps) {
		super(copy);
		this.parameterSet = ps;
		this.state = new hms.HmsParam(copy.state);
	}
	
	public TempMode getCategory() {
		return TempMode.METHOD;
	}
	
	public abstract void process();
	
	/**
	 * These worker calls need worker to be set first; it is not assigned in this class.
	 */
	public void startWork() {
		worker.start();
	}
	
	public void addListener(ProgressListener l) {
		worker.addListener(l);
	}
	
	public void stopWork() {
		worker.stop();
	}
	
	public void removeListener(ProgressListener l) {
		worker.removeListener(l);
	}
	
	public void setThreads(int n) {
		worker.setThreadCount(n);
	}
	
	public abstract HmsTimeSeries getTimeSeries();
	
	public abstract void setSeriesPaths(String bPart, String cPart, String interval);
	
	public abstract void setTimeWindow(HecTime start, HecTime end, int interval);
	
	public void setSource(MeteorologySource source) {
		this.source = source;
	}
	
	public void setState(hms.HmsParam st) {
		this.state = st;
	}
	@Override
	public synchronized void setIndex(int i) {
		// The state's index is updated before the task's own index.
		this.state.setIndex(i);
		super.setIndex(i);
	}
	
	public abstract void readSeries(TimeSeriesContainer tsc, HecTime a, HecTime b);
	  
	@Override
	public PrecipKind getKind() {
		return PrecipKind.METEOROLOGY;
	}
	
	public boolean supportsIncremental() {
		return false;
	}
	
	public hms.HmsParam getStateCopy() {
		// Returns the held state object itself, not a new one, so changes made through it change
		// this method's state.
		return this.state;
	}
	
	public abstract int computeAt(HecTime time, boolean isSnap);
	
	public abstract List getSeriesList(String fPart);
	
	public void onDataEvent(DataEvent event) {
		return;
	}

	public int getReturnCount() {
		return 0;
	}
	
	@Override
	public synchronized int writeParameters(PrintWriter pw) {
		this.setParametersChanged(false);
		return 0;
	}
	
	public abstract void setItems(List l);
	public abstract void setCount(int c);
	
	public void setupAsyncRun(CountDownLatch doneSignal, AtomicInteger ai) {
		// Must run before the method is submitted for call(): it rearms callState and installs the
		// latch and counter that call consumes.
		callState = 0;
		this.doneLatch = doneSignal;
		this.counter = ai;
	}
	
	@Override
	public Integer call() {
		if (callState == 0) {
			// With the base getReturnCount of 0, the counter is left unchanged but the latch still
			// counts down.
			int returnCount = this.getReturnCount();
			if (this.counter != null) {
				counter.addAndGet(returnCount);
			}
			
			if (this.doneLatch != null) {
				doneLatch.countDown();
				// Nulling the latch makes a repeat call skip the countdown, so the latch is
				// counted down at most once per setupAsyncRun.
				doneLatch = null;
			}
			return returnCount;
		} 
		else {
			return -1;
		}
	}
	public abstract int countItems();
	
	protected void updateAll() {
		this.notifyAllDone();
	}
	protected void notifyAllDone() {
		// Marks both parameters and results changed, unlike notifyAllUpdate, which marks results
		// only.
		this.setParametersChanged(true);
		this.setResultsChanged(true);
		java.util.ArrayList<MeteorologyMethodListener> la;
		synchronized(listeners) {
			// Listeners are copied under the lock and called outside it, so a listener that
			// changes the list does not disturb the loop. Entries of other types throw
			// ClassCastException when cast and are skipped.
			la = new java.util.ArrayList<MeteorologyMethodListener>(listeners);
		}
		java.util.Iterator<MeteorologyMethodListener> i = la.iterator();
		while(i.hasNext()) {
			try {
				i.next().resultsReady();
			} catch (ClassCastException cce) {
			}			
		}
	}
	protected void notifyAllUpdate() {
		this.setResultsChanged(true);
		java.util.ArrayList<MeteorologyMethodListener> la;
		synchronized(listeners) {
			la = new java.util.ArrayList<MeteorologyMethodListener>(listeners);
		}
		java.util.Iterator<MeteorologyMethodListener> i = la.iterator();
		while(i.hasNext()) {
			try {
				i.next().resultsUpdated();
			} catch (ClassCastException cce) {
			}			
		}
	}

	// ComputeSeries hands each element of a step to the method
	public abstract void addElement(hms.model.basin.ComputeElement element);

	public abstract void collect(hms.model.basin.ComputeElement element);
}
