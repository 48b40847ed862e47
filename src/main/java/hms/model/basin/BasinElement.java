package hms.model.basin;

import hec.heclib.util.HecTime;
import hms.HmsParam;
import hms.model.ElementProperties;
import hms.model.common.ElementKind;
import hms.model.data.HmsTimeSeries;
import hms.model.data.StringComparators;

import java.io.PrintWriter;

/**
 * One element of a basin model: its name, kind, downstream link and the attributes every kind
 * may carry. Each kind adds its own keys through printOwn and its load method.
 */
public class BasinElement extends ElementProperties {
    protected String name;
    protected final ElementKind kind;
    protected BasinElement downstream;
    protected HmsParam area;
    protected String observedHydrographGage;
    protected String observedStageGage;
    protected HmsParam referenceFlow;
    protected String referenceFlowLabel;
    protected String referencePicture;
    protected String ratingTableName;
    protected BlendMethod blendMethod;
    protected final BlendSettings blendSettings = new BlendSettings();
    protected final HmsTimeSeries outflow = new HmsTimeSeries();

    protected BasinElement(String name, ElementKind kind) {
        this.name = name;
        this.kind = kind;
    }

    public String getName() {
        return this.name;
    }

    public ElementKind getKind() {
        return this.kind;
    }

    public BasinElement getDownstream() {
        return this.downstream;
    }

    public void setDownstream(BasinElement downstream) {
        this.downstream = downstream;
    }

    public HmsParam getArea() {
        return this.area;
    }

    public void setArea(HmsParam area) {
        this.area = area;
    }

    public void setObservedHydrographGage(String gage) {
        this.observedHydrographGage = gage;
    }

    public void setObservedStageGage(String gage) {
        this.observedStageGage = gage;
    }

    public void setReferenceFlow(HmsParam flow) {
        this.referenceFlow = flow;
    }

    public void setReferenceFlowLabel(String label) {
        this.referenceFlowLabel = label;
    }

    /** The picture file; the flag tells that the name was already resolved against the basin directory. */
    public void setReferencePicture(String file, boolean resolved) {
        this.referencePicture = file;
    }

    public void setRatingTableName(String name) {
        this.ratingTableName = name;
    }

    public void setBlendMethod(BlendMethod method) {
        this.blendMethod = method;
    }

    public BlendSettings getBlendSettings() {
        return this.blendSettings;
    }

    public HmsTimeSeries getOutflowSeries() {
        return this.outflow;
    }

    /** 2 for metric, 1 for English units; elements compute in metric unless they say otherwise. */
    public int getUnitSystem() {
        return 2;
    }

    /** Names the element's series in the run's file (B part the element, F part the run's) and sets their window. */
    public void setTimeWindow(String dssFile, String fPart, HecTime start, HecTime end, int interval) {
        prepareSeries(this.outflow, dssFile, StringComparators.getOutflowPath(), fPart, start, end, interval,
                getUnitSystem());
    }

    /**
     * Computes the outflow of the window from the inflow, the sum of what flows into the
     * element: a junction, sink or reservoir passes it on. Returns 0 or a negative series error.
     */
    public int computeOutflow(double[] inflow) {
        return this.outflow.write(inflow, inflow.length, true);
    }

    /** Writes the element's block in the form the basin loader reads. */
    public void print(PrintWriter out) {
        out.println(this.kind + ": " + this.name);
        put(out, "Description", this.description.isEmpty() ? null : this.description);
        if (this.latitude.isSet()) {
            put(out, "Latitude Degrees", Double.toString(this.latitude.getValue()));
        }
        if (this.longitude.isSet()) {
            put(out, "Longitude Degrees", Double.toString(this.longitude.getValue()));
        }
        put(out, "Canvas X", this.canvas.canvasX);
        put(out, "Canvas Y", this.canvas.canvasY);
        put(out, "From Canvas X", this.canvas.fromCanvasX);
        put(out, "From Canvas Y", this.canvas.fromCanvasY);
        put(out, "Label X", this.canvas.labelX);
        put(out, "Label Y", this.canvas.labelY);
        put(out, "Downstream", this.downstream == null ? null : this.downstream.getName());
        put(out, "Area", this.area);
        put(out, "Observed Hydrograph Gage", this.observedHydrographGage);
        put(out, "Observed Stage Gage", this.observedStageGage);
        put(out, "Reference Flow", this.referenceFlow);
        put(out, "Reference Flow Label", this.referenceFlowLabel);
        put(out, "Reference Picture", this.referencePicture);
        put(out, "Rating Table Name", this.ratingTableName);
        put(out, "Blend Method", this.blendMethod);
        this.blendSettings.print(out);
        printOwn(out);
        out.println("End:");
        out.println();
    }

    /** Writes the kind's own records; the base kind has none. */
    protected void printOwn(PrintWriter out) {
    }

    /** Names a series of the element in the run's file and sets its window, in the element's units. */
    protected void prepareSeries(HmsTimeSeries s, String dssFile, String cPart, String fPart,
            HecTime start, HecTime end, int interval, int unitSystem) {
        s.setDSSFileName(dssFile);
        s.setBPart(this.name);
        s.setCPart(cPart);
        s.setFPart(fPart);
        s.setStartTime(start);
        s.setEndTime(end);
        s.setInterval(interval);
        s.setLocalUnitSystem(unitSystem);
        s.setUnits(unitSystem == 1 ? "CFS" : "CMS"); // the flows were stored without units
    }

    /** Writes "key: value" unless the value is unset; parameters in the US number format. */
    protected static void put(PrintWriter out, String key, Object value) {
        if (value instanceof HmsParam) {
            value = ((HmsParam) value).formatValue(3);
        }
        if (value != null) {
            out.println("     " + key + ": " + value);
        }
    }

    // The constituents of what flows in and out of the element
    protected final hms.model.basin.waterquality.WaterQualityConstituents constituents =
            new hms.model.basin.waterquality.WaterQualityConstituents();
    protected final hms.model.basin.waterquality.WaterQualityConstituents inflowConstituents =
            new hms.model.basin.waterquality.WaterQualityConstituents();

    /** The constituents of the element's outflow, one value per step of the run. */
    public hms.model.basin.waterquality.WaterQualityConstituents getConstituents() {
        return this.constituents;
    }

    /** The constituents flowing in, merged from the elements upstream. */
    public hms.model.basin.waterquality.WaterQualityConstituents getInflowConstituents() {
        return this.inflowConstituents;
    }

    /** The unit system the constituents are given in. */
    public int getPeriod() {
        return getUnitSystem();
    }

    /** Gives the outflow constituents; an element without kinetics passes its inflow on. Returns 0 or an error. */
    public int computeQuality() {
        this.constituents.resetAll();
        this.constituents.copyFrom(this.inflowConstituents);
        return 0;
    }

    private final java.util.List<HmsTimeSeries> qualitySeries = new java.util.ArrayList<>();

    /** The constituent series the last run wrote, for the run's results. */
    public java.util.List<HmsTimeSeries> getQualitySeries() {
        return this.qualitySeries;
    }

    /** Writes the outflow constituents to the run's file (one series per species, MG/L; zeros when none given). */
    public int writeQuality() {
        this.qualitySeries.clear();
        for (hms.model.basin.waterquality.AquaticSpeciesType type
                : hms.model.basin.waterquality.AquaticSpeciesType.values()) {
            this.constituents.getData(type).prepare();
            double[] values = this.constituents.getData(type).getValues();
            HmsTimeSeries s = new HmsTimeSeries(this.outflow);
            s.setCPart(this.constituents.getData(type).getDescriptor().getPath());
            s.setDescriptor(this.constituents.getData(type).getDescriptor());
            s.setUnits("MG/L");
            this.qualitySeries.add(s);
            int error = s.write(values, Math.min(values.length, this.outflow.timeWindowNumber()), true);
            if (error != 0) {
                return error;
            }
        }
        return 0;
    }

    /** True when the element has a water-quality method of its own. */
    public boolean hasWaterQuality() {
        return false;
    }
}
