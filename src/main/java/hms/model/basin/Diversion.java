/*
 * Splits a diversion element's inflow into a diverted part and a passed-on part, then does the
 * same for sediment and water quality. A run calls setTimeWindow first, which names and windows
 * the inflow, diversion and diverted-sediment series and builds three fresh sediment tables.
 * computeOutflow then stores the given inflow and calls compute, which reads it back, splits it at
 * the maximum diversion, writes both flow series and passes the sediment to the sediment method.
 * computeQuality splits the constituents through a WaterQualityRun, and load and printOwn read and
 * write the element's own records.
 */
package hms.model.basin;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hms.HmsParam;
import hms.loader.ParamRecord;
import hms.model.basin.diversion.DiversionMethod;
import hms.model.basin.diversion.DiversionSedimentMethod;
import hms.model.basin.diversion.EfficiencyDiversionMethod;
import hms.model.basin.sediment.GradeScale;
import hms.model.basin.sediment.SedimentTable;
import hms.model.basin.sediment.SimpleGradeScale;
import hms.model.common.ElementKind;
import hms.model.data.HmsTimeSeries;
import hms.model.data.StringComparators;

import java.io.PrintWriter;
import java.util.List;

/**
 * A diversion: of its inflow it diverts up to its maximum diversion to the element it diverts
 * to, and passes the rest downstream. Its sediment method divides the sediment load likewise.
 */
public class Diversion extends BasinElement implements DiversionElement {
    /**
     * Set by BasinModel.connectDivert; BasinModel's target list puts it after the downstream
     * element, so the diverted series flows here.
     */
    private BasinElement divertTo;
    /**
     * While undefined, compute diverts nothing and passes the whole inflow on.
     */
    private final HmsParam maximumDiversion = new HmsParam();
    /**
     * Null unless the SedimentMethod record names the efficiency method; with null, compute splits
     * only flow.
     */
    private DiversionMethod sedimentMethod;
    private final GradeScale gradeScale = new SimpleGradeScale();
    private final HmsTimeSeries inflow = new HmsTimeSeries();
    private final HmsTimeSeries diversion = new HmsTimeSeries();
    private SedimentTable sedimentInflow;
    private SedimentTable sedimentOutflow;
    /**
     * getSedimentStorage hands out this table, and writeDivertedSediment sums it into the
     * diverted-sediment series.
     */
    private SedimentTable sedimentDiverted;
    /**
     * Minutes, taken from the last setTimeWindow.
     */
    private int interval;
    private boolean changed;

    Diversion(String name) {
        super(name, ElementKind.DIVERSION);
        this.maximumDiversion.setParseMode(3);
    }

    public BasinElement getDivertTo() {
        return this.divertTo;
    }

    void setDivertTo(BasinElement target) {
        this.divertTo = target;
    }

    public DiversionMethod getSedimentMethod() {
        return this.sedimentMethod;
    }

    /** Reads the maximum diversion and the sediment method with its records. */
    public void load(List lines) {
        for (Object o : lines) {
            ParamRecord r = (ParamRecord) o;
            // Records already taken by an earlier reader are skipped, so each record is read once.
            if (r.used) {
                continue;
            }
            if (r.name.equalsIgnoreCase("MaximumDiversion")) {
                this.maximumDiversion.parseString(r.value);
                r.used = true;
            } else if (r.name.equalsIgnoreCase("SedimentMethod")) {
                r.used = true;
                // Any other method name leaves no sediment method.
                this.sedimentMethod = DiversionSedimentMethod.fromName(r.value) == DiversionSedimentMethod.EFFICIENCY
                        ? new EfficiencyDiversionMethod(this) : null;
            }
        }
        // The method's own records are read after the loop, so the SedimentMethod record may sit
        // anywhere in the block.
        if (this.sedimentMethod != null) {
            this.sedimentMethod.readRecords(lines);
        }
    }

    public int getTimeStepMinutes() {
        return this.interval;
    }

    public GradeScale getGradeScale() {
        return this.gradeScale;
    }

    public SedimentTable getSedimentInflow() {
        return this.sedimentInflow;
    }

    public SedimentTable getSedimentOutflow() {
        return this.sedimentOutflow;
    }

    public SedimentTable getSedimentStorage() {
        return this.sedimentDiverted;
    }

    public HmsTimeSeries getInflow() {
        return this.inflow;
    }

    public HmsTimeSeries getDiversion() {
        return this.diversion;
    }

    public String getElementName() {
        return this.name;
    }

    public void setChanged() {
        this.changed = true;
    }

    public boolean isChanged() {
        return this.changed;
    }

    /**
     * Names the flow series in the run's file and sets their window (metric); the sediment tables
     * get one load per interval of it.
     */
    @Override
    public void setTimeWindow(String dssFile, String fPart, HecTime start, HecTime end, int interval) {
        super.setTimeWindow(dssFile, fPart, start, end, interval);
        this.interval = interval;
        prepareSeries(this.inflow, dssFile, StringComparators.getCombinedInflowPath(), fPart, start, end, interval, 2);
        prepareSeries(this.diversion, dssFile, StringComparators.getDivertedFlowPath(), fPart, start, end, interval, 2);
        // One load per interval between series points. For example, 25 points give 24 loads, and
        // an empty window gives 0 rather than -1.
        int loads = Math.max(this.inflow.timeWindowNumber() - 1, 0);
        // Each load is reported at the end of its interval, so the diverted-sediment series starts
        // one interval after start.
        HecTime first = new HecTime(start);
        first.addMinutes(interval);
        prepareSeries(this.divertedSediment, dssFile, StringComparators.getDivertedSedimentPath(), fPart, first, end,
                interval, 2);
        this.divertedSediment.setType("PER-CUM");
        this.divertedSediment.setUnits("TONNES");
        // New tables for each window, so loads from an earlier run don't carry over.
        this.sedimentInflow = new SedimentTable(this.gradeScale, loads, interval);
        this.sedimentOutflow = new SedimentTable(this.gradeScale, loads, interval);
        this.sedimentDiverted = new SedimentTable(this.gradeScale, loads, interval);
        if (this.sedimentMethod != null) {
            this.sedimentMethod.setTimeStep(interval);
        }
    }

    /**
     * Divides the inflow of the window: the diverted flow is the inflow up to the maximum
     * diversion (none when it is not given), the outflow the rest; then the sediment method
     * divides the sediment. Returns 0, the number of sediment parameter problems, or the
     * negative error of a series read or write.
     */
    public int compute() {
        doubleArrayContainer in = new doubleArrayContainer();
        // A negative count is a read error and is returned as it stands.
        int n = this.inflow.read(in);
        if (n < 0) {
            return n;
        }
        double max = this.maximumDiversion.isDefined() ? this.maximumDiversion.getValue() : 0.0;
        double[] diverted = new double[n];
        double[] passed = new double[n];
        for (int i = 0; i < n; i++) {
            // Negative inflow is never diverted. With a maximum of 50: inflow 80 diverts 50 and
            // passes 30; inflow 20 diverts 20 and passes 0; inflow -5 diverts 0 and passes -5.
            diverted[i] = Math.min(Math.max(in.array[i], 0.0), max);
            passed[i] = in.array[i] - diverted[i];
        }
        // Outflow is written only after the diversion write succeeds.
        int error = this.diversion.write(diverted, n, true);
        if (error == 0) {
            error = this.outflow.write(passed, n, true);
        }
        if (error != 0 || this.sedimentMethod == null) {
            return error;
        }
        // A positive problem count is returned instead of computing, so the sediment compute runs
        // only when validation finds nothing.
        int problems = this.sedimentMethod.validate();
        error = problems > 0 ? problems : this.sedimentMethod.compute();
        return error != 0 ? error : writeDivertedSediment();
    }

    // The run's results hold the diverted sediment too
    private final HmsTimeSeries divertedSediment = new HmsTimeSeries();

    /** The sediment load diverted per interval (tonnes, all grain classes), as the last compute wrote it. */
    public HmsTimeSeries getDivertedSediment() {
        return this.divertedSediment;
    }

    private int writeDivertedSediment() {
        // Each interval's diverted load is the sum over all grain classes of that interval's
        // slice.
        double[] loads = new double[this.sedimentDiverted.getTimeCount()];
        for (int k = 0; k < loads.length; k++) {
            for (int i = 0; i < this.sedimentDiverted.getGrainCount(); i++) {
                loads[k] += this.sedimentDiverted.getSlice(k).get(i);
            }
        }
        return this.divertedSediment.write(loads, loads.length, true);
    }

    /** Divides the inflow given. */
    @Override
    public int computeOutflow(double[] inflow) {
        // The inflow must be stored first, because compute reads it back from this series.
        int error = this.inflow.write(inflow, inflow.length, true);
        return error != 0 ? error : compute();
    }

    @Override
    protected void printOwn(PrintWriter out) {
        // Written from the link rather than a stored name, so renaming the target is followed.
        put(out, "Divert To", this.divertTo == null ? null : this.divertTo.getName());
        // An undefined maximum writes no record.
        put(out, "Maximum Diversion", this.maximumDiversion.isDefined() ? this.maximumDiversion : null);
        if (this.sedimentMethod != null) {
            this.sedimentMethod.print(out);
        }
    }

    private final hms.model.basin.waterquality.WaterQualityConstituents additionalConstituents =
            new hms.model.basin.waterquality.WaterQualityConstituents();
    private final hms.model.basin.waterquality.WaterQualityConstituents divertedConstituents =
            new hms.model.basin.waterquality.WaterQualityConstituents();

    /**
     * Under the DiversionElement view, the element's inflow constituents serve as the basin set
     * and its own constituents as the reach set.
     */
    public hms.model.basin.waterquality.WaterQualityConstituents getBasinConstituents() {
        return this.inflowConstituents;
    }

    public hms.model.basin.waterquality.WaterQualityConstituents getReachConstituents() {
        return this.constituents;
    }

    public hms.model.basin.waterquality.WaterQualityConstituents getAdditionalConstituents() {
        return this.additionalConstituents;
    }

    /**
     * BasinModel.computeFlows mixes this set into the divert-to element's inflow constituents.
     */
    public hms.model.basin.waterquality.WaterQualityConstituents getOutflowLinkConstituents() {
        return this.divertedConstituents;
    }

    /** The inflow's constituents go both downstream and with the diverted flow. */
    @Override
    public int computeQuality() {
        // Both output sets are cleared so the run fills them afresh; the additional set is left as
        // it was.
        this.constituents.resetAll();
        this.divertedConstituents.resetAll();
        return new hms.model.basin.waterquality.WaterQualityRun(this).computeStep();
    }
}
