/*
 * Routes a reach by passing its inflow through a LagTable that is set up from the lag parameter.
 * route() configures the table and decides whether the next routeSeries call seeds it. routeSeries
 * then reads the inflow, converts and clamps it, looks up each outflow, feeds the results to the
 * route state and the storage table, and writes the output series. Lag setters and input parsing
 * reach listeners through notifyLag.
 */
package hms.model.basin.route;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.util.HecDouble;
import hec.heclib.util.doubleArrayContainer;

import hms.Defaults;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.model.basin.Reach;
import hms.model.basin.RouteType;
import hms.model.basin.channel.ChannelType;
import hms.model.data.HmsTimeSeries;
import hms.loader.ParamRecord;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lag routing. lag is the lag parameter, and lagTable shifts inflows into outflows.
 */
public class LagRoute extends Route {

	protected HmsParam lag;
	protected boolean lagEnabled;
	protected LagTable lagTable;
	/**
	 * Set by route(): true outside warmup, so that routeSeries seeds lagTable with the first
	 * inflow once and then clears the flag.
	 */
	protected boolean shifting;

	public LagRoute (Reach basin, HmsTimeSeries inSeries, HmsTimeSeries outSeries) {
		super(basin, inSeries, outSeries);
		lag = new HmsParam(Defaults.LAG, basin.getUnitSystem());
		lagEnabled = false;
		lagTable = new LagTable();
	}

	public LagRoute (LagRoute source, Reach basin, HmsTimeSeries inSeries, HmsTimeSeries outSeries) {
		super(source, basin, inSeries, outSeries);
		lag = new HmsParam(source.lag); 
		lagEnabled = source.lagEnabled;
		lagTable = new LagTable(source.lagTable); 
	}

	@Override
	public void release() {
		lag = null;
		lagTable.release();
		lagTable = null;
		super.release();
	}

	/**
	 * A name that matches the current text, ignoring case, returns 0 with no parse and no
	 * notification. Otherwise listeners are notified even when parsing fails, and the parse code
	 * is returned.
	 */
	public synchronized int setLagName(String lagName) { 
		if (this.lag.toString().compareToIgnoreCase(lagName) == 0)
			return 0;
		int error = lag.parseString(lagName); 
		notifyLag();
		return error;
	}
	/**
	 * An equal value returns 0 silently. Any other value is stored and notified, and the setter's
	 * status is returned.
	 */
	public synchronized int setLagValue(HecDouble hecValue) { 
		if (this.lag.getHecValue().equals(hecValue))
			return 0;
		int error = lag.setHecValue(hecValue); 
		notifyLag();
		return error;
	}

	@Override
	public synchronized void setTimeStep(int timeInterval) {
		lag.setTimeStep(timeInterval);
		super.setTimeStep(timeInterval);
	}

	public synchronized HmsParam getLag() { return new HmsParam(lag); }

	@Override
	public RouteType getRouteType() { return RouteType.LAG; }

	public static boolean isChannelType(ChannelType type) {
		boolean isChannel = false;
		isChannel = Route.isChannelType(type);
		if (! isChannel && type.equals(ChannelType.SECONDARY))
			isChannel = true; 
		return isChannel;
	}

	/**
	 * Accepts exactly the types isChannelType rejects, which is any type other than PRIMARY and
	 * SECONDARY.
	 */
	@Override
	public boolean acceptsType(ChannelType type) {
		return (! isChannelType(type));
	}

	/**
	 * Adds at most one lag error to the base count: 40800 when the lag is undefined, otherwise
	 * 40801 when it is out of range. A base count of 1 with an undefined lag gives 2.
	 */
	@Override
	public int validate() {
		int count = 0;
		count = super.validate();
		Object[] args = new Object[1];
		args[0] = basin.getName();
		if (! lag.isDefined()) {
			ErrorProcessor.notifyError(40800, args, 
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++count;
		} else if (lag.rangeStatus() != 0) {
			ErrorProcessor.notifyError(40801, args, 
					ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			++count;
		}
		return count;
	}

	/**
	 * Must run before routeSeries. A warmup pass clears shifting so the table is not seeded, and
	 * any other pass sets it; the table's own route status is returned.
	 */
	@Override
	public int route(boolean warmup) {
		lagTable.configure(lag.getIntValue(), inSeries.interval());
		if (warmup)
			shifting = false;
		else
			shifting = true;
		return lagTable.route(warmup);
	}

	@Override
	public int routeSeries() {
		double[] contain;
		doubleArrayContainer containerObj;
		double qi, qo, dt, total;
		double[] inSeriesValues;
		int timeStep;

		super.readInputSeries();

		timeStep = inSeries.interval();
		containerObj = new doubleArrayContainer();
		// The read result goes into the inherited count. A positive count is routed, zero returns
		// 0 with nothing written, and a negative count is reported below.
		count = inSeries.read(containerObj);
		if (count > 0) {
			total = 0.0;
			qi = 0.0;
			inSeriesValues = new double[count];	
			for (int i = 0; i < count; i++) {
				inSeriesValues[i] = containerObj.array[i];
				total += inSeriesValues[i]; 
			}
			containerObj = null;
			if (total == 0.0) {
				Object[] args = new Object[1];
				args[0] = basin.getName();
				ErrorProcessor.notifyError(40802, args, 
						ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
			}
			// Unless the series is in unit system 2, the values are converted with the pair 220 to
			// 120; writeOutputSeries applies 120 to 220 to the results.
			if (inSeries.getUnitSystem() != 2)
				HecDataConversion.convertDoubleUnits(inSeriesValues,count,
						220,120);
			clampNegative(inSeriesValues, count, timeStep);
			if (shifting) {
				lagTable.initialize(inSeriesValues[0]);
				shifting = false;
			}
			contain = inSeriesValues;
			values = new double[count];	
			for (int i = 0; i < count; i++) {
				qi = inSeriesValues[i];
				qo = lagTable.lookup(qi);
				values[i] = qo;
			}	
			Thread.yield();
			// On cancel the arrays are dropped and -2 is returned before the table is finished or
			// any output is written.
			if ( basin.isCanceled() ) {
				inSeriesValues = null;
				contain = null;
				values = null;
				return -2;
			}
			lagTable.finish();
			basin.getStorageTable().setValues(1, values);
			// When a route state is present, each step passes two values, inflow then outflow. The
			// first step uses a time delta of 0 and every later step uses 60*timeStep, so a
			// timeStep of 15 gives 900.
			RouteState rs = getState();
			if (rs != null) {
				int RS_qi = 0;
				int RS_qo = 1;
				int numberOf = 2;
				rs.setValuesPerStep(numberOf); 
				double[] routeValues = new double[numberOf];   
				dt = 60*timeStep;
				routeValues[RS_qi] = inSeriesValues[0];
				routeValues[RS_qo] = values[0];
				rs.computeFlow(0.0, routeValues);
				for (int i = 1; i < count; i++) {
					routeValues[RS_qi] = inSeriesValues[i];
					routeValues[RS_qo] = values[i];
					rs.computeFlow(dt, routeValues);
				}	
			}
			Thread.yield();
			if ( basin.isCanceled() ) {
				inSeriesValues = null;
				contain = null;
				values = null;
				return -2;
			}
			inSeriesValues = null;
			contain = null;
			super.writeOutputSeries();
			values = null;
		}

		if (count < 0) {
			Object[] args = new Object[3];
			args[0] = basin.getName();
			args[1] = inSeries.DSSFileName();
			args[2] = inSeries.pathname();
			ErrorProcessor.notifyError(40803, args, 
						ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			return count;
		} else {
			return 0;
		}
	}

	/**
	 * Only a LAG source is used, and only its lag parameter is copied; any other source leaves
	 * this route unchanged.
	 */
	@Override
	public synchronized void copyStateFrom(Route source) {
		if (source.getRouteType().equals(RouteType.LAG)) {
			LagRoute src = (LagRoute)source;
			lag.copyFrom(src.lag);
		} 
	}
	
	@Override
	public synchronized void printRoute(PrintWriter out) {
		super.printRoute(out);
		if (lag.isDefined())
			out.println("     Lag: " + lag.formatValue(3));
	}

	/**
	 * Stops at the first nonzero status from the base or the table print, so the closing line
	 * appears only when both succeed.
	 */
	@Override
	public int printRouteEnd(PrintWriter out) {
		int status = super.printRouteEnd(out);
		if (status != 0)
			return status;
		status = lagTable.printLag(out);
		if (status != 0)
			return status;
		out.println("  End Route:");
		return 0;
	}

	/**
	 * At each unused LagTableNumberFlows record the whole list is handed to the table. Parsing
	 * stops at the first unused EndRoute, which is marked used, and the latest table status is
	 * returned.
	 */
	@Override
	public int parseTable(List records) {
		int status = 0;
		int numRecs = records.size();
		for (int i = 0; i < numRecs; i++) {
			ParamRecord rec = (ParamRecord)records.get(i);
			if (! rec.used) {
				if (rec.name.compareToIgnoreCase("LagTableNumberFlows") == 0) {
					status = lagTable.parseTable(records);
				} else if (rec.name.compareToIgnoreCase("EndRoute") == 0) {
					rec.used = true;
					return status;
				}
			}
		}
		return status;
	}

	@Override
	public void parseInput(List records) {
		super.parseInput(records);
		HmsParam hmsParam = new HmsParam();
		hmsParam.setParseMode(3);
		int numRecs = records.size();
		for (int i = 0; i < numRecs; i++) {
			ParamRecord rec = (ParamRecord)records.get(i);
			if (! rec.used) {
				if (rec.name.compareToIgnoreCase("Lag") == 0) {
					rec.used = true;
					hmsParam.parseString(rec.value);
					// The value is parsed in mode 3 into a scratch parameter and then applied
					// through setLagValue, so an actual change notifies listeners.
					setLagValue(hmsParam.getHecValue());
				} else if (rec.name.compareToIgnoreCase("ShowLagInHours") == 0) {
					rec.used = true;
				}
			}
		}
	}

	/**
	 * Sends the general update first, then one lag copy to each listener that is a
	 * LagRouteListener; any other listener fails the cast and is skipped. The snapshot taken under
	 * the lock lets the callbacks run without holding it.
	 */
	private void notifyLag() {
		fireUpdate();
		List list;
		synchronized (listeners) {
			list = new ArrayList(listeners);
		}
		HmsParam param = new HmsParam(lag);
		Iterator it = list.iterator();
		while (it.hasNext()) {
			try {
				LagRouteListener listener = (LagRouteListener)it.next();
				listener.onLagChanged(param);
			}
			catch (ClassCastException e) { }
		}
	}


}
