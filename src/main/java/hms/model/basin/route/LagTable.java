package hms.model.basin.route;

import hms.loader.ParamRecord;

import java.io.PrintWriter;
import java.util.List;

/**
 * Delays flows by a lag: the recent inflows, newest first. A lag that is not a whole number of
 * intervals gives the value between the two nearest delays, linearly. The flows held are the
 * route's state and are written and read with the basin.
 */
public class LagTable {
    private double[] flows = new double[1];
    private int steps;
    private double fraction;

    public LagTable() {
    }

    public LagTable(LagTable other) {
        this.flows = other.flows.clone();
        this.steps = other.steps;
        this.fraction = other.fraction;
    }

    public void release() {
        this.flows = new double[1];
    }

    /** Sets the delay; the flows held are kept when the table keeps its length. */
    public void configure(int lagMinutes, int intervalMinutes) {
        this.steps = lagMinutes / intervalMinutes;
        this.fraction = (lagMinutes % intervalMinutes) / (double) intervalMinutes;
        int length = this.steps + 2;
        if (this.flows.length != length) {
            double[] kept = new double[length];
            System.arraycopy(this.flows, 0, kept, 0, Math.min(length, this.flows.length));
            this.flows = kept;
        }
    }

    /** Starts a compute; a warm-up keeps the flows held. Returns 0. */
    public int route(boolean warmup) {
        return 0;
    }

    /** Fills the table with one flow, as if it had come in for ever. */
    public void initialize(double flow) {
        java.util.Arrays.fill(this.flows, flow);
    }

    /** Takes in the next inflow and gives the outflow it delays to. */
    public double lookup(double inflow) {
        System.arraycopy(this.flows, 0, this.flows, 1, this.flows.length - 1);
        this.flows[0] = inflow;
        return (1 - this.fraction) * this.flows[this.steps] + this.fraction * this.flows[this.steps + 1];
    }

    public void finish() {
    }

    public int printLag(PrintWriter out) {
        out.println("  Lag Table Number Flows: " + this.flows.length);
        for (double f : this.flows) {
            out.println("  Lag Table Flow: " + f);
        }
        return 0;
    }

    /** Reads the flows from "Lag Table Number Flows" and the "Lag Table Flow" records after it. */
    public int parseTable(List records) {
        int n = -1;
        int i = 0;
        for (Object o : records) {
            ParamRecord r = (ParamRecord) o;
            if (r.used) {
                continue;
            }
            try {
                if (r.name.equalsIgnoreCase("LagTableNumberFlows")) {
                    n = Integer.parseInt(r.value);
                    this.flows = new double[Math.max(n, 1)];
                    r.used = true;
                } else if (r.name.equalsIgnoreCase("LagTableFlow") && i < n) {
                    this.flows[i++] = Double.parseDouble(r.value);
                    r.used = true;
                }
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return 0;
    }
}
