package hms.model.basin;

import hms.loader.ParamRecord;
import hms.model.common.ElementKind;

import java.io.PrintWriter;
import java.util.List;

/** A reach: it routes its inflow by the route its block names, in the basin's unit system. */
public class Reach extends BasinElement {
    private RouteType routeType = RouteType.DEFAULT;
    private boolean metric;

    Reach(String name) {
        super(name, ElementKind.REACH);
    }

    public RouteType getRouteType() {
        return this.routeType;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    /** 2 for metric, 1 for English units. */
    public int getUnitSystem() {
        return this.metric ? 2 : 1;
    }

    /** Reads the "Route" record. */
    public void load(List lines) {
        for (Object o : lines) {
            ParamRecord r = (ParamRecord) o;
            if (!r.used && r.name.equalsIgnoreCase("Route")) {
                this.routeType = RouteType.fromName(r.value);
                r.used = true;
            }
        }
    }

    @Override
    protected void printOwn(PrintWriter out) {
        put(out, "Route", this.routeType);
    }
}
