/*
 * Reads eight constituent concentration series from named records in the DataStore's
 * WATER_QUALITY_GAGE container and writes each one, in MG/L, to its own HmsTimeSeries output for a
 * Source. Each name setter binds or drops a RefreshingSeriesEditor for its record and then runs
 * notifyGageChanged. That method tells the inherited listeners and then any NullStringListener. A
 * caller configures the outputs through setDssPaths and setTimeWindow before writeAllSeries,
 * because every write method takes its read window, interval and expected count from its own
 * series. The missingAsZero flag decides whether missing-value markers are zeroed with a warning
 * or end the write with an error. validate, isBeforeDataStart, addDataReferences, renameData and
 * clearData all work over the same eight names.
 */
package hms.model.basin.waterquality;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.loader.ParamRecord;
import hms.model.basin.Source;
import hms.model.basin.SourceQualityMethod;
import hms.model.data.DataContainer;
import hms.model.data.DataEvent;
import hms.model.data.DataRecord;
import hms.model.data.DataStore;
import hms.model.data.HmsTimeSeries;
import hms.model.data.SeriesReference;
import hms.model.data.StringComparators;
import hms.model.meteorology.RefreshingSeriesEditor;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Source water quality that takes eight constituent concentrations from records in the DataStore's
 * WATER_QUALITY_GAGE container. Each constituent has a record name, an output series and a
 * RefreshingSeriesEditor bound to that record.
 */
public class GageWaterQuality extends SourceWaterQuality {

    /**
     * Record names, one per constituent, used as keys into WATER_QUALITY_GAGE. The constructor
     * starts each at the empty string, and a setter can also store null. validate, writeSummary
     * and addDataReferences treat null and empty alike, while isBeforeDataStart skips only null.
     */
    private String nitrateNitrogenName; //name of DataRecord in DataStore
    private String ammoniaNitrogenName;
    private String organicNitrogenName;
    private String organicPhosphorusName;
    private String inorganicPhosphorusName;
    private String dissolvedOxygenName;
    private String carbonBodName;
    private String chlorophyllAName;
    /**
     * When true, missing-value markers read from a record are written as 0.0 and reported as a
     * warning. When false, the markers stay in place and the write method returns -3 after
     * reporting an error. Only setMissingAsZero changes it, and both constructors start it false.
     */
    private boolean missingAsZero;

    /**
     * Output series, one per constituent. setDssPaths gives each its file, B, C and F parts,
     * setTimeWindow gives each its start, end and interval, and the matching write method fills
     * it. This class creates them with the object and never replaces them, so the same series
     * objects carry over between windows and paths.
     */
    protected HmsTimeSeries nitrateSeries = new HmsTimeSeries();
    protected HmsTimeSeries ammoniaSeries = new HmsTimeSeries();
    protected HmsTimeSeries organicNitrogenSeries = new HmsTimeSeries();
    protected HmsTimeSeries inorganicPhosphorusSeries = new HmsTimeSeries();
    protected HmsTimeSeries organicPhosphorusSeries = new HmsTimeSeries();
    protected HmsTimeSeries carbonBodSeries = new HmsTimeSeries();
    protected HmsTimeSeries dissolvedOxygenSeries = new HmsTimeSeries();
    protected HmsTimeSeries chlorophyllASeries = new HmsTimeSeries();

    /**
     * Editors bound to each constituent's record. A field is non-null only when its name resolved
     * to a record in the last setter call that got past the equality test. Each editor is handed
     * this::notifyGageChanged, so its callbacks run the same listener notification as a name
     * change.
     */
    private RefreshingSeriesEditor nitrateCalculation;
    private RefreshingSeriesEditor ammoniaCalculation;
    private RefreshingSeriesEditor organicNitrogenCalculation;
    private RefreshingSeriesEditor inorganicPhosphorusCalculation;
    private RefreshingSeriesEditor organicPhosphorusCalculation;
    private RefreshingSeriesEditor dissolvedOxygenCalculation;
    private RefreshingSeriesEditor carbonBodCalculation;
    private RefreshingSeriesEditor chlorophyllACalculation;

    /**
     * Starts with all eight names empty, missingAsZero false and no editors, so nothing is bound
     * until a setter or loadProperties supplies a name.
     */
    public GageWaterQuality(Source owner) {
        super(owner);

        nitrateNitrogenName = "";
        ammoniaNitrogenName = "";
        organicNitrogenName = "";
        organicPhosphorusName = "";
        inorganicPhosphorusName = "";
        dissolvedOxygenName = "";
        carbonBodName = "";
        chlorophyllAName = "";
        missingAsZero = false;

        nitrateCalculation = null;
        ammoniaCalculation = null;
        organicNitrogenCalculation = null;
        inorganicPhosphorusCalculation = null;
        organicPhosphorusCalculation = null;
        dissolvedOxygenCalculation = null;
        carbonBodCalculation = null;
        chlorophyllACalculation = null;
    }

    /**
     * Copies the eight names straight into the fields instead of going through the setters, so no
     * editors are created here and no listeners are notified. missingAsZero is set to false
     * whatever existing holds, and the output series are this object's own new ones rather than
     * those of existing.
     */
    public GageWaterQuality(GageWaterQuality existing, Source owner) {
        super(existing, owner);

        nitrateNitrogenName = existing.nitrateNitrogenName;
        ammoniaNitrogenName = existing.ammoniaNitrogenName;
        organicNitrogenName = existing.organicNitrogenName;
        organicPhosphorusName = existing.organicPhosphorusName;
        inorganicPhosphorusName = existing.inorganicPhosphorusName;
        dissolvedOxygenName = existing.dissolvedOxygenName;
        carbonBodName = existing.carbonBodName;
        chlorophyllAName = existing.chlorophyllAName;
        missingAsZero = false;

        nitrateCalculation = null;
        ammoniaCalculation = null;
        organicNitrogenCalculation = null;
        inorganicPhosphorusCalculation = null;
        organicPhosphorusCalculation = null;
        dissolvedOxygenCalculation = null;
        carbonBodCalculation = null;
        chlorophyllACalculation = null;

    }

    /**
     * Copies the names through the setters. Each name that differs under the name comparator
     * disposes and rebinds that constituent's editor and fires notifyGageChanged, while equal
     * names change nothing. An argument of another type, or null, fails the instanceof test and
     * leaves this object as it was. missingAsZero is not copied.
     */
    @Override
    public void copyFrom(SourceWaterQuality qual) {
        if (qual instanceof GageWaterQuality) {
            GageWaterQuality gage = (GageWaterQuality) qual;
            setNitrateNitrogenName(gage.nitrateNitrogenName);
            setAmmoniaNitrogenName(gage.ammoniaNitrogenName);
            setOrganicNitrogenName(gage.organicNitrogenName);
            setInorganicPhosphorusName(gage.inorganicPhosphorusName);
            setOrganicPhosphorusName(gage.organicPhosphorusName);
            setDissolvedOxygenName(gage.dissolvedOxygenName);
            setCarbonBodName(gage.carbonBodName);
            setChlorophyllAName(gage.chlorophyllAName);
        }
    }

    /**
     * Returns the source quality method.
     * @return SourceQualityMethod.GAGE
     */
    @Override
    public SourceQualityMethod getQualityMethod() {
        return SourceQualityMethod.GAGE;
    }

    /**
     * The output series take their window only from setTimeWindow, so a size passed here changes
     * nothing for them.
     */
    @Override
    public void setWindowSize(int newSize) {
        //does nothing here
    }

    /**
     * Swaps the nitrate record binding and announces it. The seven name setters below repeat these
     * steps with their own name and editor fields, so any change to this sequence needs repeating
     * in each.
     */
    public synchronized void setNitrateNitrogenName(String name) {
        // Setting the same name again returns here with no dispose and no notification. A null on
        // either side skips the test, so that call always goes on to rebind and notify.
        if (nitrateNitrogenName != null && name != null) {
            if (StringComparators.nameComparator().equals(nitrateNitrogenName, name)) {
                return;
            }
        }

        // The name is stored before the lookup, so the field holds the new name even when no
        // record exists for it. validate and writeNitrateSeries report that case later.
        nitrateNitrogenName = name;
        // The old editor is disposed and cleared before the lookup. If the new name has no record,
        // the field therefore ends null instead of keeping an editor bound to the previous record.
        if (nitrateCalculation != null) {
            nitrateCalculation.dispose();
            nitrateCalculation = null;
        }
        DataRecord rec = DataStore.getRecord(nitrateNitrogenName, DataContainer.WATER_QUALITY_GAGE);
        if (rec != null) {
            // The new editor stays tied to this constituent until the next accepted name change
            // disposes it.
            nitrateCalculation = new RefreshingSeriesEditor(this, this::notifyGageChanged, rec);
        }
        // Runs whether or not a record was found, so listeners also hear about a name that points
        // at no record.
        notifyGageChanged();
    }

    /**
     * Ammonia version of the nitrate setter. An equal non-null name returns at once. Otherwise it
     * stores the name, disposes the old editor, binds a new one only if the record exists, and
     * notifies.
     */
    public synchronized void setAmmoniaNitrogenName(String name) {
        if (ammoniaNitrogenName != null && name != null) {
            if (StringComparators.nameComparator().equals(ammoniaNitrogenName, name)) {
                return;
            }
        }

        ammoniaNitrogenName = name;
        if (ammoniaCalculation != null) {
            ammoniaCalculation.dispose();
            ammoniaCalculation = null;
        }
        DataRecord rec = DataStore.getRecord(ammoniaNitrogenName, DataContainer.WATER_QUALITY_GAGE);
        if (rec != null) {
            // The editor exists only while ammoniaNitrogenName names a record. A later rename or
            // clearData call through this setter replaces or drops it.
            ammoniaCalculation = new RefreshingSeriesEditor(this, this::notifyGageChanged, rec);
        }
        notifyGageChanged();
    }

    /**
     * Organic nitrogen version of the same sequence. The lock is held for the whole call,
     * including notification, so listeners run while this object is locked.
     */
    public synchronized void setOrganicNitrogenName(String name) {
        if (organicNitrogenName != null && name != null) {
            if (StringComparators.nameComparator().equals(organicNitrogenName, name)) {
                return;
            }
        }

        organicNitrogenName = name;
        if (organicNitrogenCalculation != null) {
            organicNitrogenCalculation.dispose();
            organicNitrogenCalculation = null;
        }
        DataRecord rec = DataStore.getRecord(organicNitrogenName, DataContainer.WATER_QUALITY_GAGE);
        if (rec != null) {
            organicNitrogenCalculation = new RefreshingSeriesEditor(this, this::notifyGageChanged, rec);
        }
        notifyGageChanged();
    }

    /**
     * Inorganic phosphorus version. As with the others, the old editor is gone before the new name
     * is looked up, so a failed lookup leaves no editor at all.
     */
    public synchronized void setInorganicPhosphorusName(String name) {
        if (inorganicPhosphorusName != null && name != null) {
            if (StringComparators.nameComparator().equals(inorganicPhosphorusName, name)) {
                return;
            }
        }

        inorganicPhosphorusName = name;
        if (inorganicPhosphorusCalculation != null) {
            inorganicPhosphorusCalculation.dispose();
            inorganicPhosphorusCalculation = null;
        }
        DataRecord rec = DataStore.getRecord(inorganicPhosphorusName, DataContainer.WATER_QUALITY_GAGE);
        if (rec != null) {
            inorganicPhosphorusCalculation = new RefreshingSeriesEditor(this, this::notifyGageChanged, rec);
        }
        notifyGageChanged();
    }

    /**
     * Organic phosphorus version of the rebind-and-notify sequence, working on
     * organicPhosphorusName and organicPhosphorusCalculation.
     */
    public synchronized void setOrganicPhosphorusName(String name) {
        if (organicPhosphorusName != null && name != null) {
            if (StringComparators.nameComparator().equals(organicPhosphorusName, name)) {
                return;
            }
        }

        organicPhosphorusName = name;
        if (organicPhosphorusCalculation != null) {
            organicPhosphorusCalculation.dispose();
            organicPhosphorusCalculation = null;
        }
        DataRecord rec = DataStore.getRecord(organicPhosphorusName, DataContainer.WATER_QUALITY_GAGE);
        if (rec != null) {
            organicPhosphorusCalculation = new RefreshingSeriesEditor(this, this::notifyGageChanged, rec);
        }
        notifyGageChanged();
    }

    /**
     * Dissolved oxygen version. A change here still passes the nitrate name to NullStringListener
     * listeners, because notifyGageChanged always sends that one name.
     */
    public synchronized void setDissolvedOxygenName(String name) {
        if (dissolvedOxygenName != null && name != null) {
            if (StringComparators.nameComparator().equals(dissolvedOxygenName, name)) {
                return;
            }
        }

        dissolvedOxygenName = name;
        if (dissolvedOxygenCalculation != null) {
            dissolvedOxygenCalculation.dispose();
            dissolvedOxygenCalculation = null;
        }
        DataRecord rec = DataStore.getRecord(dissolvedOxygenName, DataContainer.WATER_QUALITY_GAGE);
        if (rec != null) {
            dissolvedOxygenCalculation = new RefreshingSeriesEditor(this, this::notifyGageChanged, rec);
        }
        notifyGageChanged();
    }

    /**
     * Carbon BOD version. loadProperties reaches it through the key CarbonBODName, matched without
     * regard to case.
     */
    public synchronized void setCarbonBodName(String name) {
        if (carbonBodName != null && name != null) {
            if (StringComparators.nameComparator().equals(carbonBodName, name)) {
                return;
            }
        }

        carbonBodName = name;
        if (carbonBodCalculation != null) {
            carbonBodCalculation.dispose();
            carbonBodCalculation = null;
        }
        DataRecord rec = DataStore.getRecord(carbonBodName, DataContainer.WATER_QUALITY_GAGE);
        if (rec != null) {
            carbonBodCalculation = new RefreshingSeriesEditor(this, this::notifyGageChanged, rec);
        }
        notifyGageChanged();
    }

    /**
     * Chlorophyll a version, the last of the eight setters sharing this pattern.
     */
    public synchronized void setChlorophyllAName(String name) {
        if (chlorophyllAName != null && name != null) {
            if (StringComparators.nameComparator().equals(chlorophyllAName, name)) {
                return;
            }
        }

        chlorophyllAName = name;
        if (chlorophyllACalculation != null) {
            chlorophyllACalculation.dispose();
            chlorophyllACalculation = null;
        }
        DataRecord rec = DataStore.getRecord(chlorophyllAName, DataContainer.WATER_QUALITY_GAGE);
        if (rec != null) {
            chlorophyllACalculation = new RefreshingSeriesEditor(this, this::notifyGageChanged, rec);
        }
        notifyGageChanged();
    }

    /**
     * The getters use the same lock as the setters, so a read waits for any setter in progress,
     * including its listener notification, to finish.
     */
    public synchronized String getNitrateNitrogenName() {
        return nitrateNitrogenName;
    }

    public synchronized String getAmmoniaNitrogenName() {
        return ammoniaNitrogenName;
    }

    public synchronized String getOrganicNitrogenName() {
        return organicNitrogenName;
    }

    public synchronized String getOrganicPhosphorusName() {
        return organicPhosphorusName;
    }

    public synchronized String getInorganicPhosphorusName() {
        return inorganicPhosphorusName;
    }

    public synchronized String getDissolvedOxygenName() {
        return dissolvedOxygenName;
    }

    public synchronized String getCarbonBodName() {
        return carbonBodName;
    }

    public synchronized String getChlorophyllAName() {
        return chlorophyllAName;
    }

    /**
     * Counts problems over all eight constituents without stopping at the first one. An empty or
     * null name adds one, and a name with no record adds one. A record whose own validate returns
     * a positive count adds that whole count after one shared report. Example: nitrate unset,
     * ammonia naming no record, organic nitrogen's record reporting 3, and the rest sound gives 1
     * + 1 + 3 = 5. Each constituent has its own pair of codes for the unset and unfound cases, and
     * all eight share one code for an invalid record.
     */
    @Override
    public int validate() {
        //make sure all the data exist
        DataRecord rec;
        int numErrors = 0;

        if (nitrateNitrogenName != null && nitrateNitrogenName.length() > 0) {
            rec = DataStore.getRecord(nitrateNitrogenName, DataContainer.WATER_QUALITY_GAGE);
            if (rec == null) {
                ErrorProcessor.notifyError(44301, new Object[]{nitrateNitrogenName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                numErrors++;
            } else {
                // A record's count is added unchanged, so one bad record can outweigh several
                // unset names. A zero or negative count fails the > 0 test and adds nothing.
                int recordErrors = rec.validate();
                if (recordErrors > 0) {
                    ErrorProcessor.notifyError(44349, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    numErrors += recordErrors;
                }
            }
        } else {
            // Reported for both null and empty, since the test above needs a non-null name of
            // positive length.
            ErrorProcessor.notifyError(44300, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            numErrors++;
        }

        // Ammonia gets the same three outcomes as nitrate, with its own codes for the unset and
        // unfound cases.
        if (ammoniaNitrogenName != null && ammoniaNitrogenName.length() > 0) {
            rec = DataStore.getRecord(ammoniaNitrogenName, DataContainer.WATER_QUALITY_GAGE);
            if (rec == null) {
                ErrorProcessor.notifyError(44303, new Object[]{ammoniaNitrogenName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                numErrors++;
            } else {
                int recordErrors = rec.validate();
                if (recordErrors > 0) {
                    ErrorProcessor.notifyError(44349, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    numErrors += recordErrors;
                }
            }
        } else {
            ErrorProcessor.notifyError(44302, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            numErrors++;
        }

        // Organic nitrogen check, counted the same way.
        if (organicNitrogenName != null && organicNitrogenName.length() > 0) {
            rec = DataStore.getRecord(organicNitrogenName, DataContainer.WATER_QUALITY_GAGE);
            if (rec == null) {
                ErrorProcessor.notifyError(44305, new Object[]{organicNitrogenName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                numErrors++;
            } else {
                int recordErrors = rec.validate();
                if (recordErrors > 0) {
                    ErrorProcessor.notifyError(44349, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    numErrors += recordErrors;
                }
            }
        } else {
            ErrorProcessor.notifyError(44304, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            numErrors++;
        }

        // Inorganic phosphorus check. The shared invalid-record report names only the owner, so
        // the record's own errors are what tell the user which record failed.
        if (inorganicPhosphorusName != null && inorganicPhosphorusName.length() > 0) {
            rec = DataStore.getRecord(inorganicPhosphorusName, DataContainer.WATER_QUALITY_GAGE);
            if (rec == null) {
                ErrorProcessor.notifyError(44307, new Object[]{inorganicPhosphorusName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                numErrors++;
            } else {
                int recordErrors = rec.validate();
                if (recordErrors > 0) {
                    ErrorProcessor.notifyError(44349, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    numErrors += recordErrors;
                }
            }
        } else {
            ErrorProcessor.notifyError(44306, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            numErrors++;
        }

        // Organic phosphorus check.
        if (organicPhosphorusName != null && organicPhosphorusName.length() > 0) {
            rec = DataStore.getRecord(organicPhosphorusName, DataContainer.WATER_QUALITY_GAGE);
            if (rec == null) {
                ErrorProcessor.notifyError(44309, new Object[]{organicPhosphorusName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                numErrors++;
            } else {
                int recordErrors = rec.validate();
                if (recordErrors > 0) {
                    ErrorProcessor.notifyError(44349, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    numErrors += recordErrors;
                }
            }
        } else {
            ErrorProcessor.notifyError(44308, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            numErrors++;
        }

        // Dissolved oxygen check.
        if (dissolvedOxygenName != null && dissolvedOxygenName.length() > 0) {
            rec = DataStore.getRecord(dissolvedOxygenName, DataContainer.WATER_QUALITY_GAGE);
            if (rec == null) {
                ErrorProcessor.notifyError(44311, new Object[]{dissolvedOxygenName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                numErrors++;
            } else {
                int recordErrors = rec.validate();
                if (recordErrors > 0) {
                    ErrorProcessor.notifyError(44349, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    numErrors += recordErrors;
                }
            }
        } else {
            ErrorProcessor.notifyError(44310, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            numErrors++;
        }

        // Carbon BOD check.
        if (carbonBodName != null && carbonBodName.length() > 0) {
            rec = DataStore.getRecord(carbonBodName, DataContainer.WATER_QUALITY_GAGE);
            if (rec == null) {
                ErrorProcessor.notifyError(44313, new Object[]{carbonBodName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                numErrors++;
            } else {
                int recordErrors = rec.validate();
                if (recordErrors > 0) {
                    ErrorProcessor.notifyError(44349, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    numErrors += recordErrors;
                }
            }
        } else {
            ErrorProcessor.notifyError(44312, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            numErrors++;
        }

        // Chlorophyll a check, the last one counted before the total is returned.
        if (chlorophyllAName != null && chlorophyllAName.length() > 0) {
            rec = DataStore.getRecord(chlorophyllAName, DataContainer.WATER_QUALITY_GAGE);
            if (rec == null) {
                ErrorProcessor.notifyError(44315, new Object[]{chlorophyllAName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                numErrors++;
            } else {
                int recordErrors = rec.validate();
                if (recordErrors > 0) {
                    ErrorProcessor.notifyError(44349, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                    numErrors += recordErrors;
                }
            }
        } else {
            ErrorProcessor.notifyError(44314, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            numErrors++;
        }

        // Zero means all eight names are set, found and valid. Any positive value is the sum built
        // up above.
        return numErrors;
    }

    /**
     * Passes the arguments to the superclass, then gives every output series the same file, B and
     * F parts, with a C part for each constituent taken from StringComparators. Calling this again
     * overwrites all four parts on all eight series.
     */
    @Override
    public void setDssPaths(String fName, String bPart, String fPart) {
        super.setDssPaths(fName, bPart, fPart);

        nitrateSeries.setDSSFileName(fName);
        nitrateSeries.setBPart(bPart);
        // The C part is the only part that separates this series from the other seven sharing the
        // same file, B and F parts.
        nitrateSeries.setCPart(StringComparators.getNitrateConcentrationPath());
        nitrateSeries.setFPart(fPart);

        ammoniaSeries.setDSSFileName(fName);
        ammoniaSeries.setBPart(bPart);
        ammoniaSeries.setCPart(StringComparators.getAmmoniumConcentrationPath());
        ammoniaSeries.setFPart(fPart);

        organicNitrogenSeries.setDSSFileName(fName);
        organicNitrogenSeries.setBPart(bPart);
        organicNitrogenSeries.setCPart(StringComparators.getOrganicNitrogenConcentrationPath());
        organicNitrogenSeries.setFPart(fPart);

        inorganicPhosphorusSeries.setDSSFileName(fName);
        inorganicPhosphorusSeries.setBPart(bPart);
        inorganicPhosphorusSeries.setCPart(StringComparators.getInorganicPhosphorusConcentrationPath());
        inorganicPhosphorusSeries.setFPart(fPart);

        organicPhosphorusSeries.setDSSFileName(fName);
        organicPhosphorusSeries.setBPart(bPart);
        organicPhosphorusSeries.setCPart(StringComparators.getOrganicPhosphorusConcentrationPath());
        organicPhosphorusSeries.setFPart(fPart);

        chlorophyllASeries.setDSSFileName(fName);
        chlorophyllASeries.setBPart(bPart);
        chlorophyllASeries.setCPart(StringComparators.getChlorophyllAConcentrationPath());
        chlorophyllASeries.setFPart(fPart);

        dissolvedOxygenSeries.setDSSFileName(fName);
        dissolvedOxygenSeries.setBPart(bPart);
        dissolvedOxygenSeries.setCPart(StringComparators.getDissolvedOxygenConcentrationPath());
        dissolvedOxygenSeries.setFPart(fPart);

        carbonBodSeries.setDSSFileName(fName);
        carbonBodSeries.setBPart(bPart);
        carbonBodSeries.setCPart(StringComparators.getCbodConcentrationPath());
        carbonBodSeries.setFPart(fPart);
    }

    /**
     * Gives every output series the same start, end and interval, then calls resetArrayTime on
     * each. The write methods read their record over this window and expect timeWindowNumber
     * values, so this has to run before writeAllSeries and again whenever the window changes.
     */
    @Override
    public void setTimeWindow(HecTime start, HecTime end, int interval) {
        super.setTimeWindow(start, end, interval);

        nitrateSeries.setStartTime(start);
        nitrateSeries.setEndTime(end);
        nitrateSeries.setInterval(interval);
        nitrateSeries.resetArrayTime();

        ammoniaSeries.setStartTime(start);
        ammoniaSeries.setEndTime(end);
        ammoniaSeries.setInterval(interval);
        ammoniaSeries.resetArrayTime();

        organicNitrogenSeries.setStartTime(start);
        organicNitrogenSeries.setEndTime(end);
        organicNitrogenSeries.setInterval(interval);
        organicNitrogenSeries.resetArrayTime();

        inorganicPhosphorusSeries.setStartTime(start);
        inorganicPhosphorusSeries.setEndTime(end);
        inorganicPhosphorusSeries.setInterval(interval);
        inorganicPhosphorusSeries.resetArrayTime();

        organicPhosphorusSeries.setStartTime(start);
        organicPhosphorusSeries.setEndTime(end);
        organicPhosphorusSeries.setInterval(interval);
        organicPhosphorusSeries.resetArrayTime();

        dissolvedOxygenSeries.setStartTime(start);
        dissolvedOxygenSeries.setEndTime(end);
        dissolvedOxygenSeries.setInterval(interval);
        dissolvedOxygenSeries.resetArrayTime();

        carbonBodSeries.setStartTime(start);
        carbonBodSeries.setEndTime(end);
        carbonBodSeries.setInterval(interval);
        carbonBodSeries.resetArrayTime();

        chlorophyllASeries.setStartTime(start);
        chlorophyllASeries.setEndTime(end);
        chlorophyllASeries.setInterval(interval);
        chlorophyllASeries.resetArrayTime();
    }

    /**
     * Writes the constituents in a fixed order: nitrate, ammonia, organic nitrogen, inorganic
     * phosphorus, organic phosphorus, carbon BOD, dissolved oxygen, chlorophyll a. It stops at the
     * first nonzero result and returns it. Example: if the ammonia read comes back short, -2 is
     * returned and the six series after ammonia are not written in this call. Chlorophyll a's
     * result is returned only when each of the first seven gave zero.
     */
    @Override
    public int writeAllSeries() {
        int num = 0;
        num = writeNitrateSeries();
        if (num != 0) {
            return num;
        }

        num = writeAmmoniaSeries();
        if (num != 0) {
            return num;
        }

        num = writeOrganicNitrogenSeries();
        if (num != 0) {
            return num;
        }

        num = writeInorganicPhosphorusSeries();
        if (num != 0) {
            return num;
        }

        num = writeOrganicPhosphorusSeries();
        if (num != 0) {
            return num;
        }

        num = writeCarbonBodSeries();
        if (num != 0) {
            return num;
        }

        num = writeDissolvedOxygenSeries();
        if (num != 0) {
            return num;
        }

        return writeChlorophyllASeries();
    }

    /**
     * Reads the nitrate record over nitrateSeries' window and interval, copies exactly
     * timeWindowNumber values, handles missing markers according to missingAsZero, and writes the
     * values in MG/L. It returns -1 when the name has no record, -2 when the count read differs
     * from the expected count, and -3 when markers remain with missingAsZero off. Otherwise it
     * returns the result of the series write. The other seven write methods follow the same steps
     * with their own codes, except that all eight share the interval warning code.
     */
    private int writeNitrateSeries() {
        // A name with no record stops here, before any read or write, so this call leaves
        // nitrateSeries untouched.
        DataRecord rec = DataStore.getRecord(nitrateNitrogenName, DataContainer.WATER_QUALITY_GAGE);
        if (rec == null) {
            ErrorProcessor.notifyError(44317, new Object[]{nitrateNitrogenName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -1;
        }

        // The read window is the series window set in setTimeWindow, the one written below.
        HmsTimeSeries tsb = nitrateSeries;
        // Loads the record's data for this window only when getData reports none for it. A record
        // already holding the window is then read without calling loadData again.
        if (rec.getData(tsb.startTime(), tsb.endTime()) == null) {
            DataStore.getInstance().loadData(rec.getName(), DataContainer.WATER_QUALITY_GAGE, tsb.startTime(), tsb.endTime());
        }

        // nExpected is the number of steps in the window set by setTimeWindow. It sizes the values
        // array and is the count the write receives.
        int nExpected = nitrateSeries.timeWindowNumber();
        int nInterval = nitrateSeries.interval();
        doubleArrayContainer container = new doubleArrayContainer();
        int nRead = rec.readValues(tsb.startTime(), tsb.endTime(), nInterval, 2, 0, container);
        // Any count other than nExpected fails, and a zero count fails even when nExpected is also
        // zero. Example: a 24-step window passes with 24 values read, while 23 values or a
        // negative result returns -2 with nothing written.
        if (nRead == 0 || nRead <= -2 || nRead != nExpected) {
            ErrorProcessor.notifyError(44318, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -2;
        }

        //We've got the data.  Do some error traps on it...
        if (rec.getInterval() > nInterval) {
            // Warns when the record's interval is coarser than the series interval but goes on
            // with the values read. Example: a record interval of 60 against a series interval of
            // 15 warns, with both shown as E parts; 15 against 60 does not warn.
            ErrorProcessor.notifyError(44316, new Object[]{getOwner().getName(), HecTimeSeriesBase.getEPartFromInterval(rec.getInterval()), HecTimeSeriesBase.getEPartFromInterval(nInterval)}, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        // After the count check, nRead equals nExpected, so the loop copies exactly the values
        // that were read.
        int numMissing = 0;
        double values[] = new double[nExpected];
        int x;
        for (x = 0; x < nExpected; x++) {
            values[x] = container.array[x];
            // Only an exact match with UNDEFINED counts as missing. Example: [1.2, UNDEFINED, 0.8,
            // UNDEFINED] gives numMissing 2, and with missingAsZero on it writes [1.2, 0.0, 0.8,
            // 0.0] while container.array keeps the markers.
            if (container.array[x] == HecTimeSeriesBase.UNDEFINED) { //missing value marker
                numMissing++;
                if (missingAsZero) {
                    values[x] = 0.0;
                }
            }
        }

        // The unit system comes from the owning Source at write time, so a change to the owner's
        // unit system shows up on the next write.
        nitrateSeries.setLocalUnitSystem(getOwner().getUnitSystem());
        nitrateSeries.setUnits("MG/L");
        nitrateSeries.setStoreDoubles(true);
        // The write comes before the missing-value check. With missingAsZero off, the series is
        // therefore written with its markers before -3 is returned.
        int res = nitrateSeries.write(values, nExpected, true);

        // The report carries the record name, the owner name and the missing count as text.
        // missingAsZero off gives an error and -3; on gives a warning and the write's own result.
        if (numMissing > 0) {
            Object args[] = new Object[3];
            args[0] = rec.getName();
            args[1] = getOwner().getName();
            args[2] = Integer.toString(numMissing);
            if (!missingAsZero) {
                ErrorProcessor.notifyError(44319, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                return -3;
            }
            ErrorProcessor.notifyError(44320, args, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        return res;
    }

    /**
     * Ammonia counterpart of writeNitrateSeries. It returns -1 for an unfound record, -2 for a
     * short read and -3 for markers left with missingAsZero off, each with its own code, and
     * otherwise the write result.
     */
    private int writeAmmoniaSeries() {
        DataRecord rec = DataStore.getRecord(ammoniaNitrogenName, DataContainer.WATER_QUALITY_GAGE);
        if (rec == null) {
            ErrorProcessor.notifyError(44321, new Object[]{ammoniaNitrogenName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -1;
        }

        // Window and interval both come from ammoniaSeries, so the record read matches the array
        // size that the write receives.
        HmsTimeSeries tsb = ammoniaSeries;
        if (rec.getData(tsb.startTime(), tsb.endTime()) == null) {
            DataStore.getInstance().loadData(rec.getName(), DataContainer.WATER_QUALITY_GAGE, tsb.startTime(), tsb.endTime());
        }

        int nExpected = ammoniaSeries.timeWindowNumber();
        int nInterval = ammoniaSeries.interval();
        doubleArrayContainer container = new doubleArrayContainer();
        int nRead = rec.readValues(tsb.startTime(), tsb.endTime(), nInterval, 2, 0, container);
        // Returns -2 before writing whenever the record does not yield exactly one value per step
        // of the ammonia window.
        if (nRead == 0 || nRead <= -2 || nRead != nExpected) {
            ErrorProcessor.notifyError(44322, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -2;
        }

        //We've got the data.  Do some error traps on it...
        if (rec.getInterval() > nInterval) {
            ErrorProcessor.notifyError(44316, new Object[]{getOwner().getName(), HecTimeSeriesBase.getEPartFromInterval(rec.getInterval()), HecTimeSeriesBase.getEPartFromInterval(nInterval)}, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        int numMissing = 0;
        double values[] = new double[nExpected];
        int x;
        for (x = 0; x < nExpected; x++) {
            // Markers are counted and, with missingAsZero on, zeroed in values only.
            values[x] = container.array[x];
            if (container.array[x] == HecTimeSeriesBase.UNDEFINED) { //missing value marker
                numMissing++;
                if (missingAsZero) {
                    values[x] = 0.0;
                }
            }
        }

        ammoniaSeries.setLocalUnitSystem(getOwner().getUnitSystem());
        ammoniaSeries.setUnits("MG/L");
        ammoniaSeries.setStoreDoubles(true);
        // Written before the missing check, as in the nitrate method, so a -3 result still leaves
        // this series filled.
        int res = ammoniaSeries.write(values, nExpected, true);

        if (numMissing > 0) {
            Object args[] = new Object[3];
            args[0] = rec.getName();
            args[1] = getOwner().getName();
            args[2] = Integer.toString(numMissing);
            if (!missingAsZero) {
                ErrorProcessor.notifyError(44323, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                return -3;
            }
            ErrorProcessor.notifyError(44324, args, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        return res;
    }

    /**
     * Organic nitrogen counterpart. writeAllSeries reaches it only after nitrate and ammonia both
     * returned zero.
     */
    private int writeOrganicNitrogenSeries() {
        DataRecord rec = DataStore.getRecord(organicNitrogenName, DataContainer.WATER_QUALITY_GAGE);
        if (rec == null) {
            ErrorProcessor.notifyError(44325, new Object[]{organicNitrogenName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -1;
        }

        HmsTimeSeries tsb = organicNitrogenSeries;
        if (rec.getData(tsb.startTime(), tsb.endTime()) == null) {
            DataStore.getInstance().loadData(rec.getName(), DataContainer.WATER_QUALITY_GAGE, tsb.startTime(), tsb.endTime());
        }

        int nExpected = organicNitrogenSeries.timeWindowNumber();
        int nInterval = organicNitrogenSeries.interval();
        doubleArrayContainer container = new doubleArrayContainer();
        int nRead = rec.readValues(tsb.startTime(), tsb.endTime(), nInterval, 2, 0, container);
        // Count mismatch returns -2, reported under the organic nitrogen code with only the owner
        // name.
        if (nRead == 0 || nRead <= -2 || nRead != nExpected) {
            ErrorProcessor.notifyError(44326, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -2;
        }

        //We've got the data.  Do some error traps on it...
        if (rec.getInterval() > nInterval) {
            ErrorProcessor.notifyError(44316, new Object[]{getOwner().getName(), HecTimeSeriesBase.getEPartFromInterval(rec.getInterval()), HecTimeSeriesBase.getEPartFromInterval(nInterval)}, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        int numMissing = 0;
        double values[] = new double[nExpected];
        int x;
        for (x = 0; x < nExpected; x++) {
            values[x] = container.array[x];
            if (container.array[x] == HecTimeSeriesBase.UNDEFINED) { //missing value marker
                numMissing++;
                if (missingAsZero) {
                    values[x] = 0.0;
                }
            }
        }

        organicNitrogenSeries.setLocalUnitSystem(getOwner().getUnitSystem());
        organicNitrogenSeries.setUnits("MG/L");
        organicNitrogenSeries.setStoreDoubles(true);
        // Series written with any zeroed or marker values before the missing-value outcome is
        // decided.
        int res = organicNitrogenSeries.write(values, nExpected, true);

        if (numMissing > 0) {
            Object args[] = new Object[3];
            args[0] = rec.getName();
            args[1] = getOwner().getName();
            args[2] = Integer.toString(numMissing);
            if (!missingAsZero) {
                ErrorProcessor.notifyError(44327, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                return -3;
            } else {
                ErrorProcessor.notifyError(44328, args, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
            }
        }
        return res;
    }

    /**
     * Inorganic phosphorus counterpart, fourth in the writeAllSeries order.
     */
    private int writeInorganicPhosphorusSeries() {
        DataRecord rec = DataStore.getRecord(inorganicPhosphorusName, DataContainer.WATER_QUALITY_GAGE);
        if (rec == null) {
            ErrorProcessor.notifyError(44329, new Object[]{inorganicPhosphorusName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -1;
        }

        HmsTimeSeries tsb = inorganicPhosphorusSeries;
        if (rec.getData(tsb.startTime(), tsb.endTime()) == null) {
            DataStore.getInstance().loadData(rec.getName(), DataContainer.WATER_QUALITY_GAGE, tsb.startTime(), tsb.endTime());
        }

        int nExpected = inorganicPhosphorusSeries.timeWindowNumber();
        int nInterval = inorganicPhosphorusSeries.interval();
        doubleArrayContainer container = new doubleArrayContainer();
        int nRead = rec.readValues(tsb.startTime(), tsb.endTime(), nInterval, 2, 0, container);
        // Needs exactly one value per window step; anything else returns -2 before writing.
        if (nRead == 0 || nRead <= -2 || nRead != nExpected) {
            ErrorProcessor.notifyError(44330, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -2;
        }

        //We've got the data.  Do some error traps on it...
        if (rec.getInterval() > nInterval) {
            ErrorProcessor.notifyError(44316, new Object[]{getOwner().getName(), HecTimeSeriesBase.getEPartFromInterval(rec.getInterval()), HecTimeSeriesBase.getEPartFromInterval(nInterval)}, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        int numMissing = 0;
        double values[] = new double[nExpected];
        int x;
        for (x = 0; x < nExpected; x++) {
            values[x] = container.array[x];
            if (container.array[x] == HecTimeSeriesBase.UNDEFINED) { //missing value marker
                numMissing++;
                if (missingAsZero) {
                    values[x] = 0.0;
                }
            }
        }

        inorganicPhosphorusSeries.setLocalUnitSystem(getOwner().getUnitSystem());
        inorganicPhosphorusSeries.setUnits("MG/L");
        inorganicPhosphorusSeries.setStoreDoubles(true);
        // With missingAsZero on, values holds 0.0 wherever the record had UNDEFINED.
        int res = inorganicPhosphorusSeries.write(values, nExpected, true);

        if (numMissing > 0) {
            Object args[] = new Object[3];
            args[0] = rec.getName();
            args[1] = getOwner().getName();
            args[2] = Integer.toString(numMissing);
            if (!missingAsZero) {
                ErrorProcessor.notifyError(44331, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                return -3;
            } else {
                ErrorProcessor.notifyError(44332, args, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
            }
        }
        return res;
    }

    /**
     * Organic phosphorus counterpart, fifth in the writeAllSeries order.
     */
    private int writeOrganicPhosphorusSeries() {
        DataRecord rec = DataStore.getRecord(organicPhosphorusName, DataContainer.WATER_QUALITY_GAGE);
        if (rec == null) {
            ErrorProcessor.notifyError(44333, new Object[]{organicPhosphorusName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -1;
        }

        HmsTimeSeries tsb = organicPhosphorusSeries;
        if (rec.getData(tsb.startTime(), tsb.endTime()) == null) {
            DataStore.getInstance().loadData(rec.getName(), DataContainer.WATER_QUALITY_GAGE, tsb.startTime(), tsb.endTime());
        }

        int nExpected = organicPhosphorusSeries.timeWindowNumber();
        int nInterval = organicPhosphorusSeries.interval();
        doubleArrayContainer container = new doubleArrayContainer();
        int nRead = rec.readValues(tsb.startTime(), tsb.endTime(), nInterval, 2, 0, container);
        // Count mismatch returns -2 and leaves organicPhosphorusSeries as it was.
        if (nRead == 0 || nRead <= -2 || nRead != nExpected) {
            ErrorProcessor.notifyError(44334, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -2;
        }

        //We've got the data.  Do some error traps on it...
        if (rec.getInterval() > nInterval) {
            ErrorProcessor.notifyError(44316, new Object[]{getOwner().getName(), HecTimeSeriesBase.getEPartFromInterval(rec.getInterval()), HecTimeSeriesBase.getEPartFromInterval(nInterval)}, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        int numMissing = 0;
        double values[] = new double[nExpected];
        int x;
        for (x = 0; x < nExpected; x++) {
            values[x] = container.array[x];
            if (container.array[x] == HecTimeSeriesBase.UNDEFINED) { //missing value marker
                numMissing++;
                if (missingAsZero) {
                    values[x] = 0.0;
                }
            }
        }

        organicPhosphorusSeries.setLocalUnitSystem(getOwner().getUnitSystem());
        organicPhosphorusSeries.setUnits("MG/L");
        organicPhosphorusSeries.setStoreDoubles(true);
        // Write result is returned unless markers remain with missingAsZero off.
        int res = organicPhosphorusSeries.write(values, nExpected, true);

        if (numMissing > 0) {
            Object args[] = new Object[3];
            args[0] = rec.getName();
            args[1] = getOwner().getName();
            args[2] = Integer.toString(numMissing);
            if (!missingAsZero) {
                ErrorProcessor.notifyError(44335, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                return -3;
            } else {
                ErrorProcessor.notifyError(44336, args, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
            }
        }
        return res;
    }

    /**
     * Carbon BOD counterpart. writeAllSeries runs it before dissolved oxygen, although the setters
     * and summary list dissolved oxygen or chlorophyll nearby in other orders.
     */
    private int writeCarbonBodSeries() {
        DataRecord rec = DataStore.getRecord(carbonBodName, DataContainer.WATER_QUALITY_GAGE);
        if (rec == null) {
            ErrorProcessor.notifyError(44337, new Object[]{carbonBodName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -1;
        }

        HmsTimeSeries tsb = carbonBodSeries;
        if (rec.getData(tsb.startTime(), tsb.endTime()) == null) {
            DataStore.getInstance().loadData(rec.getName(), DataContainer.WATER_QUALITY_GAGE, tsb.startTime(), tsb.endTime());
        }

        int nExpected = carbonBodSeries.timeWindowNumber();
        int nInterval = carbonBodSeries.interval();
        doubleArrayContainer container = new doubleArrayContainer();
        int nRead = rec.readValues(tsb.startTime(), tsb.endTime(), nInterval, 2, 0, container);
        // Count mismatch returns -2 before anything is written to carbonBodSeries.
        if (nRead == 0 || nRead <= -2 || nRead != nExpected) {
            ErrorProcessor.notifyError(44338, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -2;
        }

        //We've got the data.  Do some error traps on it...
        if (rec.getInterval() > nInterval) {
            ErrorProcessor.notifyError(44316, new Object[]{getOwner().getName(), HecTimeSeriesBase.getEPartFromInterval(rec.getInterval()), HecTimeSeriesBase.getEPartFromInterval(nInterval)}, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        int numMissing = 0;
        double values[] = new double[nExpected];
        int x;
        for (x = 0; x < nExpected; x++) {
            values[x] = container.array[x];
            if (container.array[x] == HecTimeSeriesBase.UNDEFINED) { //missing value marker
                numMissing++;
                if (missingAsZero) {
                    values[x] = 0.0;
                }
            }
        }

        carbonBodSeries.setLocalUnitSystem(getOwner().getUnitSystem());
        carbonBodSeries.setUnits("MG/L");
        carbonBodSeries.setStoreDoubles(true);
        // Series written before the missing-value outcome, so -3 still follows a completed write.
        int res = carbonBodSeries.write(values, nExpected, true);

        if (numMissing > 0) {
            Object args[] = new Object[3];
            args[0] = rec.getName();
            args[1] = getOwner().getName();
            args[2] = Integer.toString(numMissing);
            if (!missingAsZero) {
                ErrorProcessor.notifyError(44339, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                return -3;
            } else {
                ErrorProcessor.notifyError(44340, args, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
            }
        }
        return res;
    }

    /**
     * Dissolved oxygen counterpart, seventh in the writeAllSeries order.
     */
    private int writeDissolvedOxygenSeries() {
        DataRecord rec = DataStore.getRecord(dissolvedOxygenName, DataContainer.WATER_QUALITY_GAGE);
        if (rec == null) {
            ErrorProcessor.notifyError(44341, new Object[]{dissolvedOxygenName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -1;
        }

        HmsTimeSeries tsb = dissolvedOxygenSeries;
        if (rec.getData(tsb.startTime(), tsb.endTime()) == null) {
            DataStore.getInstance().loadData(rec.getName(), DataContainer.WATER_QUALITY_GAGE, tsb.startTime(), tsb.endTime());
        }

        int nExpected = dissolvedOxygenSeries.timeWindowNumber();
        int nInterval = dissolvedOxygenSeries.interval();
        doubleArrayContainer container = new doubleArrayContainer();
        int nRead = rec.readValues(tsb.startTime(), tsb.endTime(), nInterval, 2, 0, container);
        // Count mismatch returns -2 under the dissolved oxygen code.
        if (nRead == 0 || nRead <= -2 || nRead != nExpected) {
            ErrorProcessor.notifyError(44342, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -2;
        }

        //We've got the data.  Do some error traps on it...
        if (rec.getInterval() > nInterval) {
            ErrorProcessor.notifyError(44316, new Object[]{getOwner().getName(), HecTimeSeriesBase.getEPartFromInterval(rec.getInterval()), HecTimeSeriesBase.getEPartFromInterval(nInterval)}, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        int numMissing = 0;
        double values[] = new double[nExpected];
        int x;
        for (x = 0; x < nExpected; x++) {
            values[x] = container.array[x];
            if (container.array[x] == HecTimeSeriesBase.UNDEFINED) { //missing value marker
                numMissing++;
                if (missingAsZero) {
                    values[x] = 0.0;
                }
            }
        }

        dissolvedOxygenSeries.setLocalUnitSystem(getOwner().getUnitSystem());
        dissolvedOxygenSeries.setUnits("MG/L");
        dissolvedOxygenSeries.setStoreDoubles(true);
        // Unit system, MG/L units and double storage are set immediately before this write, as in
        // every write method.
        int res = dissolvedOxygenSeries.write(values, nExpected, true);

        if (numMissing > 0) {
            Object args[] = new Object[3];
            args[0] = rec.getName();
            args[1] = getOwner().getName();
            args[2] = Integer.toString(numMissing);
            if (!missingAsZero) {
                ErrorProcessor.notifyError(44343, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                return -3;
            } else {
                ErrorProcessor.notifyError(44344, args, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
            }
        }
        return res;
    }

    /**
     * Chlorophyll a counterpart. Its result is what writeAllSeries returns when the seven before
     * it all gave zero.
     */
    private int writeChlorophyllASeries() {
        DataRecord rec = DataStore.getRecord(chlorophyllAName, DataContainer.WATER_QUALITY_GAGE);
        if (rec == null) {
            ErrorProcessor.notifyError(44345, new Object[]{chlorophyllAName, getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -1;
        }

        HmsTimeSeries tsb = chlorophyllASeries;
        if (rec.getData(tsb.startTime(), tsb.endTime()) == null) {
            DataStore.getInstance().loadData(rec.getName(), DataContainer.WATER_QUALITY_GAGE, tsb.startTime(), tsb.endTime());
        }

        int nExpected = chlorophyllASeries.timeWindowNumber();
        int nInterval = chlorophyllASeries.interval();
        doubleArrayContainer container = new doubleArrayContainer();
        int nRead = rec.readValues(tsb.startTime(), tsb.endTime(), nInterval, 2, 0, container);
        // Count mismatch returns -2, which writeAllSeries passes straight back.
        if (nRead == 0 || nRead <= -2 || nRead != nExpected) {
            ErrorProcessor.notifyError(44346, new Object[]{getOwner().getName()}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
            return -2;
        }

        //We've got the data.  Do some error traps on it...
        if (rec.getInterval() > nInterval) {
            ErrorProcessor.notifyError(44316, new Object[]{getOwner().getName(), HecTimeSeriesBase.getEPartFromInterval(rec.getInterval()), HecTimeSeriesBase.getEPartFromInterval(nInterval)}, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
        }
        int numMissing = 0;
        double values[] = new double[nExpected];
        int x;
        for (x = 0; x < nExpected; x++) {
            values[x] = container.array[x];
            if (container.array[x] == HecTimeSeriesBase.UNDEFINED) { //missing value marker
                numMissing++;
                if (missingAsZero) {
                    values[x] = 0.0;
                }
            }
        }

        chlorophyllASeries.setLocalUnitSystem(getOwner().getUnitSystem());
        chlorophyllASeries.setUnits("MG/L");
        chlorophyllASeries.setStoreDoubles(true);
        // Chlorophyll a values go out after the same marker handling as the other seven.
        int res = chlorophyllASeries.write(values, nExpected, true);

        if (numMissing > 0) {
            Object args[] = new Object[3];
            args[0] = rec.getName();
            args[1] = getOwner().getName();
            args[2] = Integer.toString(numMissing);
            if (!missingAsZero) {
                ErrorProcessor.notifyError(44347, args, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
                return -3;
            } else {
                ErrorProcessor.notifyError(44348, args, ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
            }
        }
        return res;
    }

    /**
     * A real change flags the owner for recomputation through setComputeNeeded. It does not run
     * notifyGageChanged, so listeners of this object are not told.
     */
    public synchronized void setMissingAsZero(boolean value) {
        if (missingAsZero == value) {
            return; //matches existing value, no need to do anything else
        }
        missingAsZero = value;

        owner.setComputeNeeded(true);
    }

    /**
     * Scans the parameter list from the start, skipping records already marked used, and hands
     * each recognised key to its setter after marking it used. Keys match without regard to case,
     * so carbonbodname works the same as CarbonBODName. Unrecognised keys stay unused for other
     * readers, and a repeated key is applied twice, so the later value wins. The first
     * EndWaterQuality ends the scan, leaving later records alone. missingAsZero has no key here.
     */
    @Override
    public void loadProperties(List list) {
        ParamRecord cur;
        int x, max = list.size();
        cur = null;

        for (x = 0; x < max; x++) {
            cur = (ParamRecord) list.get(x);
            if (cur.used) {
                continue; //this record has already been parsed
            }

            if (cur.name.equalsIgnoreCase("NitrateNitrogenName")) {
                cur.used = true;
                setNitrateNitrogenName(cur.value);
            } else if (cur.name.equalsIgnoreCase("AmmoniaNitrogenName")) {
                cur.used = true;
                setAmmoniaNitrogenName(cur.value);
            } else if (cur.name.equalsIgnoreCase("OrganicNitrogenName")) {
                cur.used = true;
                setOrganicNitrogenName(cur.value);
            } else if (cur.name.equalsIgnoreCase("InorganicPhosphorusName")) {
                cur.used = true;
                setInorganicPhosphorusName(cur.value);
            } else if (cur.name.equalsIgnoreCase("OrganicPhosphorusName")) {
                cur.used = true;
                setOrganicPhosphorusName(cur.value);
            } else if (cur.name.equalsIgnoreCase("CarbonBODName")) {
                cur.used = true;
                setCarbonBodName(cur.value);
            } else if (cur.name.equalsIgnoreCase("ChlorophyllAName")) {
                cur.used = true;
                setChlorophyllAName(cur.value);
            } else if (cur.name.equalsIgnoreCase("DissolvedOxygenName")) {
                cur.used = true;
                setDissolvedOxygenName(cur.value);
            } else if (cur.name.equalsIgnoreCase("EndWaterQuality")) {
                cur.used = true;
                break; //end of the water quality block
            }
        } //end for
    }

    /**
     * Prints the header, one line per non-empty name, and the end line. An unset constituent has
     * no line, so a summary holding only the header and end line means no names are set.
     */
    @Override
    public void writeSummary(java.io.PrintWriter writer) {
        writer.println("     Water Quality: GAGE");

        if (nitrateNitrogenName != null && nitrateNitrogenName.length() > 0) {
            writer.println("     Nitrate Nitrogen Name: " + nitrateNitrogenName);
        }

        if (ammoniaNitrogenName != null && ammoniaNitrogenName.length() > 0) {
            writer.println("     Ammonia Nitrogen Name: " + ammoniaNitrogenName);
        }

        if (organicNitrogenName != null && organicNitrogenName.length() > 0) {
            writer.println("     Organic Nitrogen Name: " + organicNitrogenName);
        }

        if (inorganicPhosphorusName != null && inorganicPhosphorusName.length() > 0) {
            writer.println("     Inorganic Phosphorus Name: " + inorganicPhosphorusName);
        }

        if (organicPhosphorusName != null && organicPhosphorusName.length() > 0) {
            writer.println("     Organic Phosphorus Name: " + organicPhosphorusName);
        }

        if (carbonBodName != null && carbonBodName.length() > 0) {
            writer.println("     Carbon BOD Name: " + carbonBodName);
        }

        if (chlorophyllAName != null && chlorophyllAName.length() > 0) {
            writer.println("     Chlorophyll A Name: " + chlorophyllAName);
        }

        if (dissolvedOxygenName != null && dissolvedOxygenName.length() > 0) {
            writer.println("     DissolvedOxygenName: " + dissolvedOxygenName);
        }

        writer.println("     End Water Quality:");
    }

    /**
     * Returns true if the superclass does, or if startTime is earlier than the start of any found
     * record whose name is non-null. It checks ammonia first and stops at the first hit. Names
     * with no record are skipped, so they never make this true. Example: with ammonia's record
     * starting at startTime and nitrate's starting one hour later, ammonia gives false because
     * equal is not earlier, nitrate gives true, and the rest are not looked up. group goes only to
     * the superclass.
     */
    @Override
    public boolean isBeforeDataStart(HecTime startTime, String group) {
        boolean ans = super.isBeforeDataStart(startTime, group);
        if (ans) {
            return ans;
        }
        if (ammoniaNitrogenName != null) {
            DataRecord rec = DataStore.getRecord(ammoniaNitrogenName, DataContainer.WATER_QUALITY_GAGE);
            if (rec != null) {
                ans = startTime.lessThan(rec.getStartTime());
                if (ans) {
                    return ans;
                }
            }
        }
        if (nitrateNitrogenName != null) {
            DataRecord rec = DataStore.getRecord(nitrateNitrogenName, DataContainer.WATER_QUALITY_GAGE);
            if (rec != null) {
                ans = startTime.lessThan(rec.getStartTime());
                if (ans) {
                    return ans;
                }
            }
        }
        if (organicNitrogenName != null) {
            DataRecord rec = DataStore.getRecord(organicNitrogenName, DataContainer.WATER_QUALITY_GAGE);
            if (rec != null) {
                ans = startTime.lessThan(rec.getStartTime());
                if (ans) {
                    return ans;
                }
            }
        }
        if (inorganicPhosphorusName != null) {
            DataRecord rec = DataStore.getRecord(inorganicPhosphorusName, DataContainer.WATER_QUALITY_GAGE);
            if (rec != null) {
                ans = startTime.lessThan(rec.getStartTime());
                if (ans) {
                    return ans;
                }
            }
        }
        if (organicPhosphorusName != null) {
            DataRecord rec = DataStore.getRecord(organicPhosphorusName, DataContainer.WATER_QUALITY_GAGE);
            if (rec != null) {
                ans = startTime.lessThan(rec.getStartTime());
                if (ans) {
                    return ans;
                }
            }
        }
        if (chlorophyllAName != null) {
            DataRecord rec = DataStore.getRecord(chlorophyllAName, DataContainer.WATER_QUALITY_GAGE);
            if (rec != null) {
                ans = startTime.lessThan(rec.getStartTime());
                if (ans) {
                    return ans;
                }
            }
        }
        if (carbonBodName != null) {
            DataRecord rec = DataStore.getRecord(carbonBodName, DataContainer.WATER_QUALITY_GAGE);
            if (rec != null) {
                ans = startTime.lessThan(rec.getStartTime());
                if (ans) {
                    return ans;
                }
            }
        }
        if (dissolvedOxygenName != null) {
            DataRecord rec = DataStore.getRecord(dissolvedOxygenName, DataContainer.WATER_QUALITY_GAGE);
            if (rec != null) {
                ans = startTime.lessThan(rec.getStartTime());
                if (ans) {
                    return ans;
                }
            }
        }
        // Reaching here means no check returned early, so ans is false.
        return ans;
    }

    /**
     * Adds one SeriesReference in WATER_QUALITY_GAGE for each non-empty name. Records are not
     * looked up here, so a name with no record still gets a reference. A record shared by two
     * constituents is passed to add once for each.
     */
    @Override
    public void addDataReferences(DataEvent dataEvent) {
        if (ammoniaNitrogenName != null && ammoniaNitrogenName.length() > 0) {
            dataEvent.add(new SeriesReference(dataEvent, ammoniaNitrogenName, DataContainer.WATER_QUALITY_GAGE));
        }

        if (nitrateNitrogenName != null && nitrateNitrogenName.length() > 0) {
            dataEvent.add(new SeriesReference(dataEvent, nitrateNitrogenName, DataContainer.WATER_QUALITY_GAGE));
        }

        if (organicNitrogenName != null && organicNitrogenName.length() > 0) {
            dataEvent.add(new SeriesReference(dataEvent, organicNitrogenName, DataContainer.WATER_QUALITY_GAGE));
        }

        if (inorganicPhosphorusName != null && inorganicPhosphorusName.length() > 0) {
            dataEvent.add(new SeriesReference(dataEvent, inorganicPhosphorusName, DataContainer.WATER_QUALITY_GAGE));
        }

        if (organicPhosphorusName != null && organicPhosphorusName.length() > 0) {
            dataEvent.add(new SeriesReference(dataEvent, organicPhosphorusName, DataContainer.WATER_QUALITY_GAGE));
        }

        if (chlorophyllAName != null && chlorophyllAName.length() > 0) {
            dataEvent.add(new SeriesReference(dataEvent, chlorophyllAName, DataContainer.WATER_QUALITY_GAGE));
        }

        if (carbonBodName != null && carbonBodName.length() > 0) {
            dataEvent.add(new SeriesReference(dataEvent, carbonBodName, DataContainer.WATER_QUALITY_GAGE));
        }

        if (dissolvedOxygenName != null && dissolvedOxygenName.length() > 0) {
            dataEvent.add(new SeriesReference(dataEvent, dissolvedOxygenName, DataContainer.WATER_QUALITY_GAGE));
        }
    }

    /**
     * Starts from the superclass's count and works only for WATER_QUALITY_GAGE. Every constituent
     * whose name matches oldName under the name comparator is switched to newName through its
     * setter, which looks up newName, rebinds the editor and notifies. Each match adds one.
     * Example: an oldName used by nitrate and ammonia adds 2 to whatever the superclass returned.
     * Other containers get the superclass count unchanged.
     */
    @Override
    public int renameData(String oldName, String newName, DataContainer dataContainer) {
        int rc = super.renameData(oldName, newName, dataContainer);
        if (dataContainer.equals(DataContainer.WATER_QUALITY_GAGE)) {
            // All eight are tested independently, so one oldName can rename several constituents
            // in a single call.
            if (StringComparators.nameComparator().equals(oldName, getAmmoniaNitrogenName())) {
                setAmmoniaNitrogenName(newName);
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getNitrateNitrogenName())) {
                setNitrateNitrogenName(newName);
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getOrganicNitrogenName())) {
                setOrganicNitrogenName(newName);
                rc += 1;
            }

            if (StringComparators.nameComparator().equals(oldName, getInorganicPhosphorusName())) {
                setInorganicPhosphorusName(newName);
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getOrganicPhosphorusName())) {
                setOrganicPhosphorusName(newName);
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getChlorophyllAName())) {
                setChlorophyllAName(newName);
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getCarbonBodName())) {
                setCarbonBodName(newName);
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getDissolvedOxygenName())) {
                setDissolvedOxygenName(newName);
                rc += 1;
            }
        }
        return rc;
    }

    /**
     * Uses the same matching as renameData but sets each matched name to empty, so those
     * constituents become unset. validate then reports them, while writeSummary and
     * addDataReferences skip them. The count starts from the superclass's result and grows by one
     * per cleared constituent.
     */
    @Override
    public int clearData(String oldName, DataContainer dataContainer) {
        int rc = super.clearData(oldName, dataContainer);
        if (dataContainer.equals(DataContainer.WATER_QUALITY_GAGE)) {
            // Each clear goes through the setter, so the matching editor is disposed and listeners
            // are notified once per cleared constituent.
            if (StringComparators.nameComparator().equals(oldName, getAmmoniaNitrogenName())) {
                setAmmoniaNitrogenName("");
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getNitrateNitrogenName())) {
                setNitrateNitrogenName("");
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getOrganicNitrogenName())) {
                setOrganicNitrogenName("");
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getInorganicPhosphorusName())) {
                setInorganicPhosphorusName("");
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getOrganicPhosphorusName())) {
                setOrganicPhosphorusName("");
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getChlorophyllAName())) {
                setChlorophyllAName("");
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getCarbonBodName())) {
                setCarbonBodName("");
                rc += 1;
            }
            if (StringComparators.nameComparator().equals(oldName, getDissolvedOxygenName())) {
                setDissolvedOxygenName("");
                rc += 1;
            }
        }
        return rc;
    }

    /**
     * Tells the inherited listeners first through notifyListeners, then sends nitrateNitrogenName
     * to each listener that is a NullStringListener, whichever constituent changed. The listener
     * list is copied while holding its lock and walked after the lock is released, so a listener
     * that adds or removes listeners during its callback does not disturb the walk.
     */
    protected void notifyGageChanged() {
        super.notifyListeners();

        List notifyList;
        synchronized (listeners) {
            notifyList = new ArrayList(listeners);
        }

        Iterator iter = notifyList.iterator();
        while (iter.hasNext()) {
            // A listener that is not a NullStringListener fails the cast and is passed over, and
            // the loop goes on to the next one.
            try {
                ((NullStringListener) iter.next()).onStringChanged(nitrateNitrogenName);
            } catch (ClassCastException cce) {
                //do nothing
            }
        }
    }

}
