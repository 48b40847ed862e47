package hms.model.basin;

import hec.heclib.util.doubleArrayContainer;
import hms.model.common.ElementKind;
import hms.model.data.HmsTimeSeries;

/**
 * A source: flow that enters the basin, by its flow method a constant flow or a gage's series.
 * The flow method is set on the element (the file gives a source no keys of its own).
 */
public class Source extends BasinElement {
    private SourceFlowMethod flowMethod = SourceFlowMethod.ZERO_FLOW;
    private double constantFlow;
    private final HmsTimeSeries gage = new HmsTimeSeries();

    Source(String name) {
        super(name, ElementKind.SOURCE);
    }

    public SourceFlowMethod getFlowMethod() {
        return this.flowMethod;
    }

    public void setFlowMethod(SourceFlowMethod method) {
        this.flowMethod = method;
    }

    public void setConstantFlow(double flow) {
        this.constantFlow = flow;
    }

    /** The gage series, by its file and pathname; read over the run's window. */
    public void setFlowGage(String dssFile, String pathname) {
        this.gage.setDSSFileName(dssFile);
        this.gage.setPathname(pathname);
    }

    /** The flow of the method, added to any inflow. Returns 0 or a negative series error. */
    @Override
    public int computeOutflow(double[] inflow) {
        double[] flow = new double[inflow.length];
        if (this.flowMethod == SourceFlowMethod.GAGE_FLOW) {
            this.gage.setStartTime(this.outflow.startTime());
            this.gage.setEndTime(this.outflow.endTime());
            this.gage.setInterval(this.outflow.interval());
            doubleArrayContainer read = new doubleArrayContainer();
            int n = this.gage.read(read);
            if (n < 0) {
                return n;
            }
            flow = read.array;
        } else if (this.flowMethod == SourceFlowMethod.CONSTANT_FLOW) {
            java.util.Arrays.fill(flow, this.constantFlow);
        }
        for (int i = 0; i < flow.length; i++) {
            flow[i] += inflow[i];
        }
        return super.computeOutflow(flow);
    }
}
