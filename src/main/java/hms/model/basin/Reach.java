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
        getSedimentModel().setUnitSystem(getUnitSystem());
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
        getSedimentModel().load(lines);
    }

    @Override
    protected void printOwn(PrintWriter out) {
        put(out, "Route", this.routeType);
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
