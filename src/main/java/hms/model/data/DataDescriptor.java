/*
 * Holds four attributes of a data item (a path string, a DataType, a display label and an integer
 * parameter id) and builds preset descriptors from a numeric index. fromIndex chooses one branch
 * per recognised index, creates a descriptor with the no-argument constructor, and then overwrites
 * all four fields through the setters. Paths come from StringComparators, labels from Messages,
 * and ids mostly from Parameter constants. Any other index yields the same values the no-argument
 * constructor sets. Instances stay mutable through the setters, and equals, hashCode and toString
 * all read these fields, so changing a field changes how the descriptor compares, hashes and
 * prints.
 */
package hms.model.data;

import hec.data.Parameter;
import hms.Messages;

import java.util.Objects;

/**
 * Describes a data item.
 * 
 */
public final class DataDescriptor {

    /**
     * Variable path. It is null in a default descriptor, in the fallback result of fromIndex, or
     * whenever a caller sets it to null. equals compares it with Objects.equals, which accepts
     * null on either side.
     */
    private String path;

    /**
     * Kind of series. fromIndex assigns INSTANTANEOUS, CUMULATIVE, INCREMENTAL or AVERAGE, and
     * UNDEFINED marks a descriptor that has no preset.
     */
    private DataType type;

    /**
     * Display text, which toString also returns. It defaults to the empty string rather than null.
     */
    private String label;

    /**
     * Parameter id. The default is -1, and fromIndex also assigns -1 to indexes 13, 14 and 15,
     * which are given no Parameter constant.
     */
    private int paramId;

    /**
     * Creates a <code>DataDescriptor</code> with default values for its
     * attributes.
     * 
     */
    public DataDescriptor() {
        // These four defaults are exactly what the fallback branch of fromIndex sets, so a
        // descriptor for an unknown index equals a freshly constructed default one.
        path = null;
        type = DataType.UNDEFINED;
        label = "";
        paramId = -1;
    }

    /**
     * Creates a <code>DataDescriptor</code> with the given <i>path</i>,
     * <code>DataType</code>, label and parameterId.
     * 
     * @param path
     * @param type
     * @param label
     * @param paramId
     */
    public DataDescriptor(String path, DataType type, String label, int paramId) {
        // Stores the arguments unchecked, so null values for any of the reference fields are kept
        // as given.
        super();
        this.path = path;
        this.type = type;
        this.label = label;
        this.paramId = paramId;
    }

    /**
     * Creates a <code>DataDescriptor</code> from the properties of another
     * <code>DataDescriptor</code> object.
     * 
     * @param ddesc
     */
    public DataDescriptor(DataDescriptor ddesc) {
        // Copies the field references of ddesc, so the copy and ddesc are equal under equals until
        // either is changed through a setter. Passing null throws NullPointerException at this
        // first field read.
        this.path = ddesc.path;
        this.type = ddesc.type;
        this.label = ddesc.label;
        this.paramId = ddesc.paramId;

    }

    /**
     * Creates a <code>DataDescriptor</code> for the given data index. An
     * unknown index gives a descriptor with default values.
     * 
     * @param index
     *            an <code>int</code> Value.
     * @return the <code>DataDescriptor</code> for the index.
     */
    public static DataDescriptor fromIndex(int index) {
        // Starts as null, but every branch, including the final else, assigns a new descriptor, so
        // the method never returns null.
        DataDescriptor dd = null;
        // Each value from 1 to 82 has exactly one branch. The branches for 61 to 63, 80 to 82 and
        // 58 to 60 appear out of numeric order, which does not matter because each test is an
        // exact equality. An index of 0, a negative index or any value above 82 falls through all
        // 82 tests to the final else.
        if (index == 1) {
            // Every recognised branch first builds a default descriptor and then replaces all four
            // of its fields, so no default value survives into a preset.
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getAuxiliaryFlowPath());
            dd.setType(DataType.INSTANTANEOUS);
            // The label is looked up through Messages on every call, so the text reflects whatever
            // Messages returns at that moment for the given key.
            dd.setLabel(Messages.getString("PE3_D_AuxiliaryFlow"));
            // For example, fromIndex(1) yields the auxiliary flow path, INSTANTANEOUS, the text
            // for key PE3_D_AuxiliaryFlow and Parameter.PARAMID_FLOW. Two calls with 1 give equal
            // descriptors as long as both lookups return the same strings.
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 2) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getBaseflowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_Baseflow"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 3) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getChannelLossPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ChannelLoss"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 4) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getColdContentPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ColdContent"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 5) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedInflowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedInflow"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 6) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCumulativePrecipPath());
            // Indexes 6, 61, 62 and 63 are the only ones typed CUMULATIVE. The incremental
            // precipitation entries such as 9, 12, 20 and 21 use INCREMENTAL with the same
            // Parameter.PARAMID_PRECIP id.
            dd.setType(DataType.CUMULATIVE);
            dd.setLabel(Messages.getString("PE3_D_CumulativePrecip"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 62) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCumulativeLossPath());
            dd.setType(DataType.CUMULATIVE);
            dd.setLabel(Messages.getString("PE3_D_CumulativeLoss"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 61) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCumulativeExcessPath());
            dd.setType(DataType.CUMULATIVE);
            dd.setLabel(Messages.getString("PE3_D_CumulativeExcess"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 63) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCumulativeLwassPath());
            dd.setType(DataType.CUMULATIVE);
            dd.setLabel(Messages.getString("PE3_D_CumulativeLWASS"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 7) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getDirectRunoffPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_DirectRunoff"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 8) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getDivertedFlowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_DivertedFlow"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 9) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getIncrementalPrecipPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_IncrementalPrecip"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 10) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getLiquidWaterPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_LiquidWater"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 11) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getLocalFlowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_LocalFlow"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 12) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getLwassPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_LWASS"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 13) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSaturationFractionPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_SaturationFraction"));
            // -1 is the same value the default constructor uses, so this descriptor and those for
            // 14 and 15 carry no parameter id.
            dd.setParamId(-1);
        } else if (index == 14) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSedimentConcentrationPath());
            // AVERAGE is assigned only here and at index 37. Every other recognised index is
            // INSTANTANEOUS, INCREMENTAL or CUMULATIVE.
            dd.setType(DataType.AVERAGE);
            dd.setLabel(Messages.getString("PE3_D_SedimentConcentration"));
            dd.setParamId(-1);
        } else if (index == 15) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSedimentLoadPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_SedimentLoad"));
            dd.setParamId(-1);
        } else if (index == 16) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getObservedFlowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ObservedFlow"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 17) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getObservedStagePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ObservedStage"));
            dd.setParamId(Parameter.PARAMID_STAGE);
        } else if (index == 18) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getOutflowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_Outflow"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 19) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getPotentialEtPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_PotentialEt"));
            dd.setParamId(Parameter.PARAMID_EVAP);
        } else if (index == 20) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getPrecipExcessPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_PrecipExcess"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 21) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getPrecipLossPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_PrecipLoss"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 22) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getReservoirAreaPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ReservoirArea"));
            dd.setParamId(Parameter.PARAMID_AREARESERVOIR);
        } else if (index == 23) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getReservoirElevationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ReservoirElevation"));
            dd.setParamId(Parameter.PARAMID_ELEV);
        } else if (index == 24) {
            dd = new DataDescriptor();
            // Indexes 23, 24 and 25 share the same path, type and parameter id and differ only in
            // the label key. equals and hashCode therefore tell these descriptors apart solely by
            // the looked-up label text.
            dd.setPath(StringComparators.getReservoirElevationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ObservedReservoirElevation"));
            dd.setParamId(Parameter.PARAMID_ELEV);
        } else if (index == 25) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getReservoirElevationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ResidualReservoirElevation"));
            dd.setParamId(Parameter.PARAMID_ELEV);
        } else if (index == 26) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getResidualFlowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ResidualFlow"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 27) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getResidualStagePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ResidualStage"));
            dd.setParamId(Parameter.PARAMID_STAGE);
        } else if (index == 28) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSimulatedFlowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_FlowSim"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 29) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSimulatedLocalFlowPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_FlowLocalSim"));
            dd.setParamId(Parameter.PARAMID_FLOW);
        } else if (index == 30) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getStagePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_Stage"));
            dd.setParamId(Parameter.PARAMID_STAGE);
        } else if (index == 31) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSimulatedStagePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_StageSim"));
            dd.setParamId(Parameter.PARAMID_STAGE);
        } else if (index == 32) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getStoragePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_Storage"));
            dd.setParamId(Parameter.PARAMID_STOR); // Storage
        } else if (index == 33) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getTailwaterStagePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_TailwaterStage"));
            dd.setParamId(Parameter.PARAMID_STAGE);
        } else if (index == 34) {
            dd = new DataDescriptor();
            // Shares path, type and parameter id with index 33, so only the label separates the
            // two descriptors under equals.
            dd.setPath(StringComparators.getTailwaterStagePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_AuxTailwaterStage"));
            dd.setParamId(Parameter.PARAMID_STAGE);
        } else if (index == 35) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getChannelStagePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ChannelStage"));
            dd.setParamId(Parameter.PARAMID_STAGE);
        } else if (index == 36) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSwePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_SWE"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 37) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getTemperaturePath());
            dd.setType(DataType.AVERAGE);
            dd.setLabel(Messages.getString("PE3_D_Temperature"));
            dd.setParamId(Parameter.PARAMID_TEMP);
        } else if (index == 38) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCanopyStoragePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CanopyStorage"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 39) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSurfaceStoragePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_SurfaceStorage"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 40) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSoilStoragePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_SoilStorage"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 41) {
            dd = new DataDescriptor();
            // The "-1" and "-2" suffixes on one base path give two distinct paths that match the
            // GW1 and GW2 labels. For example, a base path P becomes P-1 here and P-2 for index
            // 42.
            dd.setPath(StringComparators.getGroundwaterStoragePath() + "-1");
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_GW1Storage"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 42) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getGroundwaterStoragePath() + "-2");
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_GW2Storage"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 43) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCanopyOverflowPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_CanopyOverflow"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 44) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCanopyEtPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_CanopyET"));
            dd.setParamId(Parameter.PARAMID_EVAP);
        } else if (index == 45) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSurfaceEtPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_SurfaceET"));
            dd.setParamId(Parameter.PARAMID_EVAP);
        } else if (index == 46) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSoilEtPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_SoilET"));
            dd.setParamId(Parameter.PARAMID_EVAP);
        } else if (index == 47) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSoilInfiltrationPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_SoilInfil"));
            dd.setParamId(Parameter.PARAMID_PRECIP);
        } else if (index == 48) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSoilPercolationPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_SoilPerc"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 49) {
            dd = new DataDescriptor();
            // Uses the same suffix scheme as indexes 41 and 42, applied here to the percolation
            // path for 49 and 50, and below to the release path for 51 and 52.
            dd.setPath(StringComparators.getGroundwaterPercolationPath() + "-1");
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_GW1Perc"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 50) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getGroundwaterPercolationPath() + "-2");
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_GW2Perc"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 51) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getGroundwaterReleasePath() + "-1");
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_GW1Release"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 52) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getGroundwaterReleasePath() + "-2");
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_GW2Release"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 53) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getRecoveredDeficitPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_RecoveredDeficit"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 54) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getMoistureDeficitPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_MoistureDeficit"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 55) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getObservedSwePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ObservedSwe"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 56) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getResidualSwePath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ResidualSwe"));
            dd.setParamId(Parameter.PARAMID_DEPTH);
        } else if (index == 57) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedSedimentPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_CombinedSediment"));
            dd.setParamId(Parameter.PARAMID_SED_LOAD);
        } else if (index == 80) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getDivertedSedimentPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_DivertedSediment"));
            dd.setParamId(Parameter.PARAMID_SED_LOAD);
        } else if (index == 82) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getDivertedSedimentPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_RetainedSediment"));
            dd.setParamId(Parameter.PARAMID_SED_LOAD);
        } else if (index == 81) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getAuxiliarySedimentPath());
            dd.setType(DataType.INCREMENTAL);
            dd.setLabel(Messages.getString("PE3_D_AuxiliarySediment"));
            dd.setParamId(Parameter.PARAMID_SED_LOAD);
        } else if (index == 58) {
            // 58 to 60 are typed INSTANTANEOUS, while the other sediment-load entries, 57 and 80
            // to 82, are INCREMENTAL. All of them use Parameter.PARAMID_SED_LOAD.
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getActiveBedSedimentPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ActiveBedSediment"));
            dd.setParamId(Parameter.PARAMID_SED_LOAD);
        } else if (index == 59) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getInactiveBedSedimentPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_InactiveBedSediment"));
            dd.setParamId(Parameter.PARAMID_SED_LOAD);
        } else if (index == 60) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getSuspendedSedimentPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_SuspendedSediment"));
            dd.setParamId(Parameter.PARAMID_SED_LOAD);
        } else if (index == 64) {
            // 64 to 79 form two blocks of eight concentration entries in the same order: 64 to 71,
            // then 72 to 79 with the Combined keys and paths. All sixteen are INSTANTANEOUS with
            // Parameter.PARAMID_CONC.
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getNitrateConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_NitrateConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 65) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getAmmoniumConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_AmmoniumConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 66) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getOrganicNitrogenConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_OrganicNitrogenConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 67) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getOrganicPhosphorusConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_OrganicPhosphorusConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 68) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getInorganicPhosphorusConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_InorganicPhosphorusConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 69) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getChlorophyllAConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_ChlorophyllAConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 70) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCbodConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CBODConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 71) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getDissolvedOxygenConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_DissolvedOxygenConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 72) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedNitrateConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedNitrateConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 73) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedAmmoniumConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedAmmoniumConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 74) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedOrganicNitrogenConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedOrganicNitrogenConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 75) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedOrganicPhosphorusConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedOrganicPhosphorusConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 76) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedInorganicPhosphorusConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedInorganicPhosphorusConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 77) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedChlorophyllAConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedChlorophyllAConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 78) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedCbodConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedCBODConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else if (index == 79) {
            dd = new DataDescriptor();
            dd.setPath(StringComparators.getCombinedDissolvedOxygenConcentrationPath());
            dd.setType(DataType.INSTANTANEOUS);
            dd.setLabel(Messages.getString("PE3_D_CombinedDissolvedOxygenConcentration"));
            dd.setParamId(Parameter.PARAMID_CONC);
        } else {
            // Fallback for any index outside 1 to 82. The new descriptor already holds these
            // values from the default constructor, so the four setter calls leave its fields
            // unchanged.
            dd = new DataDescriptor();
            dd.setPath(null);
            dd.setType(DataType.UNDEFINED);
            dd.setLabel("");
            dd.setParamId(-1);
        }

        // Each call returns a new object, so a caller may change the result through the setters
        // without affecting other calls.
        return dd;
    }

    /**
     * Returns the variable path of the <code>DataDescriptor</code> object.
     * 
     * @return Returns the <i>path</i> of the <code>DataDescriptor</code>
     *         object.
     */
    public String getPath() {
        // May return null, for example for a default descriptor or the result of an unrecognised
        // index.
        return path;
    }

    /**
     * Sets the variable path of the <code>DataDescriptor</code> object.
     * 
     * @param path
     *            the <i>path</i> to be associated with the
     *            <code>DataDescriptor</code> object.
     */
    public void setPath(String path) {
        // Accepts any value, including null. Because path feeds hashCode, changing it while the
        // descriptor is a key in a hash-based collection leaves the entry filed under its old
        // hash.
        this.path = path;
    }

    /**
     * Returns the {@link DataType} associates with the <code>DataDescriptor</code> object.
     * 
     * @return the {@link DataType} associated with the
     *         <code>DataDescriptor</code> object.
     */
    public DataType getType() {
        // Returns UNDEFINED for a default descriptor or an unrecognised index.
        return type;
    }

    /**
     * Sets the <code>DataType</code> object associates with the
     * <code>DataDescriptor</code> object to the specified
     * <code>DataType</code>.
     * 
     * @param type
     *            the {@link DataType} to be associated with the
     *            <code>DataDescriptor</code> object.
     */
    public void setType(DataType type) {
        // Stored without checks. The value takes part in equals and hashCode, so the hashing rule
        // given for setPath applies here too.
        this.type = type;
    }

    /**
     * Returns the parameterId associated with the <code>DataDescriptor</code>
     * object.
     * 
     * @return Returns the parameterId.
     */
    public int getParamId() {
        // Returns -1 when no parameter id was assigned, including for indexes 13, 14 and 15 of
        // fromIndex.
        return paramId;
    }

    /**
     * Sets the parameterId associated with the <code>DataDescriptor</code>
     * object.
     * 
     * @param paramId
     *            the parameterId to be associated with the
     *            <code>DataDescriptor</code> object.
     */
    public void setParamId(int paramId) {
        // Any int is accepted. Equality is by plain value comparison, so two descriptors both
        // holding -1 match on this field.
        this.paramId = paramId;
    }

    /**
     * Returns the label associated with the <code>DataDescriptor</code> object.
     * 
     * @return the label associated with the <code>DataDescriptor</code> object
     */
    public String getLabel() {
        // Returns the same string that toString returns. It is empty for a default descriptor.
        return label;
    }

    /**
     * Sets the given label as the label associate with the
     * <code>DataDescriptor</code> object.
     * 
     * @param label
     *            the label to be associated with the
     *            <code>DataDescriptor</code> object.
     */
    public void setLabel(String label) {
        // Besides the stored label, this changes what toString shows and how the descriptor
        // compares and hashes.
        this.label = label;
    }

    /**
     * Fields are compared in the order path, type, label, paramId, and the first mismatch returns
     * false. A null path (default constructor, unknown index) equals only a null path. compareTo
     * returning 0 means the strings are identical, the same test as String.equals.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument never equals a descriptor, so the cast below is only attempted on a
        // non-null object.
        if (obj == null) {
            return false;
        }

        // The argument is cast directly instead of being tested with instanceof. A
        // non-DataDescriptor argument raises ClassCastException, and the catch hands it to
        // Object.equals. That is an identity test, and since such an object can never be this
        // descriptor, the result is false.
        try {
            DataDescriptor ddesc = (DataDescriptor) obj;
            if (!Objects.equals(path, ddesc.getPath())) {
                return false;
            }
            if (!type.equals(ddesc.getType())) {
                return false;
            }
            // compareTo is a character-by-character comparison, so labels that differ only in
            // case, such as "Flow" and "flow", give a non-zero result and the descriptors are
            // unequal.
            if (label.compareTo(ddesc.getLabel()) != 0) {
                return false;
            }
            // paramId is a primitive int, so the comparison is by value. A -1 on both sides counts
            // as a match.
            if (paramId != ddesc.getParamId()) {
                return false;
            }
        } catch (ClassCastException ex) {
            // obj not a DataDescriptor
            return super.equals(obj);
        }

        // Reached only when path, type, label and paramId all matched.
        return true;
    }

    /**
     * Built from the fields equals compares, so equal descriptors give equal hash codes.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes paramId and folds the four values in the same order that equals
        // compares them. A null path or label contributes 0 to the result rather than throwing.
        return Objects.hash(path, type, label, paramId);
    }

    /**
     * Returns the label string of the <code>DataDescriptor</code> object.
     * 
     * @return the label string associated with the <code>DataDescriptor</code>
     *         object.
     */
    @Override
    public String toString() {
        // Returns the label itself, so a default descriptor prints as the empty string, and a
        // label set to null makes this return null.
        return getLabel();
    }
}
