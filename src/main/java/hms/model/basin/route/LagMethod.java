package hms.model.basin.route;

import hms.HmsParam;

/** A channel routed by lag: its height, width and discharge, and the flows of a compute. */
public class LagMethod extends RouteMethod {
    private HmsParam height = new HmsParam();
    private HmsParam width = new HmsParam();
    private HmsParam discharge = new HmsParam();

    public LagMethod(Route route, RouteMethod source) {
        super(route, source);
    }

    public LagMethod(Route route, LagMethod source) {
        super(route, source);
        this.height = new HmsParam(source.height);
        this.width = new HmsParam(source.width);
        this.discharge = new HmsParam(source.discharge);
    }

    @Override
    public MethodType getType() {
        return MethodType.LAG;
    }

    /** Before a compute: the lag's flows are the route's lag table, so the method has none to clear. */
    public void resetLag() {
    }

    public HmsParam getHeight() {
        return this.height;
    }

    public HmsParam getWidth() {
        return this.width;
    }

    public HmsParam getDischarge() {
        return this.discharge;
    }
}
