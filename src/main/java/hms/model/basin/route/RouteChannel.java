package hms.model.basin.route;

/**
 * The channel of a reach as its water-quality cells see it over one routing step: for each
 * subreach (numbered from 1) the flow depth (m), the water volume (m3) and the subreach length.
 */
public class RouteChannel {
    private final double[] depth;
    private final double[] volume;
    private final double[] length;
    private int subreach;

    public RouteChannel(int subreaches) {
        this.depth = new double[subreaches];
        this.volume = new double[subreaches];
        this.length = new double[subreaches];
    }

    /** Sets the state of a subreach (numbered from 1) for the current step. */
    public void set(int subreach, double depth, double volume, double length) {
        this.depth[subreach - 1] = depth;
        this.volume[subreach - 1] = volume;
        this.length[subreach - 1] = length;
    }

    /** Positions the channel on a subreach, numbered from 1. */
    public void setSubreach(int subreach) {
        this.subreach = subreach - 1;
    }

    public double getDepth() {
        return this.depth[this.subreach];
    }

    public double getVolume() {
        return this.volume[this.subreach];
    }

    public double getSubreachLength() {
        return this.length[this.subreach];
    }
}
