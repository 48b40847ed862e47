/*
 * A route's circular (pipe) channel method that holds one flow-rate parameter and reports its type
 * as CIRCULAR.
 */
package hms.model.basin.route;

import hms.HmsParam;

/** A circular (pipe) channel and its flow rate. */
public class CircularMethod extends RouteMethod {
    private HmsParam rate = new HmsParam();

    /**
     * From any other route method, the rate starts as a fresh parameter.
     */
    public CircularMethod(Route route, RouteMethod source) {
        super(route, source);
    }

    public CircularMethod(Route route, CircularMethod source) {
        super(route, source);
        // A new HmsParam, so the copy never shares the source's rate object.
        this.rate = new HmsParam(source.rate);
    }

    @Override
    public MethodType getType() {
        return MethodType.CIRCULAR;
    }

    public HmsParam getRate() {
        return this.rate;
    }
}
