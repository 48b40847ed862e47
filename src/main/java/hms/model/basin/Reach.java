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

    Reach(String name) {
        super(name, ElementKind.REACH);
    }

    public RouteType getRouteType() {
        return this.route == null ? RouteType.DEFAULT : this.route.getRouteType();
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

    /** Nothing cancels a reach's routing once it has started. */
    public boolean isCanceled() {
        return false;
    }

    /** Reads the "Route" record, makes the route it names and lets it read its records. */
    public void load(List lines) {
        for (Object o : lines) {
            ParamRecord r = (ParamRecord) o;
            if (!r.used && r.name.equalsIgnoreCase("Route")) {
                r.used = true;
                this.route = RouteType.fromName(r.value) == RouteType.LAG
                        ? new LagRoute(this, this.inflow, this.outflow) : null;
            }
        }
        if (this.route != null) {
            this.route.parseInput(lines);
        }
        getSedimentModel().load(lines);
        loadWaterQuality(lines);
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
        int problems = this.route.validate();
        if (problems > 0) {
            return problems;
        }
        this.route.route(false);
        int error = this.route.routeSeries();
        this.modified = false;
        return error;
    }

    /** Routes the inflow given (m3/s), written in the reach's units. */
    @Override
    public int computeOutflow(double[] inflow) {
        hec.heclib.dss.HecDataConversion.convertDoubleUnits(inflow, inflow.length, 120,
                getUnitSystem() == 2 ? 120 : 220);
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
        if (this.waterQuality != null) {
            this.waterQuality.write(out);
        }
    }

    // For the reach's sediment editor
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

    /** The water temperature (deg C) of the kinetics: a lag reach has none of its own, so the coefficients' reference. */
    private static final double WATER_TEMPERATURE = 20.0;
    /** The flow depth (m) of the kinetics: a lag reach has no geometry. */
    private static final double DEPTH = 1.0;
    BasinModel basinModel;
    private hms.model.basin.waterquality.WaterQualityModel waterQuality;
    private final hms.model.basin.sediment.GradeScale gradation = new hms.model.basin.sediment.SimpleGradeScale();

    /** The basin's aquatic and chemical property sets. */
    public BasinModel getBasinProperties() {
        return this.basinModel;
    }

    public hms.model.basin.sediment.GradeScale getGradation() {
        return this.gradation;
    }

    public hms.model.basin.waterquality.WaterQualityConstituents getOutflowConstituents() {
        return this.constituents;
    }

    /** The outflow series: the run's window and interval. */
    public HmsTimeSeries getTimeWindow() {
        return this.outflow;
    }

    public boolean isComputable() {
        return this.route != null;
    }

    /** The reach's water-quality model, or null when its block has none. */
    public hms.model.basin.waterquality.WaterQualityModel getWaterQuality() {
        return this.waterQuality;
    }

    /**
     * Makes the water-quality model when the block has a "Water Quality" sub-block, and lets it read it;
     * the model takes the basin's unit system when it is made (the loader sets the reach's only later).
     */
    private void loadWaterQuality(List lines) {
        for (Object o : lines) {
            ParamRecord r = (ParamRecord) o;
            if (!r.used && r.name.equalsIgnoreCase("WaterQuality")) {
                r.used = true;
                setMetric(this.basinModel.isMetric());
                this.waterQuality = new hms.model.basin.waterquality.WaterQualityModel(this);
                this.waterQuality.read(lines);
            }
        }
    }

    /**
     * Routes the inflow constituents through the kinetics of one well-mixed cell, step by step
     * over the run: the cell holds the reach's inflow over the lag (its "length" is the lag in
     * seconds, so that a step moves step/lag of the cell's mass on). Without a model the
     * constituents pass through.
     */
    @Override
    public int computeQuality() {
        if (this.waterQuality == null) {
            return super.computeQuality();
        }
        this.waterQuality.getAquaticProperties().setUnitSystem(getUnitSystem());
        if (this.waterQuality.validate() > 0) {
            return -1;
        }
        int n = this.outflow.timeWindowNumber();
        double step = 60.0 * this.outflow.interval();
        double lag = this.route instanceof LagRoute ? 60.0 * ((LagRoute) this.route).getLag().getValue() : step;
        hec.heclib.util.doubleArrayContainer flows = new hec.heclib.util.doubleArrayContainer();
        if (n < 2 || this.inflow.read(flows) != n) {
            return -1;
        }
        double[] times = new double[n];
        for (int i = 0; i < n; i++) {
            times[i] = i * step;
        }
        for (hms.model.basin.waterquality.AquaticSpeciesType type
                : hms.model.basin.waterquality.AquaticSpeciesType.values()) {
            this.inflowConstituents.getData(type).prepare();
        }
        hms.model.basin.route.RouteChannel channel = new hms.model.basin.route.RouteChannel(1);
        channel.set(1, DEPTH, volume(flows.array[0], lag), lag);
        channel.setSubreach(1);
        this.waterQuality.setChannel(channel);
        this.waterQuality.initializeModels();
        this.waterQuality.initializeSpecies(times);
        this.waterQuality.updateCells(1);
        hms.model.basin.sediment.GradeSlice noSediment = new hms.model.basin.sediment.GradeSlice(this.gradation);
        HecTime from = new HecTime(this.outflow.startTime());
        for (int i = 0; i + 1 < n; i++) {
            HecTime to = new HecTime(from);
            to.addMinutes(this.outflow.interval());
            channel.set(1, DEPTH, volume(flows.array[i + 1], lag), lag);
            this.waterQuality.computeCell(0, step, from, to, WATER_TEMPERATURE);
            this.waterQuality.routeSpecies(0, i, step, noSediment, noSediment);
            from = to;
        }
        this.waterQuality.updateSpeciesState();
        return 0;
    }

    /** The water the cell holds: the flow over the lag, at least a little so concentrations stay defined. */
    private static double volume(double flow, double lag) {
        return Math.max(flow, 1.0e-6) * lag;
    }

    @Override
    public boolean hasWaterQuality() {
        return this.waterQuality != null;
    }
}
