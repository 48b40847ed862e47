/*
 * Serves as the base for reach routing. It holds the basin, the input and output series, the
 * output values with their count, an optional route state and a single RouteMethod built by
 * setMethod or copyMethod. A subclass's routeSeries, as in LagRoute, calls readInputSeries, fills
 * values and count, then calls writeOutputSeries, with clampNegative and routeStorage available as
 * helpers. parseInput marks records used and hands the list on to the method. Listeners sit in a
 * shared list, and each notify method sends a general update followed by one specific callback,
 * working from a snapshot of that list.
 */
package hms.model.basin.route;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.model.basin.Reach;
import hms.model.basin.RouteType;
import hms.model.basin.channel.ChannelType;
import hms.model.basin.channel.StorageTable;
import hms.model.data.DataEvent;
import hms.model.data.HmsTimeSeries;
import hms.model.data.PairedDataType;
import hms.model.data.StringComparators;
import hms.loader.ParamRecord;

import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Route {

	protected Reach basin; 
	protected HmsTimeSeries inSeries;
	protected HmsTimeSeries outSeries;
	/**
	 * Output flows of the last routing pass, paired with count; subclasses fill it before
	 * writeOutputSeries writes its first count values.
	 */
	protected double[] values;
	protected int count;

	/**
	 * Set only through setState. When it is present, LagRoute's routeSeries feeds it flows.
	 */
	private RouteState routeState;

	private RouteMethod routeMethod;

	/**
	 * Holds RouteListener objects. Every add, remove, copy and clear happens under a lock on the
	 * list itself.
	 */
	protected List listeners;

	public Route (Reach basin, HmsTimeSeries inSeries, HmsTimeSeries outSeries) {
		this.basin = basin;
		this.inSeries = inSeries;
		this.outSeries = outSeries;
		values = null;
		count = 0;
		routeState = null;
		listeners = new ArrayList();
	}

	/**
	 * Copies count but not the values: values is a new zero-filled array of that length. The state
	 * and listeners start fresh, and the method is rebuilt from the source's method.
	 */
	public Route (Route source, Reach basin, HmsTimeSeries inSeries, HmsTimeSeries outSeries) {
		this.basin = basin;
		this.inSeries = inSeries;
		this.outSeries = outSeries;
		values = new double[source.count];
		count = source.count;
		routeState = null;
		listeners = new ArrayList();
		copyMethod(source.getMethod());
	}

	/**
	 * Releases every listener and empties the list, then releases the method. The basin and series
	 * references are cleared first, so afterwards the route holds none of them.
	 */
	public void release() {
		basin = null;
		inSeries = null;
		outSeries = null;
		values = null;
		if (listeners != null && listeners.size() > 0) {
			synchronized (listeners) {
				Iterator it = new ArrayList(listeners).iterator();
				while (it.hasNext()) {
					RouteListener listener = (RouteListener)it.next();
					listener.release();
				}
				listeners.clear();
			}
		}
		if (routeMethod != null)
			routeMethod.release();
	}

	public void addListener (RouteListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}
	public void removeListener (RouteListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Marks the basin changed, then calls onUpdate on a copy of the listener list made under the
	 * lock, so callbacks run without holding it and may add or remove listeners.
	 */
	protected void fireUpdate() {
		basin.notifyChanged();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		Iterator it = list.iterator();
		while (it.hasNext()) {
			RouteListener listener = (RouteListener)it.next();
			listener.onUpdate();
		}
	}

	
	/**
	 * Both overloads count only through the method and give 0 when there is none.
	 */
	public int pairCount(String fromPath, String fromFile, PairedDataType type) {
		int count = 0;
		if (routeMethod != null)
			count += routeMethod.pairCount(fromPath, fromFile, type);
		return count;
	}

	public int pairCount(String fullPath, PairedDataType type) {
		int count = 0;
		if (routeMethod != null)
			count += routeMethod.pairCount(fullPath, type);
		return count;
	}

	public Reach getBasin() {
		return basin;
	}
	public RouteState getState() { 
		return routeState;
	}

	public void setState(RouteState routeState) { 
		this.routeState = routeState; 
	}

	/**
	 * The series keeps no D part (its pathname leaves it blank), so DPart is not used.
	 */
	public void setupDssOutput(String DSSFileName, String DPart, String FPart) {
		HmsTimeSeries ts = basin.getInflowSeries();
		if (outSeries == null)
			outSeries = new HmsTimeSeries();
		outSeries.setDSSFileName(DSSFileName);
		outSeries.setBPart(basin.getName());
		outSeries.setCPart(StringComparators.getOutflowPath());
		outSeries.setFPart(FPart);
		outSeries.setLocalUnitSystem(ts.getUnitSystem());
		outSeries.reset();
	}
	/**
	 * resetArrayTime runs only after start, end and interval are all set.
	 */
	public void setTimeWindow(HecTime startTime, HecTime endTime, int interval) {
		inSeries.setStartTime(startTime);
		inSeries.setEndTime(endTime);
		inSeries.setInterval(interval);
		inSeries.resetArrayTime();
	}
	/**
	 * Choosing the current type returns early, with no notification. The new method is built from
	 * the old one, which is released only after the new one exists. A type not in the list leaves
	 * no method at all, and listeners are told NONE.
	 */
	public synchronized void setMethod(MethodType type) { 
		if (routeMethod != null && routeMethod.getType().equals(type))
			return;
		RouteMethod temp = routeMethod;
		if (type.equals(MethodType.PRISMATIC))
			routeMethod = new PrismaticMethod(this, temp);
		else if (type.equals(MethodType.LAG))
			routeMethod = new LagMethod(this, temp);
		else if (type.equals(MethodType.CIRCULAR))
			routeMethod = new CircularMethod(this, temp);
		else if (type.equals(MethodType.ZERO_STORAGE))
			routeMethod = new ZeroStorageMethod(this, temp);
		else if (type.equals(MethodType.MINIMUM))
			routeMethod = new MinimumMethod(this, temp);
		else if (type.equals(MethodType.STORAGE))
			routeMethod = new StorageMethod(this, temp);
		else if (routeMethod != null) {
			routeMethod.release(); 
			routeMethod = null;
		}
		if (temp != null)
			temp.release();
		notifyMethodChanged();
	}

	/**
	 * Releases any current method, then rebuilds one of the source's type through that type's copy
	 * constructor; a type outside the list leaves no method. A null source changes nothing and
	 * returns null.
	 */
	private RouteMethod copyMethod(RouteMethod source) {
		if (source == null)
			return null;
		if (routeMethod != null) {
			routeMethod.release();
			routeMethod = null;
		}
		MethodType type = source.getType();
		if (type.equals(MethodType.PRISMATIC))
			routeMethod = new PrismaticMethod(this,(PrismaticMethod)source);
		else if (type.equals(MethodType.LAG))
			routeMethod = new LagMethod(this,(LagMethod)source);
		else if (type.equals(MethodType.CIRCULAR))
			routeMethod = new CircularMethod(this,(CircularMethod)source);
		else if (type.equals(MethodType.ZERO_STORAGE))
			routeMethod = new ZeroStorageMethod(this,(ZeroStorageMethod)source);
		else if (type.equals(MethodType.MINIMUM))
			routeMethod = new MinimumMethod(this,(MinimumMethod)source);
		else if (type.equals(MethodType.STORAGE))
			routeMethod = new StorageMethod(this,(StorageMethod)source);
		return routeMethod;
	}

	public synchronized RouteMethod getMethod() { 
		return routeMethod; 
	}

	public void ignoreName(String name) {
		return;
	}

	/**
	 * Forwards to the method without a null check, so a method must be set first.
	 */
	public void setTimeStep(int interval) {
		routeMethod.setTimeStep(interval);
	}

	public int getUnitSystem() {
		return basin.getUnitSystem();
	}

	public RouteType getRouteType() { 
		return RouteType.DEFAULT; 
	}

	public static boolean isChannelType(ChannelType type) {
		boolean isChannel = false;
		if (type.equals(ChannelType.PRIMARY))
			isChannel = true;
		return isChannel;
	}

	/**
	 * Counts only method errors, giving 0 when no method is set; subclasses add their own.
	 */
	public int validate() {
		int count = 0;
		RouteMethod method = getMethod();
		if (method != null) {
			if (method.getType().equals(MethodType.LAG))
				((LagMethod)method).resetLag(); 
				//if Lag Route then clear flow vector before starting compute.
			count += method.validate();
		}
		return count;
	}

	public abstract boolean acceptsType(ChannelType type);

	/**
	 * The basin is asked first, and the method is consulted only when the basin rejects the name.
	 */
	public boolean checkTimeSeries(HecTime startTime, String seriesName) {
		boolean valid = false;
		valid = basin.checkTimeSeries(seriesName);
		if (valid)
			return valid;
		if (getMethod() != null)
			valid = getMethod().checkTimeSeries(startTime, seriesName);
		return valid;
	}

	/**
	 * Sends NONE when no method is set.
	 */
	private void notifyMethodChanged() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onMethodChanged(getMethod() == null ? MethodType.NONE : getMethod().getType());
			}
			catch (ClassCastException e) { }
		}
	}
	/**
	 * Like each notify method below, this sends the general update first, then gives every
	 * listener one copy made once for the whole loop. A ClassCastException in one listener's cast
	 * or callback is swallowed, so the remaining listeners still get the call.
	 */
	protected void notifyStorage() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(routeMethod.getStorage());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onStorage(param);
			}
			catch (ClassCastException e) { }
		}
	}
	protected void notifyFlow() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(routeMethod.getFlow());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onFlow(param);
			}
			catch (ClassCastException e) { }
		}
	}

	/**
	 * Casts the method before the loop, so the method must be a CircularMethod. notifyVolume and
	 * notifyDepth likewise need a PrismaticMethod, and notifyHeight and notifyWidth need a
	 * LagMethod.
	 */
	protected void notifyRate() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(((CircularMethod)routeMethod).getRate());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onRate(param);
			}
			catch (ClassCastException e) { }
		}
	}

	protected void notifyVolume() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(((PrismaticMethod)routeMethod).getVolume());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onVolume(param);
			}
			catch (ClassCastException e) { }
		}
	}

	protected void notifyDepth() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(((PrismaticMethod)routeMethod).getDepth());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onDepth(param);
			}
			catch (ClassCastException e) { }
		}
	}

	protected void notifyArea() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(routeMethod.getArea());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onArea(param);
			}
			catch (ClassCastException e) { }
		}
	}

	protected void notifyHeight() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(((LagMethod)routeMethod).getHeight());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onHeight(param);
			}
			catch (ClassCastException e) { }
		}
	}

	protected void notifyWidth() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(((LagMethod)routeMethod).getWidth());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onWidth(param);
			}
			catch (ClassCastException e) { }
		}
	}

	/**
	 * Here the cast sits inside the try, so when the method is not a LagMethod each listener is
	 * silently skipped.
	 */
	protected void notifyDischarge() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				RouteListener listener = (RouteListener)it.next();
				listener.onDischarge(((LagMethod)routeMethod).getDischarge());
			}
			catch (ClassCastException e) { }
		}
	}

	public void markDirty() { 
		if (basin != null)
			basin.setModified(true); 
	}

	public abstract int route(boolean initial);

	public abstract int routeSeries();

	/**
	 * When a method is already set, only its state is copied; otherwise a whole copy of the
	 * source's method is built.
	 */
	public void copyStateFrom(Route source) {
		if (routeMethod != null)
			routeMethod.copyStateFrom(source.getMethod());
		else
			copyMethod(source.getMethod());
	}

	public double computeFlow (double delta) {
		return 0.0;
	}

	/**
	 * Routes inflow qi through the basin storage table: qo[0] is qi, and each later outflow is
	 * found from the one before it. qs needs room for qo.length - 1 entries, one per step, and the
	 * table is resized to match.
	 */
	protected void routeStorage(double qi, double[] qo, double[] qs) {
		int count = qo.length;
		qo[0] = qi;
		StorageTable storageTable = basin.getStorageTable();
		storageTable.resize(count - 1);
		double total = 0.0;
		double qs1 = 0.0;
		double qs2 = 0.0;
		double qo1, qo2;
		double qd,qt,qc;
		double LIMIT = 0.0001;
		int iter;           
		for (int i = 1; i < count; i++) {
			qo1 = qo[i-1];
			qs1 = storageTable.interpolate(qo1); 
			// The first guess subtracts the storage at the old flow and is kept at or above zero.
			qo2 = Math.max(0.0, qo1 - qs1);
			iter = 0;
			// Repeats with the average of the old and new storage until the outflow moves by
			// 0.0001 or less, or 20 passes have run. If the table gives 2 at 10 and 1.6 at 8, the
			// first guess of 8 becomes 10 - 1.8 = 8.2.
			do {
				iter++;
				qt = qo2;
				qs2 = storageTable.interpolate(qo2);
				qc = 0.5 * (qs1 + qs2);
				qo2 = Math.max(0.0, qo1 - qc);
				qd = qo2 - qt;
				qd = Math.abs(qd);
			} while (qd > LIMIT && iter < 20);
			qs[i-1] = qc;
			total += qc;
			if (qo2 < 0.000001)
				qo2 = 0.0;
			qo[i] = qo2;
		}
		// Entry 0 receives the sum of every step's storage.
		storageTable.setValue(0, total);
	}

	public void printRoute(PrintWriter writer) {
		writer.println();
		writer.println("     Route: " + getRouteType().toString());
		if (getMethod() != null)
			getMethod().printRoute(writer);
	}

	public int printRouteEnd(PrintWriter writer) {
		writer.println("  Route: " + getRouteType().toString());
		return 0;
	}

	public abstract int parseTable(List records);

	/**
	 * Consumed records are marked used so that subclass parsers skip them. A shape starting with
	 * PRI or CIR picks that method, and any other shape is consumed with no effect. The method
	 * then parses the same list.
	 */
	public void parseInput(List records) {
		int numRecs = records.size();
		for (int i = 0; i < numRecs; i++) {
			ParamRecord rec = (ParamRecord)records.get(i);
			if (! rec.used) {
				if (rec.name.compareToIgnoreCase("channel") == 0) {
					rec.used = true;
					setMethod(MethodType.parse(rec.value));
				} else if (rec.name.compareToIgnoreCase("shape") == 0) {
					rec.used = true;
					if (rec.value.indexOf("PRI") == 0)
						setMethod(MethodType.PRISMATIC);
					else if (rec.value.indexOf("CIR") == 0)
						setMethod(MethodType.CIRCULAR);
				}
			}
		}
		if (getMethod() != null)
			getMethod().parseTable(records);
	}

	public List newList() {
		return new ArrayList();
	}

	public void applyData(DataEvent evt) {
		if (routeMethod != null)
			routeMethod.applyData(evt);
	}

	/**
	 * Copies the basin inflow into inSeries as doubles and sizes the storage table to the value
	 * count; subclasses read inSeries after this.
	 */
	protected void readInputSeries() {
		HmsTimeSeries inTimeSeries = basin.getInflowSeries();
		inSeries.reset();
		double[] contain;
		doubleArrayContainer values = new doubleArrayContainer();
		inTimeSeries.read(values);
		contain = values.array;
		int numValues = values.length;
		inSeries.setStoreDoubles(true);
		inSeries.write(contain, numValues, true);
		basin.getStorageTable().setCount(numValues);
	}

	/**
	 * Finishes the storage table, converts the first count values back in place with 120 to 220
	 * unless the basin is in unit system 2, and returns the write status.
	 */
	protected int writeOutputSeries() {
		basin.getStorageTable().finish();
		if (basin.getUnitSystem() != 2)
			HecDataConversion.convertDoubleUnits(values, count, 120, 220);
		outSeries.setLocalUnitSystem(basin.getUnitSystem());
		outSeries.setStoreDoubles(true);
		return outSeries.write(values, count, true);

	}

	/**
	 * Sets each negative entry to zero in place and sums the removed flows. When any were found,
	 * it warns with the count, basin name, units and volume, and it returns the number clamped.
	 */
	protected int clampNegative (double[] in, int count, int interval) {
		int numClamped = 0;
		String units;
		double[] flows = new double[1];
		flows[0] = 0.0;
		for (int i = 0; i < count; i++) {
			if (in[i] < 0.0) {
				numClamped++;
				flows[0] += in[i];
				in[i] = 0.0;
			}
		}
		if (numClamped > 0) {
			units = new String("cu m");
			if (basin.getUnitSystem() != 2) {
				HecDataConversion.convertDoubleUnits(flows, 1, 120, 220);
				units = new String("cu ft");
			}
			// In unit system 2, with interval 15 and removed flows -2 and -3, the volume is -5 *
			// 15 * 60 = -4500.
			double volume = flows[0] * interval * 60.0;
			Object[] args = new Object[4];
			args[0] = Integer.toString(numClamped);
			args[1] = basin.getName();
			args[2] = units;
			NumberFormat nf = NumberFormat.getNumberInstance(StringComparators.getLocale());
			nf.setMaximumFractionDigits(4);
			args[3] = nf.format(volume);
			
			ErrorProcessor.notifyError(41660, args, 
				ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
		}
		return numClamped;
	}


}
