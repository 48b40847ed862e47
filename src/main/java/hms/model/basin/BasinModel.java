package hms.model.basin;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hms.loader.ParameterReader;
import hms.model.ModelComponent;
import hms.model.common.ElementKind;
import hms.model.common.ElementTemplate;
import hms.model.data.HmsTimeSeries;
import hms.model.data.StringComparators;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A basin model: its options and its elements by name, in file order, linked downstream. It
 * writes itself back in the block format the basin loader reads.
 */
public class BasinModel extends ModelComponent {
    /** The version a saved basin file carries; files below version 3 are upgraded on load. */
    public static final String CURRENT_VERSION = "4.0";

    private final Map<String, BasinElement> elements = new LinkedHashMap<>();
    /** Computed states kept by element name; an upgrade discards them. */
    private final Map<String, Object> cachedState = new HashMap<>();
    private final Attributes attributes = new Attributes();
    private String gridCellFile;
    private boolean flowRatioEnabled;
    private boolean computeLocalFlowAtJunctions;
    private boolean allowBlending;
    private boolean missingFlowToZero;
    private boolean upgraded;
    private boolean dirty;
    private boolean saveEnabled = true;
    private boolean writable = true;

    public BasinModel(String name) {
        super(name);
    }

    /**
     * Reads a basin file into a new basin model named name. Returns null when the file can't be
     * read (11050) or holds no basin (11051); records nothing reads are warned about (12050).
     */
    public static BasinModel open(String name, java.io.File file) {
        BasinModel basin = new BasinModel(name);
        int status = new hms.loader.BasinFileLoader().load(file.getPath(), basin, file.getParent(), true);
        return status < 0 ? null : basin;
    }

    public String getGridCellFile() {
        return this.gridCellFile;
    }

    /** The flag tells that the name was already resolved against the basin directory. */
    public void setGridCellFile(String file, boolean resolved) {
        this.gridCellFile = file;
    }

    public void setFlowRatioEnabled(boolean enabled) {
        this.flowRatioEnabled = enabled;
    }

    public void setComputeLocalFlowAtJunctions(boolean compute) {
        this.computeLocalFlowAtJunctions = compute;
    }

    public void setAllowBlending(boolean allow) {
        this.allowBlending = allow;
    }

    public void setMissingFlowToZero(boolean toZero) {
        this.missingFlowToZero = toZero;
    }

    public Attributes getAttributes() {
        return this.attributes;
    }

    /** No default attribute is known yet: only the block's frame is consumed. */
    public void loadDefaultAttributes(List lines) {
        ParameterReader.markFrame(lines);
    }

    /** No schematic property is known yet: only the block's frame is consumed. */
    public void loadSchematicProperties(List lines, String dir) {
        ParameterReader.markFrame(lines);
    }

    public boolean isMetric() {
        return this.unitSystem.equalsIgnoreCase("Metric") || this.unitSystem.equalsIgnoreCase("SI");
    }

    public Map<String, Object> getCachedState() {
        return this.cachedState;
    }

    /** An upgraded basin must be saved in the current version. */
    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
        this.dirty |= upgraded;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setSaveEnabled(boolean enabled) {
        this.saveEnabled = enabled;
    }

    public boolean isWritable() {
        return this.writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    /**
     * Makes an element of the kind and adds it, or returns null when the name is already taken
     * or the kind is not an element kind.
     */
    public BasinElement createElement(String name, ElementKind kind, ElementTemplate template) {
        if (this.elements.containsKey(name)) {
            return null;
        }
        BasinElement element;
        switch (kind) {
        case SUBBASIN:
            element = new Subbasin(name, template);
            break;
        case JUNCTION:
            element = new Junction(name);
            break;
        case REACH:
            element = new Reach(name);
            ((Reach) element).basinModel = this;
            break;
        case DIVERSION:
            element = new Diversion(name);
            break;
        case RESERVOIR:
            element = new ReservoirElement(name);
            break;
        case SOURCE:
            element = new Source(name);
            break;
        case SINK:
            element = new BasinElement(name, kind);
            break;
        default:
            return null;
        }
        this.elements.put(name, element);
        return element;
    }

    public BasinElement getElement(String name) {
        return this.elements.get(name);
    }

    /** The elements of the kind in file order; ANY gives all of them. */
    public List<BasinElement> getElements(ElementKind kind) {
        List<BasinElement> list = new ArrayList<>();
        for (BasinElement e : this.elements.values()) {
            if (kind == ElementKind.ANY || e.getKind() == kind) {
                list.add(e);
            }
        }
        return list;
    }

    /**
     * Finds an element by name. When loose is set (some element was created under another name
     * than its block's), names are matched by the data store's name comparison.
     */
    private BasinElement find(String name, boolean loose) {
        BasinElement e = this.elements.get(name);
        if (e == null && loose) {
            for (BasinElement c : this.elements.values()) {
                if (StringComparators.nameComparator().compare(name, c.getName()) == 0) {
                    return c;
                }
            }
        }
        return e;
    }

    /**
     * Renames the element in its place of the file order; the records naming it (Downstream,
     * Divert To, Auxiliary Flow To) are written from the links, so they follow. Returns false
     * when there is no such element or the new name is empty or another element's.
     */
    public boolean renameElement(String oldName, String newName) {
        BasinElement e = find(oldName, true);
        String name = newName == null ? "" : newName.trim();
        BasinElement other = find(name, true);
        if (e == null || name.isEmpty() || (other != null && other != e)) {
            return false;
        }
        Map<String, BasinElement> order = new LinkedHashMap<>(this.elements);
        this.elements.clear();
        order.forEach((key, element) -> this.elements.put(element == e ? name : key, element));
        e.name = name;
        return true;
    }

    /**
     * Links a diversion to the element it diverts to, or a reservoir to the element taking its
     * auxiliary flow. Returns 0, or -1 when an element is missing or the first is neither kind.
     */
    public int connectDivert(String from, String to, boolean loose) {
        BasinElement start = find(from, loose);
        BasinElement end = find(to, loose);
        if (end == null) {
            return -1;
        }
        if (start instanceof Diversion) {
            ((Diversion) start).setDivertTo(end);
        } else if (start instanceof ReservoirElement) {
            ((ReservoirElement) start).setAuxiliaryFlowTo(end);
        } else {
            return -1;
        }
        return 0;
    }

    /** Links an element to its downstream element. Returns 0, or -1 when either is missing. */
    public int connectDownstream(String from, String to, boolean loose) {
        BasinElement start = find(from, loose);
        BasinElement end = find(to, loose);
        if (start == null || end == null) {
            return -1;
        }
        start.setDownstream(end);
        return 0;
    }

    /** The elements each flows into: downstream, and the diversion or auxiliary-flow target. */
    private static List<BasinElement> targets(BasinElement e) {
        List<BasinElement> list = new ArrayList<>();
        if (e.getDownstream() != null) {
            list.add(e.getDownstream());
        }
        BasinElement second = e instanceof Diversion ? ((Diversion) e).getDivertTo()
                : e instanceof ReservoirElement ? ((ReservoirElement) e).getAuxiliaryFlowTo() : null;
        if (second != null) {
            list.add(second);
        }
        return list;
    }

    /**
     * Computes the flows of a run downstream: each element, once all that flows into it is
     * computed, gets the sum of their outflows (a diversion's diverted flow going to its target)
     * and writes its outflow series in the run's file. Returns 0, the first element error, or -1
     * when links form a loop.
     */
    public int computeFlows(String dssFile, String fPart, HecTime start, HecTime end, int interval) {
        int n = (end.getMinutes() - start.getMinutes()) / interval + 1;
        Map<BasinElement, Integer> pending = new HashMap<>();
        Map<BasinElement, double[]> inflows = new HashMap<>();
        for (BasinElement e : this.elements.values()) {
            pending.putIfAbsent(e, 0);
            inflows.put(e, new double[n]);
            prepareQuality(e, start, end, n, interval);
            for (BasinElement t : targets(e)) {
                pending.merge(t, 1, Integer::sum);
            }
        }
        boolean quality = this.elements.values().stream().anyMatch(BasinElement::hasWaterQuality);
        java.util.ArrayDeque<BasinElement> ready = new java.util.ArrayDeque<>();
        pending.forEach((e, count) -> {
            if (count == 0) {
                ready.add(e);
            }
        });
        int done = 0;
        while (!ready.isEmpty()) {
            BasinElement e = ready.poll();
            done++;
            e.setTimeWindow(dssFile, fPart, start, end, interval);
            if (quality) {
                mix(e.getInflowConstituents(), inflows.get(e), -1);
            }
            int error = e.computeOutflow(inflows.get(e));
            if (error == 0 && quality) {
                error = computeQuality(e);
            }
            if (error != 0) {
                return error;
            }
            List<BasinElement> targets = targets(e);
            for (int k = 0; k < targets.size(); k++) {
                BasinElement t = targets.get(k);
                // The first target is downstream unless there is none; a reservoir's auxiliary
                // flow is not computed yet, so it gives nothing.
                HmsTimeSeries given = k == 0 && e.getDownstream() != null ? e.getOutflowSeries()
                        : e instanceof Diversion ? ((Diversion) e).getDiversion() : null;
                doubleArrayContainer values = new doubleArrayContainer();
                if (given == null || given.read(values) != n) {
                    values.array = new double[n];
                } else if (given.getUnitSystem() != 2) { // a reach writes its outflow in its own units
                    hec.heclib.dss.HecDataConversion.convertDoubleUnits(values.array, n, 220, 120);
                }
                double[] in = inflows.get(t);
                if (quality) { // the target's inflow constituents are loads until it is computed
                    hms.model.basin.waterquality.WaterQualityConstituents part = k == 0 && e.getDownstream() != null
                            ? e.getConstituents() : ((DiversionElement) e).getOutflowLinkConstituents();
                    mix(part, values.array, 1);
                    t.getInflowConstituents().mergeFrom(part);
                    mix(part, values.array, -1);
                }
                for (int i = 0; i < n; i++) {
                    in[i] += values.array[i];
                }
                if (pending.merge(t, -1, Integer::sum) == 0) {
                    ready.add(t);
                }
            }
        }
        return done == this.elements.size() ? 0 : -1;
    }

    /** Area-linked loss methods keep their own area, so the subbasins need no change yet. */
    public void reconcileSubbasins() {
    }

    /** Writes the basin in the current version. Returns false when the file cannot be written. */
    public boolean saveToFile(String path) {
        this.version = CURRENT_VERSION;
        try (PrintWriter out = new PrintWriter(new FileWriter(path))) {
            out.println("Basin: " + this.name);
            BasinElement.put(out, "Description", this.description.isEmpty() ? null : this.description);
            BasinElement.put(out, "Version", this.version);
            int comma = this.lastModified.indexOf(", ");
            if (comma > 0) {
                BasinElement.put(out, "Last Modified Date", this.lastModified.substring(0, comma));
                BasinElement.put(out, "Last Modified Time", this.lastModified.substring(comma + 2));
            }
            BasinElement.put(out, "Unit System", this.unitSystem.isEmpty() ? null : this.unitSystem);
            BasinElement.put(out, "Default DSS File Name",
                    this.defaultDssFileName.isEmpty() ? null : this.defaultDssFileName);
            BasinElement.put(out, "Grid Cell File", this.gridCellFile);
            BasinElement.put(out, "Enable Flow Ratio", yesNo(this.flowRatioEnabled));
            BasinElement.put(out, "Compute Local Flow At Junctions", yesNo(this.computeLocalFlowAtJunctions));
            BasinElement.put(out, "Allow Blending", yesNo(this.allowBlending));
            BasinElement.put(out, "Missing Flow To Zero", yesNo(this.missingFlowToZero));
            if (this.aquaticProperties != null) {
                this.aquaticProperties.writeProperties(out);
            }
            if (this.chemicalProperties != null) {
                this.chemicalProperties.writeChemicalProperties(out);
            }
            out.println("End:");
            out.println();
            for (BasinElement e : this.elements.values()) {
                e.print(out);
            }
        } catch (IOException e) {
            return false;
        }
        this.dirty = false;
        this.upgraded = false;
        return true;
    }

    private static String yesNo(boolean flag) {
        return flag ? "Yes" : "No";
    }

    /** Basin attributes beyond the options above; none is known yet, so it reads nothing. */
    public static class Attributes {
        public void load(List lines) {
        }
    }

    // The basin's property sets and the constituents of a run
    private hms.model.basin.waterquality.AquaticProperties aquaticProperties;
    private hms.model.basin.waterquality.ChemicalProperties chemicalProperties;

    /** The basin's aquatic property set (defaults until the basin file gives one). */
    public hms.model.basin.waterquality.AquaticProperties getAquaticProperties() {
        if (this.aquaticProperties == null) {
            this.aquaticProperties = new hms.model.basin.waterquality.AquaticProperties();
        }
        return this.aquaticProperties;
    }

    public hms.model.basin.waterquality.ChemicalProperties getChemicalProperties() {
        if (this.chemicalProperties == null) {
            this.chemicalProperties = new hms.model.basin.waterquality.ChemicalProperties();
        }
        return this.chemicalProperties;
    }

    /**
     * Reads the basin block's "Aquatic Properties" and "Chemical Properties" sets and validates
     * them (each problem reported with its code). Returns the number of problems.
     */
    public int loadProperties(List lines) {
        int errors = 0;
        for (Object o : lines) {
            hms.loader.ParamRecord r = (hms.loader.ParamRecord) o;
            if (!r.used && r.name.equalsIgnoreCase("AquaticProperties")) {
                r.used = true;
                getAquaticProperties().readProperties(lines);
                errors += this.aquaticProperties.validate();
            } else if (!r.used && r.name.equalsIgnoreCase("ChemicalProperties")) {
                r.used = true;
                getChemicalProperties().readChemicalProperties(lines);
                errors += this.chemicalProperties.validate();
            }
        }
        return errors;
    }

    /** Clears the element's constituents and gives them the run's window. */
    private static void prepareQuality(BasinElement e, HecTime start, HecTime end, int n, int interval) {
        hms.model.basin.waterquality.WaterQualityConstituents[] sets = e instanceof DiversionElement
                ? new hms.model.basin.waterquality.WaterQualityConstituents[] {e.getConstituents(),
                        e.getInflowConstituents(), ((DiversionElement) e).getOutflowLinkConstituents(),
                        ((DiversionElement) e).getAdditionalConstituents()}
                : new hms.model.basin.waterquality.WaterQualityConstituents[] {e.getConstituents(),
                        e.getInflowConstituents()};
        for (hms.model.basin.waterquality.WaterQualityConstituents set : sets) {
            set.resetAll();
            set.setTimeRange(start, end, n);
            set.setTimeStep(interval);
        }
    }

    /**
     * Turns the concentrations of a set into loads (multiplies by the flows, sign 1) or loads into
     * concentrations (divides, sign -1; none without flow), so that the inflows mix by their flows.
     */
    private static void mix(hms.model.basin.waterquality.WaterQualityConstituents set, double[] flows, int sign) {
        for (hms.model.basin.waterquality.AquaticSpeciesType type
                : hms.model.basin.waterquality.AquaticSpeciesType.values()) {
            double[] values = set.getData(type).getValues();
            for (int i = 0; values != null && i < values.length && i < flows.length; i++) {
                values[i] = sign > 0 ? values[i] * flows[i] : flows[i] > 0 ? values[i] / flows[i] : 0;
            }
        }
    }

    /** Computes the element's outflow constituents and writes them in the run's file. */
    private static int computeQuality(BasinElement e) {
        int error = e.computeQuality();
        return error != 0 ? error : e.writeQuality();
    }
}
