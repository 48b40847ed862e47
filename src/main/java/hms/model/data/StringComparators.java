/*
 * Holds one locale-aware collator for names, plus fixed strings: the DSS pathname C parts of
 * result series and three display labels for each water-quality constituent. The collator is built
 * once when the class loads. nameComparator() and getComparator() both return that same instance,
 * so name matching (as in PairedDataManager.getTable) and the sorting of choice lists agree on
 * which names are equal. The class holds no other state and has no instances.
 */
package hms.model.data;

import java.text.Collator;
import java.util.Locale;

/**
 * Name ordering and the pathname C parts of the series the program writes.
 * One name collator, nameComparator(), serves every caller that orders or compares names.
 */
public final class StringComparators {

    /**
     * Fixed at class load from the default locale of that moment. A later change of the default
     * locale changes what getLocale() returns but not this ordering.
     */
    private static final Collator NAMES = createCollator();

    private StringComparators() {
    }

    private static Collator createCollator() {
        // Uses the ordering rules of the default locale, so the order of names follows the user's
        // language settings rather than plain character codes.
        Collator c = Collator.getInstance(Locale.getDefault());
        // Names differing only in case are the same name.
        c.setStrength(Collator.SECONDARY);
        return c;
    }

    /**
     * @return the collator that orders and matches names of models, elements and data records
     */
    public static Collator nameComparator() {
        // Collator.equals(String, String) is true when compare gives 0. With this collator, a
        // lookup asked for "GRADE1" therefore finds a table named "Grade1".
        return NAMES;
    }

    /**
     * @return the locale used for numbers shown to the user
     */
    public static Locale getLocale() {
        // Reads the default locale afresh on each call. If the default is changed while running,
        // number display can follow a different locale from the name ordering.
        return Locale.getDefault();
    }

    /**
     * @return the directory a chooser opens in when no project directory is typed
     */
    public static String getDefaultDirectory() {
        // Reads the user.home system property on each call, so a change to that property takes
        // effect at once.
        return System.getProperty("user.home");
    }

    /**
     * Each method from here to the labels returns a fixed upper-case C part. Qualified parts put
     * the base quantity first and the qualifier after a hyphen, so "BED SEDIMENT-ACTIVE" and "BED
     * SEDIMENT-INACTIVE" share the base "BED SEDIMENT".
     */
    public static String getActiveBedSedimentPath() {
        return "BED SEDIMENT-ACTIVE";
    }

    public static String getAmmoniumConcentrationPath() {
        return "AMMONIUM CONCENTRATION";
    }

    public static String getAuxiliaryFlowPath() {
        return "FLOW-AUXILIARY";
    }

    public static String getAuxiliarySedimentPath() {
        return "SEDIMENT-AUXILIARY";
    }

    public static String getBaseflowPath() {
        return "FLOW-BASE";
    }

    public static String getCanopyEtPath() {
        return "CANOPY ET";
    }

    public static String getCanopyOverflowPath() {
        return "CANOPY OVERFLOW";
    }

    public static String getCanopyStoragePath() {
        return "CANOPY STORAGE";
    }

    public static String getCbodConcentrationPath() {
        return "CBOD CONCENTRATION";
    }

    public static String getChannelLossPath() {
        return "CHANNEL LOSS";
    }

    public static String getChannelStagePath() {
        return "CHANNEL STAGE";
    }

    public static String getChlorophyllAConcentrationPath() {
        return "CHLOROPHYLL A CONCENTRATION";
    }

    public static String getColdContentPath() {
        return "COLD CONTENT";
    }

    /**
     * Combined variants add "-COMBINED" to the plain part. For constituents, that is the plain
     * concentration part plus the suffix, as with "AMMONIUM CONCENTRATION" and "AMMONIUM
     * CONCENTRATION-COMBINED"; for inflow, it gives "INFLOW-COMBINED".
     */
    public static String getCombinedAmmoniumConcentrationPath() {
        return "AMMONIUM CONCENTRATION-COMBINED";
    }

    public static String getCombinedCbodConcentrationPath() {
        return "CBOD CONCENTRATION-COMBINED";
    }

    public static String getCombinedChlorophyllAConcentrationPath() {
        return "CHLOROPHYLL A CONCENTRATION-COMBINED";
    }

    public static String getCombinedDissolvedOxygenConcentrationPath() {
        return "DISSOLVED OXYGEN CONCENTRATION-COMBINED";
    }

    public static String getCombinedInflowPath() {
        return "INFLOW-COMBINED";
    }

    public static String getCombinedInorganicPhosphorusConcentrationPath() {
        return "INORGANIC PHOSPHORUS CONCENTRATION-COMBINED";
    }

    public static String getCombinedNitrateConcentrationPath() {
        return "NITRATE CONCENTRATION-COMBINED";
    }

    public static String getCombinedOrganicNitrogenConcentrationPath() {
        return "ORGANIC NITROGEN CONCENTRATION-COMBINED";
    }

    public static String getCombinedOrganicPhosphorusConcentrationPath() {
        return "ORGANIC PHOSPHORUS CONCENTRATION-COMBINED";
    }

    public static String getCombinedSedimentPath() {
        return "SEDIMENT-COMBINED";
    }

    public static String getCumulativeExcessPath() {
        return "EXCESS-CUMULATIVE";
    }

    public static String getCumulativeLossPath() {
        return "LOSS-CUMULATIVE";
    }

    public static String getCumulativeLwassPath() {
        return "LWASS-CUMULATIVE";
    }

    /**
     * Precipitation uses the short qualifiers "CUM" and "INC", where the other cumulative parts
     * spell out "CUMULATIVE". These two therefore cannot be built from the pattern of the others.
     */
    public static String getCumulativePrecipPath() {
        return "PRECIP-CUM";
    }

    public static String getDirectRunoffPath() {
        return "RUNOFF-DIRECT";
    }

    public static String getDissolvedOxygenConcentrationPath() {
        return "DISSOLVED OXYGEN CONCENTRATION";
    }

    public static String getDivertedFlowPath() {
        return "FLOW-DIVERTED";
    }

    public static String getDivertedSedimentPath() {
        return "SEDIMENT-DIVERTED";
    }

    public static String getGroundwaterPercolationPath() {
        return "GROUNDWATER PERCOLATION";
    }

    public static String getGroundwaterReleasePath() {
        return "GROUNDWATER RELEASE";
    }

    public static String getGroundwaterStoragePath() {
        return "GROUNDWATER STORAGE";
    }

    public static String getInactiveBedSedimentPath() {
        return "BED SEDIMENT-INACTIVE";
    }

    public static String getIncrementalPrecipPath() {
        return "PRECIP-INC";
    }

    public static String getInorganicPhosphorusConcentrationPath() {
        return "INORGANIC PHOSPHORUS CONCENTRATION";
    }

    public static String getLiquidWaterPath() {
        return "LIQUID WATER";
    }

    public static String getLocalFlowPath() {
        return "FLOW-LOCAL";
    }

    public static String getLwassPath() {
        return "LWASS";
    }

    public static String getMoistureDeficitPath() {
        return "MOISTURE DEFICIT";
    }

    public static String getNitrateConcentrationPath() {
        return "NITRATE CONCENTRATION";
    }

    /**
     * Observed, residual and simulated parts appear for flow and stage. SWE has observed and
     * residual parts but no simulated part among these methods.
     */
    public static String getObservedFlowPath() {
        return "FLOW-OBSERVED";
    }

    public static String getObservedStagePath() {
        return "STAGE-OBSERVED";
    }

    public static String getObservedSwePath() {
        return "SWE-OBSERVED";
    }

    public static String getOrganicNitrogenConcentrationPath() {
        return "ORGANIC NITROGEN CONCENTRATION";
    }

    public static String getOrganicPhosphorusConcentrationPath() {
        return "ORGANIC PHOSPHORUS CONCENTRATION";
    }

    /**
     * Outflow carries no qualifier. It is the bare "FLOW" that the observed, simulated, residual,
     * local and other flow parts extend with a hyphen suffix.
     */
    public static String getOutflowPath() {
        return "FLOW";
    }

    public static String getPotentialEtPath() {
        return "ET-POTENTIAL";
    }

    public static String getPrecipExcessPath() {
        return "PRECIP EXCESS";
    }

    public static String getPrecipLossPath() {
        return "PRECIP LOSS";
    }

    public static String getRecoveredDeficitPath() {
        return "DEFICIT-RECOVERED";
    }

    public static String getReservoirAreaPath() {
        return "RESERVOIR AREA";
    }

    public static String getReservoirElevationPath() {
        return "RESERVOIR ELEVATION";
    }

    public static String getResidualFlowPath() {
        return "FLOW-RESIDUAL";
    }

    public static String getResidualStagePath() {
        return "STAGE-RESIDUAL";
    }

    public static String getResidualSwePath() {
        return "SWE-RESIDUAL";
    }

    public static String getSaturationFractionPath() {
        return "SATURATION FRACTION";
    }

    public static String getSedimentConcentrationPath() {
        return "SEDIMENT CONCENTRATION";
    }

    public static String getSedimentLoadPath() {
        return "SEDIMENT LOAD";
    }

    public static String getSimulatedFlowPath() {
        return "FLOW-SIMULATED";
    }

    /**
     * The word order differs from getLocalFlowPath. This part is "LOCAL FLOW-SIMULATED", not
     * "FLOW-LOCAL" with a further suffix, so neither string can be derived from the other.
     */
    public static String getSimulatedLocalFlowPath() {
        return "LOCAL FLOW-SIMULATED";
    }

    public static String getSimulatedStagePath() {
        return "STAGE-SIMULATED";
    }

    public static String getSoilEtPath() {
        return "SOIL ET";
    }

    public static String getSoilInfiltrationPath() {
        return "SOIL INFILTRATION";
    }

    public static String getSoilPercolationPath() {
        return "SOIL PERCOLATION";
    }

    public static String getSoilStoragePath() {
        return "SOIL STORAGE";
    }

    public static String getStagePath() {
        return "STAGE";
    }

    public static String getStoragePath() {
        return "STORAGE";
    }

    public static String getSurfaceEtPath() {
        return "SURFACE ET";
    }

    public static String getSurfaceStoragePath() {
        return "SURFACE STORAGE";
    }

    public static String getSuspendedSedimentPath() {
        return "SEDIMENT-SUSPENDED";
    }

    public static String getSwePath() {
        return "SWE";
    }

    public static String getTailwaterStagePath() {
        return "TAILWATER STAGE";
    }

    public static String getTemperaturePath() {
        return "TEMPERATURE";
    }

    /**
     * From here, each constituent has three labels: its name, the name followed by
     * "Concentration", and that phrase preceded by "Combined". The third reads like the
     * "-COMBINED" C part in title case, e.g. "Combined Nitrate Concentration" beside "NITRATE
     * CONCENTRATION-COMBINED".
     */
    public static String no3FirstLabel() {
        return "Nitrate";
    }

    public static String no3SecondLabel() {
        return "Nitrate Concentration";
    }

    public static String no3ThirdLabel() {
        return "Combined Nitrate Concentration";
    }

    public static String nh4FirstLabel() {
        return "Ammonium";
    }

    public static String nh4SecondLabel() {
        return "Ammonium Concentration";
    }

    public static String nh4ThirdLabel() {
        return "Combined Ammonium Concentration";
    }

    public static String organicNitrogenFirstLabel() {
        return "Organic Nitrogen";
    }

    public static String organicNitrogenSecondLabel() {
        return "Organic Nitrogen Concentration";
    }

    public static String organicNitrogenThirdLabel() {
        return "Combined Organic Nitrogen Concentration";
    }

    public static String organicPhosphorusFirstLabel() {
        return "Organic Phosphorus";
    }

    public static String organicPhosphorusSecondLabel() {
        return "Organic Phosphorus Concentration";
    }

    public static String organicPhosphorusThirdLabel() {
        return "Combined Organic Phosphorus Concentration";
    }

    public static String inorganicPhosphorusFirstLabel() {
        return "Inorganic Phosphorus";
    }

    public static String inorganicPhosphorusSecondLabel() {
        return "Inorganic Phosphorus Concentration";
    }

    public static String inorganicPhosphorusThirdLabel() {
        return "Combined Inorganic Phosphorus Concentration";
    }

    public static String chlorophyllAFirstLabel() {
        return "Chlorophyll A";
    }

    public static String chlorophyllASecondLabel() {
        return "Chlorophyll A Concentration";
    }

    public static String chlorophyllAThirdLabel() {
        return "Combined Chlorophyll A Concentration";
    }

    /**
     * CBOD stays upper case in all three labels, matching its C part.
     */
    public static String cbodFirstLabel() {
        return "CBOD";
    }

    public static String cbodSecondLabel() {
        return "CBOD Concentration";
    }

    public static String cbodThirdLabel() {
        return "Combined CBOD Concentration";
    }

    public static String dissolvedOxygenFirstLabel() {
        return "Dissolved Oxygen";
    }

    public static String dissolvedOxygenSecondLabel() {
        return "Dissolved Oxygen Concentration";
    }

    public static String dissolvedOxygenThirdLabel() {
        return "Combined Dissolved Oxygen Concentration";
    }

    /** The order choice lists show names in: the name collator's. */
    public static java.util.Comparator<Object> getComparator() {
        // Collator implements Comparator<Object> and casts both arguments to String, so sorting
        // elements that are not Strings throws ClassCastException. This is the same instance as
        // nameComparator(), so two names that match for lookup also sort as equal.
        return NAMES;
    }
}
