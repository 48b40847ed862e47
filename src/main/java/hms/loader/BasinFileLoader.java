/*
 * Reads a basin parameter file block by block into a BasinModel, then links its elements and
 * finishes the model. load checks that the first block is the Basin header and hands it to
 * applyFlagOptions. Each later block is either a basin-wide section or an element, which is
 * created from a shared ElementTemplate and filled by kind-specific helpers. Every handler
 * consumes records by setting their used flag, and reportUnknownKeys then warns about and counts
 * whatever is left, so handlers must always run before the report. Downstream, DivertTo and
 * AuxiliaryFlowTo targets are only recorded during the read and are connected in connectLinks
 * afterwards.
 */
package hms.loader;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hms.model.common.ElementTemplate;
import hms.model.basin.Reach;
import hms.model.basin.RouteMethod;
import hms.model.basin.BlendMethod;
import hms.model.basin.SubbasinQualityMethod;
import hms.model.basin.BasinModel;
import hms.model.basin.Junction;
import hms.model.basin.BasinElement;
import hms.model.basin.ReservoirElement;
import hms.model.basin.SoilMoistureUnit;
import hms.model.basin.Diversion;
import hms.model.basin.reservoir.ReservoirOutlet;
import hms.model.basin.reservoir.ReservoirStorage;
import hms.model.data.DataStore;
import hms.model.data.StringComparators;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BasinFileLoader extends ParameterFileLoader {
    /**
     * Maps each block's name to the value of its Downstream record; a later record under the same
     * key overwrites an earlier one, so at most one downstream link per name survives.
     */
    protected Map downstreamMap = new HashMap(20);
    /**
     * Maps a diversion's or reservoir's block name to its DivertTo or AuxiliaryFlowTo target;
     * keyed by name like downstreamMap, so each element keeps at most one target.
     */
    protected Map divertMap = new HashMap(5);
    protected BasinModel basin;
    protected BasinElement element;
    /**
     * The name written after the block's header, which can differ from the created element's
     * getName(); the link maps are keyed by this value.
     */
    protected String elementName;
    /**
     * Holds the loss, transform, baseflow and route kinds passed to createElement. It is created
     * once per load and only loadLossMethods updates it, so a kind set by one subbasin or junction
     * block stays in effect for later blocks that do not name their own.
     */
    protected ElementTemplate template;
    /**
     * Reset at the start of each load and overwritten by every area-linked loss method loaded; at
     * the end it decides, together with the caller's flag, whether reconcileSubbasins runs.
     */
    private boolean lossrateFlag;
    private boolean namesChanged = false;

    public BasinFileLoader() {
    }

    /**
     * Consumes the Basin header block: first the flag keys below, then the shared component
     * attributes, the basin's attribute set and its property sets, and last a report of any header
     * record still unused.
     */
    private int applyFlagOptions(String dir) {
        int status = 0;
        int size = this.lines.size();
        for (int i = 0; i < size; i++) {
            this.currentLine = (ParamRecord) this.lines.get(i);
            if (this.currentLine.used) {
                continue;
            }
            // MapFile is only marked used so it is not reported; its value is not stored.
            if (this.currentLine.name.compareToIgnoreCase("MapFile") == 0) {
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase(
                    "GridCellFile") == 0) {
                // Relative GridCellFile paths are resolved against dir, the basin directory passed
                // by load.
                String fname = ParameterReader.resolvePath(dir,
                        this.currentLine.value);
                this.basin.setGridCellFile(fname, true);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase(
                    "EnableFlowRatio") == 0) {
                // Any value other than a case-insensitive Yes turns the option off, so "yes"
                // enables it and "Y" disables it; the same rule holds for the three flags below.
                if (this.currentLine.value.compareToIgnoreCase("Yes") == 0)
                    this.basin.setFlowRatioEnabled(true);
                else
                    this.basin.setFlowRatioEnabled(false);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase(
                    "ComputeLocalFlowAtJunctions") == 0) {
                if (this.currentLine.value.compareToIgnoreCase("Yes") == 0)
                    this.basin.setComputeLocalFlowAtJunctions(true);
                else
                    this.basin.setComputeLocalFlowAtJunctions(false);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase(
                    "AllowBlending") == 0) {
                if (this.currentLine.value.compareToIgnoreCase("Yes") == 0)
                    this.basin.setAllowBlending(true);
                else
                    this.basin.setAllowBlending(false);
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase(
                    "MissingFlowToZero") == 0) {
                if (this.currentLine.value.compareToIgnoreCase("Yes") == 0)
                    this.basin.setMissingFlowToZero(true);
                else
                    this.basin.setMissingFlowToZero(false);
                this.currentLine.used = true;
            }
        }
        // These run after the flag keys; reportUnknownKeys must come last so it counts only
        // records that none of them handled.
        loadBasinAttributes(this.basin);
        this.basin.getAttributes().load(this.lines);
        this.basin.loadProperties(this.lines); // the water-quality property sets, validated
        reportUnknownKeys(this.basin);
        return status;
    }

    /**
     * Returns -1 when the file cannot be opened or its first block is missing or not a Basin
     * header, otherwise errorCount, the number of records reported as unknown. Resetting the
     * count, the maps and both flags first lets one loader instance be reused for several files.
     * The post-load steps (version upgrade, unit propagation, subbasin reconciliation, saving) run
     * only when that count is zero, so one unknown key in any block skips all of them.
     */
    public int load(String filepath, BasinModel basinModel, String bpath,
            boolean isAdjustFollowAreaToDrainage) {
        this.errorCount = 0;
        this.downstreamMap.clear();
        this.divertMap.clear();
        this.lossrateFlag = false;
        this.namesChanged = false;

        this.basin = basinModel;
        this.template = new ElementTemplate(DataStore.getInstance()
                .getDataSource());

        // openReader has already reported the problem when it returns null.
        BufferedReader reader = openReader(filepath);
        if (reader == null) {
            return -1;
        }

        // Each readRecords call is used here as reading one block into lines with its header
        // record first; a zero result means no block was read, which for this first call means the
        // file is empty.
        boolean readAllLines = false;
        if (ParameterReader.readRecords(reader, this.lines, readAllLines,
                false) == 0) {
            Object[] eString = { filepath };
            hms.ErrorProcessor.notifyError(11051, eString,
                    hms.ErrorLevel.ERROR,
                    hms.ErrorDestination.DISPLAYLIST);
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return -1;
        }

        // The first block must open with a Basin record; any other name is rejected with the same
        // message code as an empty file.
        this.currentLine = (ParamRecord) this.lines.get(0);
        if ((this.currentLine == null)
                || (this.currentLine.name.compareToIgnoreCase("Basin") != 0)) {
            Object[] eString = { filepath };
            hms.ErrorProcessor.notifyError(11051, eString,
                    hms.ErrorLevel.ERROR,
                    hms.ErrorDestination.DISPLAYLIST);
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return -1;
        }
        // Marked used so the report at the end of applyFlagOptions does not warn about the header
        // itself.
        this.currentLine.used = true;

        // Runs before the element loop, so basin-wide flags are set first; a FlowRatio record in a
        // later subbasin block can still switch flow ratio on.
        applyFlagOptions(bpath);
        while (ParameterReader.readRecords(reader, this.lines, readAllLines,
                false) != 0) {
            int size = this.lines.size();
            this.currentLine = (ParamRecord) this.lines.get(0);

            // Basin-wide sections go straight to the basin and skip element creation; each still
            // gets reportUnknownKeys so its unconsumed keys are counted.
            if (this.currentLine.name.compareToIgnoreCase("DefaultAttributes") == 0) {
                this.basin.loadDefaultAttributes(this.lines);
                reportUnknownKeys(this.basin);
                continue;
            }

            if (this.currentLine.name.compareToIgnoreCase("BasinSchematicProperties") == 0) {
                this.basin.loadSchematicProperties(this.lines, bpath);
                reportUnknownKeys(this.basin);
                continue;
            }

            if (this.currentLine.name.compareToIgnoreCase("SoilMoistureUnit") == 0) {
                loadSoilMoistureUnit();
                reportUnknownKeys(this.basin);
                continue;
            }

            // Only the header of this block is marked used and no report follows, so any other
            // records in it are neither stored nor counted.
            if (this.currentLine.name.compareToIgnoreCase("SmaTime-SeriesTable") == 0) {
                this.currentLine.used = true;
                continue;
            }

            // GriddedSubbasin is built as an ordinary SUBBASIN and flagged as gridded after
            // creation; every other header name is looked up through ElementKind.fromName.
            hms.model.common.ElementKind kind;
            if (this.currentLine.name.equalsIgnoreCase("GriddedSubbasin"))
                kind = hms.model.common.ElementKind.SUBBASIN;
            else {
                kind = hms.model.common.ElementKind
                        .fromName(this.currentLine.name);
            }
            this.elementName = this.currentLine.value;
            boolean gridded = this.currentLine.name.equalsIgnoreCase("GriddedSubbasin");

            // For subbasins and junctions the method-selection keys are copied into the template
            // before createElement without being marked used, so loadSubbasinParams or
            // loadJunction still sees them afterwards.
            if ((kind.equals(hms.model.common.ElementKind.SUBBASIN))
                    || (kind.equals(hms.model.common.ElementKind.JUNCTION))) {
                this.currentLine.used = true;
                loadLossMethods();
            } else {
                // An unrecognised block is reported as a note and skipped. Since its header was
                // not marked used, reportUnknownKeys also warns about every record in it, header
                // included, which raises errorCount and so disables the post-load steps.
                if (kind.equals(hms.model.common.ElementKind.ANY)) {
                    // Block name is not a known element type
                    Object[] eString = {
                            filepath,
                            this.currentLine.name + ":"
                                    + this.currentLine.value };
                    hms.ErrorProcessor.notifyError(11052, eString,
                            hms.ErrorLevel.NOTE,
                            hms.ErrorDestination.DISPLAYLIST);
                    reportUnknownKeys(this.basin);
                    continue;
                }
                this.currentLine.used = true;
            }

            // A null element skips the rest of the block: its records are reported and no link is
            // recorded for it.
            this.element = this.basin.createElement(this.elementName, kind,
                    this.template);
            if (this.element == null) {
                reportUnknownKeys(this.basin);
                continue;
            }
            // The cast relies on a SUBBASIN kind always producing a Subbasin.
            if (gridded)
                ((hms.model.basin.Subbasin) this.element).setGridded(true);

            // namesChanged is set once any created element's name differs from the block's name
            // under StringComparators.nameComparator. It stays set for the rest of this load and is passed
            // to every link made in connectLinks.
            if (StringComparators.nameComparator().compare(this.elementName,
                    this.element.getName()) != 0)
                this.namesChanged = true;

            // Common attributes are consumed first, then the keys shared by all element kinds,
            // then the kind-specific helper below, which only sees records still unused.
            loadElementAttributes(this.element);
            // One HmsParam is reused for every numeric value in this block; each parseString is
            // followed by build before the next value is parsed.
            HmsParam param = new HmsParam();
            param.setParseMode(3);

            for (int i = 0; i < size; i++) {
                this.currentLine = (ParamRecord) this.lines.get(i);
                if (this.currentLine.used) {
                    continue;
                }
                // Stored under the block's name rather than element.getName(); namesChanged lets
                // the connect calls know when the two can differ.
                if (this.currentLine.name.compareToIgnoreCase("Downstream") == 0) {
                    this.downstreamMap.put(this.elementName,
                            this.currentLine.value);
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "ObservedHydrographGage") == 0) {
                    this.element.setObservedHydrographGage(this.currentLine.value);
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "ObservedStageGage") == 0) {
                    this.element.setObservedStageGage(this.currentLine.value);
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "ReferenceFlow") == 0) {
                    param.parseString(this.currentLine.value);
                    this.element.setReferenceFlow(param.build());
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "ReferenceFlowLabel") == 0) {
                    this.element.setReferenceFlowLabel(this.currentLine.value);
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "ReferencePicture") == 0) {
                    String fname = ParameterReader.resolvePath(bpath,
                            this.currentLine.value);
                    this.element.setReferencePicture(fname, true);
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "RatingTableInDSS") == 0) {
                    // RatingTableInDSS is accepted so it is not reported, but its value is not
                    // stored.
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "RatingTableName") == 0) {
                    this.element.setRatingTableName(this.currentLine.value);
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "BlendMethod") == 0) {
                    BlendMethod blendMethod = BlendMethod
                            .fromName(this.currentLine.value);
                    this.element.setBlendMethod(blendMethod);
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "BlendTaperDuration") == 0) {
                    // When the element has no blend settings, the blend values are dropped but
                    // still marked used, so they are not reported.
                    hms.model.basin.BlendSettings blender = this.element
                            .getBlendSettings();
                    if (blender != null) {
                        param.parseString(this.currentLine.value);
                        blender.setTaperDuration(param.build());
                    }
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "BlendMaximumTimeSpan") == 0) {
                    hms.model.basin.BlendSettings blender = this.element
                            .getBlendSettings();
                    if (blender != null) {
                        param.parseString(this.currentLine.value);
                        blender.setMaximumTimeSpan(param.build());
                    }
                    this.currentLine.used = true;
                } else if (this.currentLine.name.compareToIgnoreCase(
                        "BlendPercentMissingFlow") == 0) {
                    hms.model.basin.BlendSettings blender = this.element
                            .getBlendSettings();
                    if (blender != null) {
                        param.parseString(this.currentLine.value);
                        blender.setPercentMissingFlow(param.build());
                    }
                    this.currentLine.used = true;
                }
            }

            // Exactly one helper runs per block, chosen by kind. Sinks have no keys of their own,
            // and reservoirs go through loadAuxiliaryFlow.
            if (kind.equals(hms.model.common.ElementKind.SUBBASIN))
                loadSubbasinParams();
            else if (kind.equals(hms.model.common.ElementKind.JUNCTION))
                loadJunction();
            else if (kind.equals(hms.model.common.ElementKind.SINK))
                loadSink();
            else if (kind.equals(hms.model.common.ElementKind.REACH))
                loadReachAttributes();
            else if (kind.equals(hms.model.common.ElementKind.SOURCE))
                loadSource();
            else if (kind.equals(hms.model.common.ElementKind.DIVERSION))
                loadDiversion();
            else if (kind.equals(hms.model.common.ElementKind.RESERVOIR)) {
                loadAuxiliaryFlow();
            }
            reportUnknownKeys(this.basin);
        }
        // Runs once after the last block, so every element exists before any link is made.
        connectLinks();

        try {
            reader.close();
        } catch (IOException e) {
            System.out.println("File IO Exception: " + reader.toString());
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        // Failures inside connectLinks are reported but not added to errorCount, so they do not
        // block these steps.
        if (this.errorCount == 0) {
            // Files without a version or older than version 3 are upgraded
            if (this.basin.getVersion().length() == 0) {
                this.basin.getCachedState().clear();
                this.basin.setUpgraded(true);
            } else {
                // Only the first character of the version is compared: "2.1" gives 2, below 3, so
                // the cached state is cleared and the basin marked upgraded; "4.0" gives 4 and
                // leaves both alone.
                String ver = this.basin.getVersion().substring(0, 1);
                if (Integer.parseInt(ver) < 3) {
                    this.basin.getCachedState().clear();
                    this.basin.setUpgraded(true);
                }
            }

            // Pushes the basin's unit system to elements that keep their own. A reservoir is
            // updated only when its route type is storage or outlet; other element kinds are left
            // unchanged.
            boolean isMetric = this.basin.isMetric();
            for (BasinElement element : this.basin
                    .getElements(hms.model.common.ElementKind.ANY)) {
                if (element.getKind().equals(hms.model.common.ElementKind.REACH))
                    ((Reach) element).setMetric(isMetric);
                else if (element instanceof hms.model.basin.Source)
                    ((hms.model.basin.Source) element).setMetric(isMetric);
                else if (element instanceof hms.model.basin.Subbasin) // its area's units
                    ((hms.model.basin.Subbasin) element).setMetric(isMetric);
                else if (element.getKind().equals(
                        hms.model.common.ElementKind.RESERVOIR)) {
                    if (((ReservoirElement) element).getRouteType().equals(RouteMethod.RESERVOIR_STORAGE))
                        ((ReservoirStorage) ((ReservoirElement) element).getElement())
                                .setMetric(isMetric);
                    else if (((ReservoirElement) element).getRouteType().equals(RouteMethod.RESERVOIR_OUTLET)) {
                        ((ReservoirOutlet) ((ReservoirElement) element).getElement()).setMetric(isMetric);
                    }
                }
            }
            // Reconciliation needs both the caller's request and a lossrateFlag that the last
            // area-linked loss method set to true.
            if ((this.lossrateFlag) && (isAdjustFollowAreaToDrainage)) {
                this.basin.reconcileSubbasins();
            }
            // A basin that is dirty after loading is written straight back to filepath and the
            // data store saved; otherwise saving is disabled.
            if (this.basin.isDirty()) {
                this.basin.saveToFile(filepath);
                DataStore.save();
            } else {
                this.basin.setSaveEnabled(false);
            }
        }

        // Runs even when errors were counted and the post-load steps were skipped.
        File f = new File(filepath);
        if (!f.canWrite()) {
            this.basin.setWritable(false);
        }
        return this.errorCount;
    }

    /**
     * Fills the current subbasin from records not yet used. Each method-selection key picks a
     * method on the element through BasinMethodProvider and passes it the whole record list; when
     * the selector returns null nothing is loaded. The plain key and the "1" key both pick slot 1,
     * and only the "2" key picks slot 2, so "Canopy" and "Canopy1" both select the first canopy.
     * size is captured on entry, so the loop covers the records present at that point.
     */
    protected void loadSubbasinParams() {
        HmsParam param = new HmsParam();
        param.setParseMode(3);
        int size = this.lines.size();

        for (int i = 0; i < size; i++) {
            this.currentLine = ((ParamRecord) this.lines.get(i));
            if (this.currentLine.used) {
                continue;
            }
            if (this.currentLine.name.compareToIgnoreCase(
                    "Area") == 0) {
                param.parseString(this.currentLine.value);
                this.element.setArea(param.build());
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase(
                    "FlowRatio") == 0) {
                // A FlowRatio on any subbasin enables flow ratio for the whole basin, overriding
                // the header's EnableFlowRatio.
                this.basin.setFlowRatioEnabled(true);
                param.parseString(this.currentLine.value);
                ((hms.model.basin.BasinMethodProvider) this.element).setFlowRatio(param
                        .build());
                this.currentLine.used = true;
            } else if (this.currentLine.name.compareToIgnoreCase(
                    "ObservedSweGage") == 0) {
                ((hms.model.basin.BasinMethodProvider) this.element).setObservedSweGage(this.currentLine.value);
                this.currentLine.used = true;
            } else if ((this.currentLine.name.equalsIgnoreCase("Canopy"))
                    || (this.currentLine.name.equalsIgnoreCase("Canopy1"))
                    || (this.currentLine.name.equalsIgnoreCase("Canopy2"))) {
                this.currentLine.used = true;
                int num = 1;
                if (this.currentLine.name.equalsIgnoreCase("Canopy2")) {
                    num = 2;
                }
                loadCanopy(hms.model.basin.canopy.CanopyKind.fromName(this.currentLine.value),
                        num);
            } else if ((this.currentLine.name.equalsIgnoreCase("Surface"))
                    || (this.currentLine.name.equalsIgnoreCase("Surface1"))
                    || (this.currentLine.name.equalsIgnoreCase("Surface2"))) {
                this.currentLine.used = true;
                int num = 1;
                if (this.currentLine.name.equalsIgnoreCase("Surface2")) {
                    num = 2;
                }
                loadSurface(hms.model.basin.surface.SurfaceKind.fromName(this.currentLine.value),
                        num);
            } else if ((this.currentLine.name.equalsIgnoreCase("lossrate"))
                    || (this.currentLine.name.equalsIgnoreCase("lossrate1"))
                    || (this.currentLine.name.equalsIgnoreCase("lossrate2"))) {
                this.currentLine.used = true;
                int num = 1;
                if (this.currentLine.name.equalsIgnoreCase("lossrate2")) {
                    num = 2;
                }
                loadLossrate(hms.model.basin.loss.LossKind.fromName(this.currentLine.value),
                        num);
            } else if (this.currentLine.name.equalsIgnoreCase("transform")) {
                this.currentLine.used = true;
                hms.model.basin.transform.TransformKind kind = hms.model.basin.transform.TransformKind.fromName(this.currentLine.value);
                hms.model.basin.transform.TransformMethod method = ((hms.model.basin.BasinMethodProvider) this.element).selectTransform(kind);
                if (method != null)
                    method.load(this.lines);
            } else if (this.currentLine.name.equalsIgnoreCase("baseflow")) {
                this.currentLine.used = true;
                hms.model.basin.baseflow.BaseflowKind kind = hms.model.basin.baseflow.BaseflowKind.fromName(this.currentLine.value);
                hms.model.basin.baseflow.BaseflowMethod method = ((hms.model.basin.BasinMethodProvider) this.element).selectBaseflow(kind);
                if (method != null) {
                    method.load(this.lines);
                }
            } else if (this.currentLine.name.equalsIgnoreCase("waterquality")) {
                this.currentLine.used = true;
                // Unlike the fromName lookups, valueOf needs the exact constant name and throws
                // IllegalArgumentException for any other value.
                SubbasinQualityMethod kind = SubbasinQualityMethod
                        .valueOf(this.currentLine.value);
                hms.model.basin.waterquality.SubbasinWaterQualityMethod method = ((hms.model.basin.BasinMethodProvider) this.element).selectWaterQuality(kind);
                if (method != null) {
                    method.applyParameters(this.lines);
                }
            } else if (this.currentLine.name.equalsIgnoreCase("erosion")) {
                this.currentLine.used = true;
                hms.model.basin.sediment.ErosionKind kind = hms.model.basin.sediment.ErosionKind
                        .fromName(this.currentLine.value);
                hms.model.basin.sediment.ErosionMethod method = ((hms.model.basin.BasinMethodProvider) this.element).selectErosion(kind);
                if (method != null)
                    method.load(this.lines);
            }
        }
    }

    /**
     * num 1 selects the first canopy slot and num 2 the second; any other num leaves method null
     * and loads nothing.
     */
    private void loadCanopy(hms.model.basin.canopy.CanopyKind kind, int num) {
        hms.model.basin.canopy.CanopyMethod method = null;
        if (num == 1) {
            method = ((hms.model.basin.BasinMethodProvider) this.element).selectCanopy(kind);
        } else if (num == 2) {
            method = ((hms.model.basin.BasinMethodProvider) this.element).selectSecondCanopy(kind);
        }

        if (method != null)
            method.load(this.lines);
    }

    /**
     * Same slot rule as loadCanopy: 1 or 2 picks the first or second surface method, and any other
     * num loads nothing.
     */
    private void loadSurface(hms.model.basin.surface.SurfaceKind kind, int num) {
        hms.model.basin.surface.SurfaceMethod method = null;
        if (num == 1) {
            method = ((hms.model.basin.BasinMethodProvider) this.element).selectSurface(kind);
        } else if (num == 2) {
            method = ((hms.model.basin.BasinMethodProvider) this.element).selectSecondSurface(kind);
        }

        if (method != null)
            method.load(this.lines);
    }

    /**
     * The boolean from method.load is kept only for area-linked kinds, and each one overwrites
     * lossrateFlag. If the first subbasin's load returns true and a later one returns false, the
     * flag ends false. A null method leaves isFixed false, which also clears the flag for an
     * area-linked kind.
     */
    private void loadLossrate(hms.model.basin.loss.LossKind kind, int num) {
        hms.model.basin.loss.LossRateMethod method = null;
        if (num == 1) {
            method = ((hms.model.basin.BasinMethodProvider) this.element).selectLossRate(kind);
        } else if (num == 2) {
            method = ((hms.model.basin.BasinMethodProvider) this.element).selectSecondLossRate(kind);
        }

        boolean isFixed = false;
        if (method != null) {
            isFixed = method.load(this.lines);
        }
        // Only this loss kind decides whether subbasins are reconciled after loading
        if (kind.equals(hms.model.basin.loss.LossKind.AREA_LINKED))
            this.lossrateFlag = isFixed;
    }

    /**
     * The Junction reads its own keys from the whole record list.
     */
    protected void loadJunction() {
        ((Junction) this.element).load(this.lines);
    }

    /**
     * Consumes nothing, so any sink record beyond the common and shared keys is reported as
     * unknown.
     */
    protected void loadSink() {
    }

    protected void loadReachAttributes() {
        ((Reach) this.element).load(this.lines);
    }

    protected void loadSource() {
        ((hms.model.basin.Source) this.element).load(this.lines);
    }

    /**
     * The Diversion loads first, so DivertTo is only picked up here if the diversion left it
     * unused; the target is stored under the block name for connectDivert.
     */
    protected void loadDiversion() {
        ((Diversion) this.element).load(this.lines);

        int size = this.lines.size();
        for (int i = 0; i < size; i++) {
            this.currentLine = ((ParamRecord) this.lines.get(i));
            if (this.currentLine.used) {
                continue;
            }
            if (this.currentLine.name.compareToIgnoreCase("DivertTo") == 0) {
                this.divertMap.put(this.elementName, this.currentLine.value);
                this.currentLine.used = true;
            }
        }
    }

    /**
     * Auxiliary-flow targets share divertMap with diversions, so they are connected by
     * connectDivert in connectLinks.
     */
    protected void loadAuxiliaryFlow() {
        ((ReservoirElement) this.element).load(this.lines);

        // AuxiliaryFlowTo is only picked up if the reservoir's own load left it unused.
        int size = this.lines.size();
        for (int i = 0; i < size; i++) {
            this.currentLine = ((ParamRecord) this.lines.get(i));
            if (this.currentLine.used) {
                continue;
            }
            if (this.currentLine.name.equalsIgnoreCase("AuxiliaryFlowTo")) {
                this.divertMap.put(this.elementName, this.currentLine.value);
                this.currentLine.used = true;
            }
        }
    }

    /**
     * Copies method kinds into the shared template without marking records used. Lossrate2 is not
     * read here, so the template carries only the first loss kind; Route is read for any block
     * that reaches this method.
     */
    private void loadLossMethods() {
        int size = this.lines.size();

        for (int i = 0; i < size; i++) {
            this.currentLine = ((ParamRecord) this.lines.get(i));
            if (this.currentLine.used) {
                continue;
            }
            if ((this.currentLine.name.compareToIgnoreCase("Lossrate") == 0)
                    || (this.currentLine.name.compareToIgnoreCase("Lossrate1") == 0))
                this.template.setLossKind(hms.model.basin.loss.LossKind
                        .fromName(this.currentLine.value));
            else if (this.currentLine.name.compareToIgnoreCase(
                    "Transform") == 0)
                this.template.setTransformKind(hms.model.basin.transform.TransformKind
                        .fromName(this.currentLine.value));
            else if (this.currentLine.name.compareToIgnoreCase(
                    "Baseflow") == 0)
                this.template.setBaseflowKind(hms.model.basin.baseflow.BaseflowKind
                        .fromName(this.currentLine.value));
            else if (this.currentLine.name.compareToIgnoreCase("Route") == 0)
                this.template.setRouteMethod(RouteMethod.fromName(this.currentLine.value));
        }
    }

    /**
     * Case-insensitive test for the five method-selection keys, Lossrate2 included; Route is not
     * among them.
     */
    public static boolean isLossMethodKey(String s) {
        if (s.compareToIgnoreCase("Lossrate") == 0)
            return true;
        if (s.compareToIgnoreCase("Lossrate1") == 0)
            return true;
        if (s.compareToIgnoreCase("Lossrate2") == 0)
            return true;
        if (s.compareToIgnoreCase("Transform") == 0)
            return true;
        if (s.compareToIgnoreCase("Baseflow") == 0) {
            return true;
        }
        return false;
    }

    // Links collected during the read are connected once all elements exist
    private void connectLinks() {
        // Divert and auxiliary-flow links are connected before downstream links; within each map
        // the order follows HashMap iteration and is not fixed. A non-zero result is reported with
        // both names but not counted, and each map is cleared once processed.
        Iterator iter = this.divertMap.keySet().iterator();
        while (iter.hasNext()) {
            String start = (String) iter.next();
            String end = (String) this.divertMap.get(start);
            if (this.basin.connectDivert(start, end, this.namesChanged) != 0) {
                Object[] eString = { start, end };
                ErrorProcessor.notifyError(11058, eString,
                        ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
            }
        }
        this.divertMap.clear();

        iter = this.downstreamMap.keySet().iterator();
        while (iter.hasNext()) {
            String start = (String) iter.next();
            String end = (String) this.downstreamMap.get(start);
            if (this.basin.connectDownstream(start, end,
                    this.namesChanged) != 0) {
                Object[] eString = { start, end };
                ErrorProcessor.notifyError(11059, eString,
                        ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
            }
        }
        this.downstreamMap.clear();
    }

    /**
     * Looks up an existing unit in the data store by the block's value. For an unknown name only
     * the header is marked used, so the caller then reports every other record of the block.
     */
    private void loadSoilMoistureUnit() {
        SoilMoistureUnit sma = DataStore.getSoilMoistureUnits()
                .findByName(this.currentLine.value);
        this.currentLine.used = true;
        if (sma == null)
            return;
        sma.load(this.lines);
    }
}
