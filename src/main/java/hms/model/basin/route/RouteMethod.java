package hms.model.basin.route;

import hec.heclib.util.HecTime;
import hms.HmsParam;
import hms.model.data.DataEvent;
import hms.model.data.PairedDataType;

import java.io.PrintWriter;
import java.util.List;

/**
 * The channel method of a route: the storage, flow and area parameters of its channel. A new
 * method takes these over from the method it replaces.
 */
public abstract class RouteMethod {
    protected Route route;
    protected HmsParam storage = new HmsParam();
    protected HmsParam flow = new HmsParam();
    protected HmsParam area = new HmsParam();

    protected RouteMethod(Route route, RouteMethod source) {
        this.route = route;
        if (source != null) {
            copyStateFrom(source);
        }
    }

    public abstract MethodType getType();

    public void release() {
        this.route = null;
    }

    /** The number of paired-data uses of the table; a channel method uses none. */
    public int pairCount(String fromPath, String fromFile, PairedDataType type) {
        return 0;
    }

    public int pairCount(String fullPath, PairedDataType type) {
        return 0;
    }

    public void setTimeStep(int minutes) {
        this.storage.setTimeStep(minutes);
        this.flow.setTimeStep(minutes);
    }

    /** The number of problems with the parameters. */
    public int validate() {
        return 0;
    }

    public boolean checkTimeSeries(HecTime start, String seriesName) {
        return false;
    }

    public HmsParam getStorage() {
        return this.storage;
    }

    public HmsParam getFlow() {
        return this.flow;
    }

    public HmsParam getArea() {
        return this.area;
    }

    public void copyStateFrom(RouteMethod source) {
        this.storage = new HmsParam(source.storage);
        this.flow = new HmsParam(source.flow);
        this.area = new HmsParam(source.area);
    }

    public void printRoute(PrintWriter out) {
        out.println("     Channel: " + getType());
    }

    public int parseTable(List records) {
        return 0;
    }

    public void applyData(DataEvent evt) {
    }
}
