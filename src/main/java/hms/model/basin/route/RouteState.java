package hms.model.basin.route;

/**
 * The storage a route holds over a compute: each step adds the mean inflow less the mean outflow
 * over the step (trapezoids), from values {inflow, outflow} per step.
 */
public class RouteState {
    private int valuesPerStep = 2;
    private double[] previous;
    private double storage;

    public void setValuesPerStep(int valuesPerStep) {
        this.valuesPerStep = valuesPerStep;
    }

    /** A step of dt seconds ending with values; the first call (dt 0) only sets the start. */
    public void computeFlow(double dt, double[] values) {
        if (this.previous != null && dt > 0) {
            this.storage += dt * 0.5 * ((this.previous[0] + values[0]) - (this.previous[1] + values[1]));
        }
        this.previous = java.util.Arrays.copyOf(values, this.valuesPerStep);
    }

    /** The volume stored: flow units times seconds. */
    public double getStorage() {
        return this.storage;
    }
}
