package hms.model.basin;

import hms.loader.ParamRecord;
import hms.model.basin.reservoir.ReservoirOutlet;
import hms.model.basin.reservoir.ReservoirStorage;
import hms.model.common.ElementKind;

import java.io.PrintWriter;
import java.util.List;

/**
 * A reservoir: it routes by storage or through outlets, and may send auxiliary flow to another
 * element.
 */
public class ReservoirElement extends BasinElement {
    private RouteMethod routeType = RouteMethod.NONE;
    private Object routing;
    private BasinElement auxiliaryFlowTo;

    ReservoirElement(String name) {
        super(name, ElementKind.RESERVOIR);
    }

    public RouteMethod getRouteType() {
        return this.routeType;
    }

    /** The routing of the route type: a ReservoirStorage, a ReservoirOutlet or null. */
    public Object getElement() {
        return this.routing;
    }

    public BasinElement getAuxiliaryFlowTo() {
        return this.auxiliaryFlowTo;
    }

    void setAuxiliaryFlowTo(BasinElement target) {
        this.auxiliaryFlowTo = target;
    }

    /** Reads the "Route" record and makes the routing it names. */
    public void load(List lines) {
        for (Object o : lines) {
            ParamRecord r = (ParamRecord) o;
            if (!r.used && r.name.equalsIgnoreCase("Route")) {
                this.routeType = RouteMethod.fromName(r.value);
                r.used = true;
            }
        }
        if (this.routeType == RouteMethod.RESERVOIR_STORAGE) {
            this.routing = new ReservoirStorage();
        } else if (this.routeType == RouteMethod.RESERVOIR_OUTLET) {
            this.routing = new ReservoirOutlet();
        } else {
            this.routing = null;
        }
    }

    @Override
    protected void printOwn(PrintWriter out) {
        put(out, "Route", this.routeType);
        put(out, "Auxiliary Flow To",
                this.auxiliaryFlowTo == null ? null : this.auxiliaryFlowTo.getName());
    }
}
