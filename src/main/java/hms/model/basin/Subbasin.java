package hms.model.basin;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;

import hms.HmsParam;
import hms.model.ElementProperties;
import hms.model.basin.baseflow.BaseflowKind;
import hms.model.basin.baseflow.BaseflowMethod;
import hms.model.basin.canopy.CanopyKind;
import hms.model.basin.canopy.CanopyMethod;
import hms.model.basin.constraint.Constraints;
import hms.model.basin.loss.LossRateMethod;
import hms.model.basin.loss.AreaLinkedLoss;
import hms.model.basin.loss.LossComponent;
import hms.model.basin.loss.LossKind;
import hms.model.basin.sediment.ErosionKind;
import hms.model.basin.sediment.ErosionMethod;
import hms.model.basin.storage.StorageComponent;
import hms.model.basin.surface.SurfaceKind;
import hms.model.basin.surface.SurfaceMethod;
import hms.model.basin.transform.TransformKind;
import hms.model.basin.transform.TransformMethod;
import hms.model.basin.waterquality.SubbasinWaterQualityMethod;
import hms.model.common.ElementKind;
import hms.model.common.ElementTemplate;
import hms.model.data.DataDescriptor;
import hms.model.data.HmsTimeSeries;
import hms.model.meteorology.MeteorologyMethod;
import hms.model.meteorology.NoTemperatureMethod;
import hms.model.meteorology.SubbasinRun;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A subbasin: its area, flow ratio and the method kinds its block names. Of the kinds written so
 * far only the area-linked loss has a method; every other select returns null and leaves the
 * method's records to the warning.
 */
public class Subbasin extends BasinElement implements BasinMethodProvider {
    private HmsParam flowRatio;
    private String observedSweGage;
    /** The method kind selected per file key, written back in this order. */
    private final Map<String, Object> kinds = new LinkedHashMap<>();

    Subbasin(String name, ElementTemplate template) {
        super(name, ElementKind.SUBBASIN);
        remember("Loss Rate", template.getLossKind());
        remember("Transform", template.getTransformKind());
        remember("Baseflow", template.getBaseflowKind());
    }

    private <T> T remember(String key, Object kind) {
        if (kind != null) {
            this.kinds.put(key, kind);
        }
        return null;
    }

    public void setFlowRatio(HmsParam ratio) {
        this.flowRatio = ratio;
    }

    public void setObservedSweGage(String gage) {
        this.observedSweGage = gage;
    }

    public Object getKind(String key) {
        return this.kinds.get(key);
    }

    public CanopyMethod selectCanopy(CanopyKind kind) {
        return remember("Canopy", kind);
    }

    public CanopyMethod selectSecondCanopy(CanopyKind kind) {
        return remember("Canopy 2", kind);
    }

    public SurfaceMethod selectSurface(SurfaceKind kind) {
        return remember("Surface", kind);
    }

    public SurfaceMethod selectSecondSurface(SurfaceKind kind) {
        return remember("Surface 2", kind);
    }

    public LossRateMethod selectLossRate(LossKind kind) {
        remember("Loss Rate", kind);
        return this.loss = kind == LossKind.AREA_LINKED ? new AreaLinkedLoss() : null;
    }

    public LossRateMethod selectSecondLossRate(LossKind kind) {
        return remember("Loss Rate 2", kind);
    }

    public TransformMethod selectTransform(TransformKind kind) {
        return remember("Transform", kind);
    }

    public BaseflowMethod selectBaseflow(BaseflowKind kind) {
        return remember("Baseflow", kind);
    }

    public ErosionMethod selectErosion(ErosionKind kind) {
        return remember("Erosion", kind);
    }

    /** Makes the ZERO method (a subbasin gives no constituents); the other kinds are a source's. */
    public SubbasinWaterQualityMethod selectWaterQuality(SubbasinQualityMethod kind) {
        this.waterQuality = kind == SubbasinQualityMethod.ZERO
                ? new hms.model.basin.waterquality.ZeroWaterQuality(this) : null;
        return this.waterQuality != null ? this.waterQuality : remember("Water Quality", kind);
    }

    @Override
    protected void printOwn(PrintWriter out) {
        put(out, "Flow Ratio", this.flowRatio);
        put(out, "Observed SWE Gage", this.observedSweGage);
        for (Map.Entry<String, Object> e : this.kinds.entrySet()) {
            put(out, e.getKey(), e.getValue());
        }
        if (this.loss != null) {
            this.loss.print(out);
        }
        if (this.waterQuality != null) {
            this.waterQuality.writeReport(out);
        }
    }

    /** The loss-rate method the block selects (null: no loss); storage and constraints have one kind. */
    private LossRateMethod loss;

    private final StorageComponent storage = new StorageComponent();
    private final LossComponent noLoss = new LossComponent();
    private final Constraints constraints = new Constraints();

    public StorageComponent getStorage() {
        return this.storage;
    }

    public LossComponent getLoss() {
        return this.loss != null ? this.loss : this.noLoss;
    }

    public Constraints getAccumulator() {
        return this.constraints;
    }

    public boolean isCancelled() {
        return ElementProperties.isStopRequested();
    }

    private SubbasinRun run;
    private final List<HmsTimeSeries> results = new ArrayList<>();

    public SubbasinRun getRun() {
        return this.run;
    }

    /**
     * Computes the subbasin's series over the window from its precipitation in the run: the
     * surface storage, the stepper, the loss and the constraints substep by substep. The loss and
     * the excess per interval go to the DSS file, B part the subbasin, F part the run.
     *
     * @return 0, or the solver's error (-2 when the run is stopped)
     */
    public int computeSeries(SubbasinRun run, String dssFile, String fPart, HecTime start, HecTime end, int interval) {
        this.run = run;
        // A run's meteorologic model gives no temperature (its temperature mode is NONE).
        this.meteorology = new NoTemperatureMethod(getName());
        LossComponent loss = getLoss();
        Constraints constraints = getAccumulator();
        loss.setOutput(DataDescriptor.fromIndex(21), dssFile, getName(), fPart, start, end, interval);
        constraints.setOutput(DataDescriptor.fromIndex(20), dssFile, getName(), fPart, start, end, interval);
        this.results.clear();
        this.results.add(loss.getOutput());
        this.results.add(constraints.getOutput());
        ComputeSeries series = new ComputeSeries(this);
        int status = series.runAll(true);
        if (status >= 0) {
            status = series.runPeriod(start, end);
        }
        series.dispose();
        return status;
    }

    /** The series of the last compute: loss and excess. */
    public List<HmsTimeSeries> getResults() {
        return this.results;
    }

    // The compute through ComputeSeries
    private MeteorologyMethod meteorology;
    private boolean metric;

    public MeteorologyMethod getMeteorologyMethod() {
        return this.meteorology;
    }

    /** A subbasin changes only by reading its block, which makes a new subbasin. */
    public boolean isModified() {
        return false;
    }

    public StorageComponent copyOf(StorageComponent storage) {
        return (StorageComponent) storage.copy();
    }

    public LossComponent copyOf(LossComponent loss) {
        return (LossComponent) loss.copy();
    }

    public hms.model.basin.constraint.Accumulator copyOf(hms.model.basin.constraint.Accumulator constraints) {
        return (hms.model.basin.constraint.Accumulator) constraints.copy();
    }

    /** The area is in km2 in a metric basin, else in mi2. */
    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    private boolean gridded;
    private GridElement gridElement;
    private ElementSpec spec;

    public boolean isGridded() {
        return this.gridded;
    }

    /** A GriddedSubbasin block makes the subbasin gridded. */
    public void setGridded(boolean gridded) {
        this.gridded = gridded;
    }

    public GridElement getGridElement() {
        if (this.gridElement == null) {
            this.gridElement = new GridElement(this);
        }
        return this.gridElement;
    }

    public void setSpec(ElementSpec spec) {
        this.spec = spec;
    }

    /**
     * A gridded subbasin gives the flows its cells computed (plus any inflow). Another subbasin
     * (its transform None) gives its excess of each interval as the mean flow over the interval, at
     * the interval's end.
     */
    @Override
    public int computeOutflow(double[] inflow) {
        if (this.gridded && this.gridElement != null && this.gridElement.isComputed()) {
            double[] flows = this.gridElement.getFlows();
            for (int i = 0; i < inflow.length && i < flows.length; i++) {
                inflow[i] += flows[i];
            }
        } else if (!this.gridded && this.constraints.getOutput() != null && this.area != null) {
            doubleArrayContainer excess = new doubleArrayContainer();
            int n = this.constraints.getOutput().read(excess);
            double m2 = this.area.getValue() * (this.metric ? 1.0E6 : 2.589988110336E6);
            for (int i = 0; i < n && i + 1 < inflow.length; i++) {
                inflow[i + 1] += excess.array[i] / 1000.0 * m2 / (this.outflow.interval() * 60.0);
            }
        }
        return super.computeOutflow(inflow);
    }

    private SubbasinWaterQualityMethod waterQuality;

    /** The subbasin's method gives its constituents. */
    @Override
    public int computeQuality() {
        return this.waterQuality == null ? super.computeQuality() : this.waterQuality.updateAquaticStates();
    }

    @Override
    public boolean hasWaterQuality() {
        return this.waterQuality != null;
    }
}
