package hms.model.basin;

import hec.heclib.util.HecTime;
import hms.loader.ParamRecord;
import hms.model.basin.channel.StorageTable;
import hms.model.basin.route.LagRoute;
import hms.model.basin.route.Route;
import hms.model.basin.route.RouteOwner;
import hms.model.common.ElementKind;
import hms.model.data.HmsTimeSeries;
import hms.model.data.StringComparators;

import java.io.PrintWriter;
import java.util.List;

/**
 * A reach: it routes its inflow by the route its block names, in the basin's unit system, into
 * its outflow series.
 */
public class Reach extends BasinElement implements RouteOwner {
    private Route route;
    private final HmsTimeSeries inflow = new HmsTimeSeries();
    private final StorageTable storageTable = new StorageTable();
    private boolean metric;
    private boolean modified;
    private volatile boolean canceled;

    Reach(String name) {
        super(name, ElementKind.REACH);
    }

    public RouteType getRouteType() {
        return this.route == null ? RouteType.DEFAULT : this.route.getRouteType();
    }

    /** The route of the reach, or null when its block names none. */
    public Route getRoute() {
        return this.route;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
        getSedimentModel().setUnitSystem(getUnitSystem());
    }

    @Override
    public int getUnitSystem() {
        return this.metric ? 2 : 1;
    }

    public HmsTimeSeries getInflowSeries() {
        return this.inflow;
    }

    public StorageTable getStorageTable() {
        return this.storageTable;
    }

    /** The route's parameters changed, so the reach must be computed again. */
    public void notifyChanged() {
        this.modified = true;
    }

    public boolean isModified() {
        return this.modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** The reach gives no series of its own that a route could name. */
    public boolean checkTimeSeries(String seriesName) {
        return false;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /** Reads the "Route" record, makes the route it names and lets it read its records. */
    public void load(List lines) {
        for (Object o : lines) {
            ParamRecord r = (ParamRecord) o;
            if (!r.used && r.name.equalsIgnoreCase("Route")) {
                r.used = true;
                this.route = RouteType.fromName(r.value) == RouteType.LAG
                        ? new LagRoute(this, new HmsTimeSeries(), this.outflow) : null;
            }
        }
        if (this.route != null) {
            this.route.parseInput(lines);
        }
        getSedimentModel().load(lines);
    }

    @Override
    public void setTimeWindow(String dssFile, String fPart, HecTime start, HecTime end, int interval) {
        super.setTimeWindow(dssFile, fPart, start, end, interval);
        prepareSeries(this.inflow, dssFile, StringComparators.getCombinedInflowPath(), fPart, start, end,
                interval, getUnitSystem());
        if (this.route != null) {
            this.route.setupDssOutput(dssFile, "", fPart);
            this.route.setTimeWindow(start, end, interval);
        }
    }

    /**
     * Routes the inflow of the window into the outflow. Returns 0, the number of parameter
     * problems, -1 without a route, or the route's error.
     */
    public int computeRoute() {
        if (this.route == null) {
            return -1;
        }
        int problems = this.route.getCount();
        if (problems > 0) {
            return problems;
        }
        this.route.route(false);
        int error = this.route.routeSeries();
        this.modified = false;
        return error;
    }

    /** Routes the inflow given. */
    @Override
    public int computeOutflow(double[] inflow) {
        int error = this.inflow.write(inflow, inflow.length, true);
        return error != 0 ? error : computeRoute();
    }

    @Override
    protected void printOwn(PrintWriter out) {
        if (this.route == null) {
            put(out, "Route", RouteType.DEFAULT);
        } else {
            this.route.printRoute(out);
        }
        getSedimentModel().print(out);
    }

    // --- added for hms-source (the reach's sediment editor)
    private hms.model.basin.sediment.SedimentModel sedimentModel;

    /** The reach's sediment parameters, in its unit system. */
    public hms.model.basin.sediment.SedimentModel getSedimentModel() {
        if (this.sedimentModel == null) {
            this.sedimentModel = new hms.model.basin.sediment.SedimentModel(getUnitSystem());
        }
        return this.sedimentModel;
    }

    /** The reach's parameters may be edited. */
    public boolean isEditable() {
        return true;
    }
}
