package hms.model.basin.reservoir;

/** Storage routing of a reservoir, in the unit system of its basin. */
public class ReservoirStorage {
    private boolean metric;

    public boolean isMetric() {
        return this.metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }
}
