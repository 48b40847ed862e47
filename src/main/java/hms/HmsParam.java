/*
 * Holds one numeric parameter value in the inherited hecValue, tagged with a Defaults kind that
 * picks a row of the static ranges table. Each row gives the kind's bounds, default precision,
 * unit system and metric and English labels. setParam and the constructors turn the kind into
 * rangeIndex through indexOf and pass the row's unit system to the base class, and range checks,
 * labels and min/max copies then read that row. Text is parsed in one of four modes chosen by
 * parseMode and shown in one of four formats chosen by displayMode, using static
 * DecimalFormatSymbols that every instance shares. Conversion for the SPECIAL unit system is done
 * here by formula or by a ParamConverter, and other systems go to the base class.
 */
package hms;

import hec.heclib.util.HecDouble;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * HmsParam defines the HEC-HMS Parameter class
 * supports metric English converters
 */
public class HmsParam extends BaseParam {
    /**
     * Kind of parameter. rangeIndex must stay in step with it: setParam, the copy constructor,
     * copyFrom and both min/max copies set the two together.
     */
    protected Defaults param;
    /**
     * Row of ranges for param. indexOf gives 0, the GENERIC row with bounds -1000000 to 100000000,
     * when no row matches the kind.
     */
    protected int rangeIndex;
    /**
     * Consulted by convertUnits only for SPECIAL kinds that have no built-in formula. While it is
     * null, such a conversion reports an error and returns a default-constructed HecDouble.
     */
    private ParamConverter converter = null;
    // locale override
    private static Locale localeOverride = null;
    /**
     * Read once when the class loads, and localSymbols is built from it at the same time. Later
     * changes to the JVM default locale therefore do not reach parsing or display.
     */
    private static Locale defaultLocale = Locale.getDefault();
    // how a string is parsed
    private int parseMode = 1;
    // what format gets used for display
    private int displayMode = 1;
    // decimal format symbols
    private static DecimalFormatSymbols usSymbols = new DecimalFormatSymbols(Locale.US);
    /**
     * Shared by every instance. Parse mode 1, parse mode 2 without a locale override, and format
     * mode 1 all use it, so setDecimalSeparator changes them all at once.
     */
    private static DecimalFormatSymbols localSymbols = new DecimalFormatSymbols(defaultLocale);
    /**
     * While null, format mode 2 returns an empty string and setDecimalSeparator leaves it alone.
     * Parse mode 2 uses it only when localeOverride is non-null.
     */
    private static DecimalFormatSymbols customSymbols = null;

    // param, min, max, precision,
    // unit system, metric label, english label
    public static final ParamRange ranges[] = {
        new ParamRange(Defaults.GENERIC,
            -1000000, 100000000, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.AREA,
            .0000001, 100000000, 2, UnitSystem.AREA, "KM2", "MI2"),
        new ParamRange(Defaults.AREA_NONNEGATIVE,
            0, 100000000, 2, UnitSystem.AREA, "KM2", "MI2"),
        new ParamRange(Defaults.PERCENT_1,
            0, 100, 2, UnitSystem.NONE, "%", "%"),
        new ParamRange(Defaults.DEPTH_1500_1,
            0, 1500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.PERCENT_2,
            0, 100, 2, UnitSystem.NONE, "%", "%"),
        new ParamRange(Defaults.DEPTH_1500_2,
            0, 1500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.RATE_250_1,
            .01, 250, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"),
        new ParamRange(Defaults.FRACTION_HALF_1,
            .001, .5, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.FRACTION_HALF_2,
            .001, .5, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.FRACTION_HALF_3,
            .001, .5, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.DEPTH_1000_1,
            .001, 1000, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.FRACTION_BELOW_ONE,
            .001, .999, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.TEMPERATURE_LOW,
            -1000, -200, 2, UnitSystem.TEMPERATURE, "DEG C", "DEG F"),
        new ParamRange(Defaults.DEPTH_500_1,
            0, 500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.DEPTH_500_2,
            0, 500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.FACTOR_5_1,
              .1, 5.0, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.DAILY_RATE_7200,
              .01, 7200, 4, UnitSystem.DEPTH, "MM/DAY", "IN/DAY"),
        new ParamRange(Defaults.SIGNED_DEPTH_500,
            -500, 500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.COEFFICIENT_10_1,
            0, 10.0, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.RATE_300_1,
            0, 300, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"),
        new ParamRange(Defaults.DEPTH_300,
            0, 300, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.FRACTION_1,
            0, 1.0, 2, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.EXPONENT,
            .95, 3.0, 3, UnitSystem.SPECIAL, "", ""),
        new ParamRange(Defaults.EXPONENT_COEFFICIENT,
            0, 100, 3, UnitSystem.SPECIAL, "(MM/HR)^(1-x)", "(IN/HR)^(1-x)"),
        new ParamRange(Defaults.RATE_250_2,
            .01, 250, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"),
        new ParamRange(Defaults.FRACTION_2,
            0, 1, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.DEPTH_4000,
            1, 4000, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.DEPTH_1000_2,
            0, 1000, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.DEPTH_500_3,
            0, 500, 4, UnitSystem.DEPTH, "MM", "IN"), 
        new ParamRange(Defaults.RATE_300_2,
            0, 300, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"), 
        new ParamRange(Defaults.COEFFICIENT_99,
            1, 99, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.DEPTH_500_4,
            0, 500, 4, UnitSystem.DEPTH, "MM", "IN"), 
        new ParamRange(Defaults.FRACTION_3,
            0, 1, 4, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COEFFICIENT_10_2,
            0, 10, 4, UnitSystem.NONE, "", ""), 
	new ParamRange(Defaults.COEFFICIENT_100_1,
            .01, 100, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_100_2,
            .01, 100, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_100_3,
            .01, 100, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_100_4,
            .01, 100, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.PERCENT_3,
            0, 100, 2, UnitSystem.NONE, "%", "%"), 
        new ParamRange(Defaults.PERCENT_4,
            0, 100, 2, UnitSystem.NONE, "%", "%"), 
        new ParamRange(Defaults.PERCENT_5,
            0, 100, 2, UnitSystem.NONE, "%", "%"), 
        new ParamRange(Defaults.DEPTH_1500_3,
            0, 1500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.DEPTH_1500_4,
            0, 1500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.DEPTH_1500_5,
            0, 1500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.DEPTH_1500_6,
            0, 1500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.RATE_500_1,
            0, 500, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"),
        new ParamRange(Defaults.RATE_500_2,
            0, 500, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"),
        new ParamRange(Defaults.RATE_500_3,
            0, 500, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"),
        new ParamRange(Defaults.RATE_500_4,
            0, 500, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"),
        new ParamRange(Defaults.HOURS_10000_1,
            0, 10000, 4, UnitSystem.NONE, "HR", "HR"),
        new ParamRange(Defaults.HOURS_10000_2,
            0, 10000, 4, UnitSystem.NONE, "HR", "HR"),
        new ParamRange(Defaults.DEPTH_1500_7,
            0, 1500, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.RATE_500_5,
            0, 500, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"),
        new ParamRange(Defaults.HOURS_10000_3,
            0, 10000, 4, UnitSystem.NONE, "HR", "HR"),
        new ParamRange(Defaults.HOURS_1000_1,
            0.01666667, 1000, 4, UnitSystem.NONE, "HR", "HR"),
        new ParamRange(Defaults.HOURS_1000_2,
            0.01666667, 1000, 4, UnitSystem.NONE, "HR", "HR"),
        new ParamRange(Defaults.HOURS_500_1,
            .1, 500, 4, UnitSystem.NONE, "HR", "HR"), 
        new ParamRange(Defaults.FRACTION_4,
            .1, 1.0, 4, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.HOURS_500_2,
            .01, 500.0, 4, UnitSystem.NONE, "HR", "HR"), 
        new ParamRange(Defaults.MINUTES_30000_1,
            .1, 30000, 4, UnitSystem.NONE, "MIN", "MIN"), 
        new ParamRange(Defaults.FRACTION_5,
            0.00001, 1.0, 4, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.FLOW_100000_1,
            0, 100000, 4, UnitSystem.FLOW, "M3/S", "CFS"), 
        new ParamRange(Defaults.FLOW_PER_AREA_1,
            0, 500, 4, UnitSystem.FLOW_PER_AREA, "M3/S /KM2", "CFS/MI2"), 
        new ParamRange(Defaults.FLOW_100000_2,
            0, 100000, 4, UnitSystem.FLOW, "M3/S", "CFS"), 
        new ParamRange(Defaults.FRACTION_6,
            0, 1, 4, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.FLOW_100000_3,
            0, 100000, 4, UnitSystem.FLOW, "M3/S", "CFS"), 
        new ParamRange(Defaults.LENGTH_50000,
            0.01, 50000, 0, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.RATE_250_3,
            0.01, 250, 4, UnitSystem.DEPTH, "MM/HR", "IN/HR"), 
        new ParamRange(Defaults.FRACTION_7,
            0.001, 1, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.HOURS_10000_3,
            0, 10000, 4, UnitSystem.NONE, "HR", "HR"), 
        new ParamRange(Defaults.FLOW_100000_4,
            0, 100000, 4, UnitSystem.FLOW, "M3/S", "CFS"), 
        new ParamRange(Defaults.FLOW_PER_AREA_2,
            0, 500, 4, UnitSystem.FLOW_PER_AREA, "M3/S /KM2", "CFS/MI2"), 
        new ParamRange(Defaults.COUNT_100_1,
            1, 100, 0, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.MASS,
            1, 1e8, 1, UnitSystem.SPECIAL, "METRIC TON", "TON"), 
        new ParamRange(Defaults.COEFFICIENT_1000,
            .1, 1000, 1, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.LENGTH_10000_1,
            .01, 10000, 2,
            UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_10000_2,
            .01, 10000, 2,
            UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.AREA_PER_SECOND,
            0, 1000, 3, UnitSystem.SQUARE_LENGTH, "M2/S", "FT2/S"), 
        new ParamRange(Defaults.MASS_PER_AREA_1,
            0, 1000, 3, UnitSystem.SPECIAL, "KG/M2", "LB/FT2"), 
        new ParamRange(Defaults.SIZE_MM,
            .0001, 10000, 4, UnitSystem.NONE, "MM", "MM"), 
        new ParamRange(Defaults.HOURS_10000_4,
            0.01666667, 10000, 1, UnitSystem.NONE, "HR", "HR"), 
        new ParamRange(Defaults.MASS_PER_AREA_2,
            0, 1000, 3, UnitSystem.SPECIAL, "KG/M2", "LB/FT2"), 
        new ParamRange(Defaults.FACTOR_5_2,
            .1, 5.0, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.HOURS_10000_5,
            0, 10000, 2, UnitSystem.NONE, "HR", "HR"), 
        new ParamRange(Defaults.DENSITY,
            .1, 3000, 2, UnitSystem.SPECIAL, "KG/M3", "LB/FT3"), 
        new ParamRange(Defaults.FACTOR_10,
            .1, 10.0, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COEFFICIENT_10_3,
            0, 10.0, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COEFFICIENT_10_4,
            0, 10.0, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COEFFICIENT_10_5,
            0, 10.0, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COEFFICIENT_10_6,
            0, 10.0, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.LENGTH_PER_AREA,
            0, 4000, 2, UnitSystem.SPECIAL, "M/HA", "FT/ACRE"), 
        new ParamRange(Defaults.DAYS_100,
            0, 100, 2, UnitSystem.NONE, "DAYS", "DAYS"), 
        new ParamRange(Defaults.MASS_PER_LENGTH_1,
            0, 1000, 2, UnitSystem.SPECIAL, "KG/KM", "LB/MI"), 
        new ParamRange(Defaults.MASS_PER_LENGTH_2,
            0, 1000, 2, UnitSystem.SPECIAL, "KG/KM", "LB/MI"), 
        new ParamRange(Defaults.PERCENT_6,
            0, 100, 2, UnitSystem.NONE, "%", "%"), 
        new ParamRange(Defaults.PERCENT_7,
            .1, 100, 2, UnitSystem.NONE, "%", "%"), 
        new ParamRange(Defaults.PER_DEPTH,
            0, 10, 2, UnitSystem.SPECIAL, "1/MM", "1/IN"), 
        new ParamRange(Defaults.DAYS_364,
            0, 364, 2, UnitSystem.NONE, "DAYS", "DAYS"), 
        new ParamRange(Defaults.DAYS_30,
            0.1, 30, 1, UnitSystem.NONE, "DAYS", "DAYS"), 
        new ParamRange(Defaults.HOURS_150,
            .016, 150, 4, UnitSystem.NONE, "HR", "HR"), 
        new ParamRange(Defaults.FRACTION_HALF_4,
            0, .5, 4, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COUNT_100_2,
            1, 100, 0, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.MINUTES_30000_2,
            0, 30000, 4, UnitSystem.NONE, "MIN", "MIN"), 
        new ParamRange(Defaults.MINUTES_30000_3,
            0, 30000, 4, UnitSystem.NONE, "MIN", "MIN"), 
        new ParamRange(Defaults.MINUTES_30000_4,
            0, 30000, 4, UnitSystem.NONE, "MIN", "MIN"), 
        new ParamRange(Defaults.COUNT_100_3,
            0, 100, 0, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.LENGTH_10000_3,
            0, 10000, 0, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_100_1,
            0, 100, 0, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.MINUTES_100000,
            0, 100000, 0, UnitSystem.NONE, "MIN", "MIN"), 
        new ParamRange(Defaults.LENGTH_10000_4,
            0, 10000, 0, UnitSystem.LENGTH, "M",
            "FT"), 
        new ParamRange(Defaults.FLOW_200000_1,
            0, 200000, 4, UnitSystem.FLOW, "M3/S", "CFS"), 
        new ParamRange(Defaults.FRACTION_8,
            0, 1, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.FLOW_PER_ACRE,
            0, 1000, 4, UnitSystem.SPECIAL, "M3/S/1000 M2", "CFS/ACRE"), 
        new ParamRange(Defaults.LENGTH_200000,
            .1, 200000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.SLOPE,
            0.00001, 0.8, 4, UnitSystem.NONE, "M/M",
            "FT/FT"), 
        new ParamRange(Defaults.LENGTH_10000_5,
            0, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.SIDE_SLOPE_1,
            0, 10000, 4, UnitSystem.NONE, "xH:1V", "xH:1V"), 
        new ParamRange(Defaults.LENGTH_20000_1,
            0, 20000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_20000_2,
            0, 20000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.FRACTION_9,
            0.0001, 1, 4, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COEFFICIENT_10_7,
            .01, 10.0, 4, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COUNT_100_4,
            1, 100, 0, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.FRACTION_10,
            0, 1, 4, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.SMALL_AREA,
            0, 1000, 4, UnitSystem.SQUARE_LENGTH, "M2", "FT2"), 
        new ParamRange(Defaults.ELEVATION_1,
            -500, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.COUNT_25,
            0, 25, 0, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.LENGTH_100_2,
            0, 100, 3, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.FRACTION_11,
            0.001, 1.0, 3, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COUNT_61,
            1, 61, 0, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.LENGTH_100_3,
            0, 100, 3, UnitSystem.LENGTH, "M", "FT"), 
	new ParamRange(Defaults.LENGTH_100_4,
            0, 100, 3, UnitSystem.LENGTH, "M", "FT"), 
	new ParamRange(Defaults.ELEVATION_2,
            -500, 10000, 3, UnitSystem.LENGTH, "M", "FT"), 
	new ParamRange(Defaults.LENGTH_1000,
            0, 1000, 3, UnitSystem.LENGTH, "M", "FT"), 
	new ParamRange(Defaults.FRACTION_12,
            0, 1, 3, UnitSystem.NONE, "", ""), 
	new ParamRange(Defaults.FRACTION_13,
            .001, 1, 3, UnitSystem.NONE, "", ""), 
	new ParamRange(Defaults.LENGTH_100_5,
            0, 100, 3, UnitSystem.LENGTH, "M", "FT"), 
	new ParamRange(Defaults.COUNT_5,
            1, 5, 0, UnitSystem.NONE, "", ""), 
	new ParamRange(Defaults.LENGTH_100_6,
            0, 100, 3, UnitSystem.LENGTH, "M", "FT"), 
	new ParamRange(Defaults.LENGTH_10000_6,
            0, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
	new ParamRange(Defaults.SIDE_SLOPE_2,
            0, 10000, 4, UnitSystem.NONE, "xH:1V", "xH:1V"), 
	new ParamRange(Defaults.LENGTH_10000_7,
            0, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
	new ParamRange(Defaults.HOURS_500_3,
            0, 500, 2, UnitSystem.NONE, "HR", "HR"), 
	new ParamRange(Defaults.FRACTION_14,
            0, 1, 2, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.LENGTH_10000_8,
            0, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.ELEVATION_3,
            -100, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_10000_9,
            0, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.ELEVATION_4,
            -100, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_ROOT_COEFFICIENT,
            0, 100, 4, UnitSystem.SPECIAL, "", ""), 
        new ParamRange(Defaults.LENGTH_10000_10,
            .01, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.ELEVATION_5,
            -100, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_10000_11,
            .01, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_10000_12,
            0, 10000, 4, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_10000_13,
            0, 10000, 4, UnitSystem.LENGTH, "M", "FT"),
        new ParamRange(Defaults.COUNT_2,
            0, 2, 0, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COUNT_100_5,
            0, 100, 0, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_10_8,
            0, 10, 3, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_2_1,
            0, 2, 3, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.LENGTH_100_7,
            0, 100, 3, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.COEFFICIENT_2_2,
            0, 2, 3, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.COEFFICIENT_2_3,
            0, 2, 3, UnitSystem.NONE, "", ""), 
        new ParamRange(Defaults.LENGTH_100_8,
            0, 100, 3, UnitSystem.LENGTH, "M", "FT"), 
        new ParamRange(Defaults.LENGTH_100_9,
            0, 100, 3, UnitSystem.LENGTH, "M", "FT"),
        new ParamRange(Defaults.CONCENTRATION_50,
            0, 50, 3, UnitSystem.NONE,
            "MG/L", "MG/L"),
        new ParamRange(Defaults.CONCENTRATION_10_1,
            0, 10, 3, UnitSystem.NONE,
            "MG/L", "MG/L"),
        new ParamRange(Defaults.CONCENTRATION_25,
            0, 25, 3, UnitSystem.NONE,
            "MG/L", "MG/L"),
        new ParamRange(Defaults.CONCENTRATION_1000,
            0, 1000, 3, UnitSystem.NONE,
            "MG/L", "MG/L"),
        new ParamRange(Defaults.CONCENTRATION_10_2,
            0, 10, 3, UnitSystem.NONE,
            "MG/L", "MG/L"),
        new ParamRange(Defaults.CHLOROPHYLL_RATIO,
            10, 100, 3, UnitSystem.NONE,
            "UG-CHL-A/MG-A", "UG-CHL-A/MG-A"),
        new ParamRange(Defaults.NITROGEN_RATIO_1,
            0.06, 0.1, 3, UnitSystem.NONE,
            "MG-N/MG-A", "MG-N/MG-A"),
        new ParamRange(Defaults.NITROGEN_RATIO_2,
            0.005, 0.025, 3, UnitSystem.NONE,
            "MG-N/MG-A", "MG-N/MG-A"),
        new ParamRange(Defaults.OXYGEN_RATIO_1,
            1.3, 1.9, 3, UnitSystem.NONE,
            "MG-O/MG-A", "MG-O/MG-A"),
        new ParamRange(Defaults.OXYGEN_RATIO_2,
            1.5, 2.4, 3, UnitSystem.NONE,
            "MG-O/MG-A", "MG-O/MG-A"),
        new ParamRange(Defaults.OXYGEN_AMMONIA_RATIO,
            2.9, 4.1, 3, UnitSystem.NONE,
            "MG-O/MG-NH3", "MG-O/MG-NH3"),
        new ParamRange(Defaults.OXYGEN_NITRITE_RATIO,
            0.9, 1.2, 3, UnitSystem.NONE,
            "MG-O/MG-NO2", "MG-O/MG-NO2"),
        new ParamRange(Defaults.RATE_CONSTANT_1,
            0.05, 1.5, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_2,
            0.1, 2.25, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_3,
            0.01, 0.5, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_4,
            0.005, 0.8, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_5,
            0.01, 4.0, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_6,
            0, 100.0, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_7,
            -0.4, 0.4, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.OXYGEN_FLUX,
            0, 100.0, 3, UnitSystem.SPECIAL,
            "MG-O/M2-DAY", "MG-O/FT2-DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_8,
            0.0, 5.0, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_9,
            0.025, 0.75, 3, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.VELOCITY_PER_DAY,
            0.0, .10, 3, UnitSystem.LENGTH,
            "M/DAY", "FT/DAY"),
        new ParamRange(Defaults.MASS_FLUX_1,
            0.0, 0.025, 3, UnitSystem.SPECIAL,
            "MG/M2-DAY", "MG/FT2-DAY"),
        new ParamRange(Defaults.MASS_FLUX_2,
            0.0, 1.9, 3, UnitSystem.SPECIAL,
            "MG/M2-DAY", "MG/FT2-DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_10,
            0.0001, 0.1, 4, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.RATE_CONSTANT_11,
            0.0001, 0.1, 4, UnitSystem.NONE,
            "1/DAY", "1/DAY"),
        new ParamRange(Defaults.CORRECTION_FACTOR,
            0.8, 1.2, 3, UnitSystem.NONE,
            "", ""),
        new ParamRange(Defaults.HEAT_FLUX,
            0.01, 0.2, 3, UnitSystem.SPECIAL,
            "CAL/(M2-MIN)", "BTU/(FT2-MIN)"),
        new ParamRange(Defaults.NITROGEN_HALF_SATURATION,
            0.001, 0.03, 3, UnitSystem.NONE,
            "MG-N/L", "MG-N/L"),
        new ParamRange(Defaults.PHOSPHORUS_HALF_SATURATION,
            0.001, 0.3, 3, UnitSystem.NONE,
            "MG-P/L", "MG-P/L"),
        new ParamRange(Defaults.FRACTION_15,
            0.0, 1.0, 3, UnitSystem.NONE,
            "", ""),
        new ParamRange(Defaults.PER_LENGTH,
            0.0, 10.0, 3, UnitSystem.SPECIAL,
            "1/M", "1/FT"),
        new ParamRange(Defaults.CHLOROPHYLL_EXTINCTION_LINEAR,
            0.001, 0.03, 3, UnitSystem.NONE,
            "(1/M)/(UG CHL-A/L)", "(1/FT)/(UG CHL-A/L)"),
        new ParamRange(Defaults.CHLOROPHYLL_EXTINCTION_NONLINEAR,
            0.01, 0.02, 3, UnitSystem.NONE,
            "(1/M)/(UG CHL-A/L)^(2/3)", "(1/FT)/(UG CHL-A/L)^(2/3)"),
        new ParamRange(Defaults.VELOCITY,
            0.01, 0.25, 3, UnitSystem.LENGTH, "M/S", "FT/S"),
        new ParamRange(Defaults.COEFFICIENT_8,
            0.001, 8.0, 3, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.PERCENT_8, 0, 100, 2,
                UnitSystem.NONE, "%", "%"),
        new ParamRange(Defaults.PERCENT_9, 0, 100, 2,
                UnitSystem.NONE, "%", "%"),
        new ParamRange(Defaults.PERCENT_10,
            0, 100, 2, UnitSystem.NONE, "%", "%"),
        new ParamRange(Defaults.FLOW_200000_2,
                0, 200000, 4, UnitSystem.FLOW, "M3/S", "CFS"),
        new ParamRange(Defaults.MINUTES_30000_5,
                0, 30000, 4, UnitSystem.NONE, "MIN", "MIN"),
        new ParamRange(Defaults.LENGTH_10000_14,
                0, 10000, 2,
                UnitSystem.LENGTH, "M", "FT"),
        new ParamRange(Defaults.DEPTH_6000,
                0, 6000, 4,
                UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.DAILY_RATE_6000,
                0, 6000, 4,
                UnitSystem.DEPTH, "MM/DAY", "IN/DAY"),
        new ParamRange(Defaults.DISTANCE,
                0, 1000, 1,
                UnitSystem.DISTANCE, "KM", "MI"),
        new ParamRange(Defaults.COEFFICIENT_1_5, 1, 1.5, 2,
                UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_100_5, 0, 100, 4,
                UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_10_9, 0, 10, 4,
                UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.VOLUME_1, 0, 100000000, 4,
                UnitSystem.VOLUME, "1000 M3", "AC-FT"),
        new ParamRange(Defaults.LENGTH_100_10, 0, 100, 2,
                UnitSystem.LENGTH, "M", "FT"),
        new ParamRange(Defaults.FLOW_200000_3, 0, 200000, 4,
                UnitSystem.FLOW, "M3/S", "CFS"),
        new ParamRange(Defaults.SURFACE_AREA, 0, 1000000, 4,
                UnitSystem.SURFACE_AREA, "1000 M2", "ACRE"),
        new ParamRange(Defaults.VOLUME_2, 0, 100000000, 4,
                UnitSystem.VOLUME, "1000 M3", "AC-FT"),
        new ParamRange(Defaults.VOLUME_3, 0, 100000000, 4,
                UnitSystem.VOLUME, "1000 M3", "AC-FT"),
        new ParamRange(Defaults.ELEVATION_6, -500, 10000, 4,
                UnitSystem.LENGTH, "M", "FT"),
        new ParamRange(Defaults.FLOW_200000_4, 0, 200000, 4,
                UnitSystem.FLOW, "M3/S", "CFS"),
        new ParamRange(Defaults.DEPTH_1000_3, 0, 1000, 4,
                UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.SPEED, 0, 200, 1,
                UnitSystem.DISTANCE, "KM/HR", "MI/HR"),
        new ParamRange(Defaults.DEPTH_1000_4, 0, 1000, 4,
                UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.COEFFICIENT_10_10, 0, 10, 4,
                UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_100_6, 0.01, 100, 4,
                UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.COEFFICIENT_100_7, 0.01, 100, 4,
                UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.PERCENT_11, 0, 100, 2,
                UnitSystem.NONE, "%", "%"),
        new ParamRange(Defaults.MINUTES_30000_6, 0, 30000, 4,
                UnitSystem.NONE, "MIN", "MIN"),
        new ParamRange(Defaults.FRACTION_16, 0, 1, 4,
                UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.LAPSE_RATE, -15, 15, 4,
                UnitSystem.SPECIAL, "DEG C/1000 M", "DEG F/1000 FT"),
        new ParamRange(Defaults.TEMPERATURE, -100, 45, 4,
                UnitSystem.TEMPERATURE, "DEG C", "DEG F"),
        new ParamRange(Defaults.DEGREE_DAYS, 0, 1000, 4,
                UnitSystem.SPECIAL, "DEGC-DAY", "DEGF-DAY"),
        new ParamRange(Defaults.SIGNED_DEPTH_10000, -10000, 10000, 4,
                UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.SIGNED_COEFFICIENT_100, -100, 100, 4, UnitSystem.NONE, "", ""),
        new ParamRange(Defaults.SIGNED_DAILY_RATE, -100, 100, 4, UnitSystem.DEPTH, "MM/DAY", "IN/DAY"),
        new ParamRange(Defaults.DEPTH_200, 0, 200, 4, UnitSystem.DEPTH, "MM", "IN"),
        new ParamRange(Defaults.MELT_RATE, 0, 100, 4,
                UnitSystem.SPECIAL, "MM/DEG C-DAY", "IN/DEG F-DAY"),
        new ParamRange(Defaults.DEPTH_20000, 0, 20000, 4,
                UnitSystem.DEPTH, "MM", "IN"),
	new ParamRange(Defaults.DEPTH_10000, 0, 10000, 4,
            UnitSystem.DEPTH, "MM", "IN"),
    };

    /**
     * Generic parameter: goes through the one-argument constructor, which passes units 0, so row 0
     * (GENERIC) supplies the bounds and unit system.
     */
    public HmsParam() {
	this(Defaults.GENERIC);
    }

    /**
     * Units 0 is neither 1 nor 2, so getLabel returns an empty string until setParam gives real
     * units.
     */
    public HmsParam(Defaults param) {
        this(param, 0);
    }

    /**
     * Sets the kind and units before storing val, so the base class already has the row's unit
     * system. No range check is made here; call rangeStatus to learn whether val is within the
     * row's bounds.
     */
    public HmsParam(Defaults param, int units, double val) {
	setParam(param, units);
       	hecValue.set(val);
    }

    /**
     * Does not touch the held value; it only selects the row and passes its unit system up.
     */
    public HmsParam(Defaults param, int units) {
        setParam(param, units);
    }

    /**
     * Base state is copied through super. rangeIndex is then looked up again from the kind rather
     * than copied, and the converter reference is shared with the source rather than duplicated.
     */
    public HmsParam(HmsParam param) {
        super(param);
        this.param = param.param;
        this.rangeIndex = indexOf(this.param);
        this.converter = param.converter;
    }

    /**
     * Check the value against the range of the parameter
     * @return -1 if the precision is -3, -2 for the default unit system,
     *         -3 if the value is not finite, 1 if below the minimum,
     *         2 if above the maximum, otherwise 0
     */
    public int rangeStatus() {
        // A precision code of -3 on the value returns at once, ahead of the unit-system and bound
        // checks.
        if (hecValue.precision() == -3) {
            return -1;
        }
        // skip check for "default" system
        if (system.equals(UnitSystem.DEFAULT))
            return -2;
        // Non-finite values are caught before the bound tests. NaN compares false with both
        // bounds, so without this check it would fall through and report 0.
        if (Double.isInfinite(hecValue.value()) || Double.isNaN(hecValue.value())) {
            return -3;
        }
        // Bounds are tested against getRangeValue() rather than hecValue directly, and both are
        // inclusive. For example, AREA (min .0000001) returns 1 for exactly 0, while
        // AREA_NONNEGATIVE (min 0) returns 0 for the same value.
        double value = getRangeValue().value();
        if (value < ranges[rangeIndex].getMin())
            return 1;
        if (value > ranges[rangeIndex].getMax())
            return 2;

        return 0;
    }

    /**
     * Linear scan that returns the first row whose kind param.matches, so when several rows would
     * match, the earliest one decides the bounds and labels. The cost grows with the table length
     * on every call from setParam or the copy constructor.
     */
    public static int indexOf(Defaults param) {
        // Starting at 0 is what makes an unmatched kind fall back to the GENERIC row instead of
        // failing.
        int index = 0;
        for (int i = 0; i < ranges.length; i++) {
            if (param.matches(ranges[i].getParam())) {
                index = i;
                // Stopping at the first hit means a later row for the same kind is never chosen.
                break;
            }
        }
        return index;
    }

    /**
     * Set this before converting a SPECIAL kind that convertUnits has no formula for. Otherwise
     * that conversion logs an error and yields an empty value.
     */
    public void setConverter(ParamConverter converter) {
        this.converter = converter;
    }

    @Override
    public HecDouble convertUnits(int newUnits) {
        // Same units returns the held HecDouble itself, not a copy, so a caller that changes the
        // result changes this parameter.
        if (units == newUnits)
            return hecValue;
        // GENERIC values are never converted, whatever units are asked for.
        if (param.matches(Defaults.GENERIC))
            return hecValue;
        // SPECIAL kinds have no standard factor in the base class, so each known kind gets its own
        // formula below. Kinds without a formula go to converter.
        if (system.equals(UnitSystem.SPECIAL)) {
            HecDouble c = null;
            // Units code 1 is the English side: the fallback here is converter.toEnglish, and each
            // formula below is undone by its twin in the code 2 branch.
            if (newUnits == 1) {
                double d = hecValue.value();
                int p = hecValue.precision();
                // Lapse rate per 1000 M becomes per 1000 FT by d * 1.8 * 0.3048. For example, 6.5
                // gives 6.5 * 1.8 * 0.3048 ≈ 3.566, and 0 keeps its precision unchanged.
                if (param.matches(Defaults.LAPSE_RATE)) {
                    if (d == 0)
                        c = new HecDouble(d, p);
                    else
                        c = new HecDouble(d * 1.8 * .3048,
                                p);
                } else if (param.matches(Defaults.DEGREE_DAYS)) {
                    // Degree-days scale by 1.8 with the same precision, so 10 DEGC-DAY becomes 18
                    // DEGF-DAY.
                    c = new HecDouble(d * 1.8, p);
                } else if (param.matches(Defaults.MELT_RATE)) {
                    // This factor is the reciprocal of the 45.72 used in the metric branch, so
                    // 4.572 becomes 0.1 and converts back. The result is about 46 times smaller,
                    // so a defined precision (p >= 0) gains two digits, e.g. 4 becomes 6. Negative
                    // precision codes pass through unchanged.
                    d *= 0.021872265966754158;
                    if (p >= 0)
                        p += 2;
                    c = new HecDouble(d, p);
                } else if (param.matches(Defaults.LENGTH_ROOT_COEFFICIENT)) {
                    // Divides by sqrt(0.3048) ≈ 0.5521, so a coefficient of 1.0 becomes about
                    // 1.811. The metric branch multiplies by the same root.
                    d = d / Math.sqrt(0.3048);
                    c = new HecDouble(d, p);
                } else if (param.matches(Defaults.EXPONENT)) {
                    // Zero is handled first because Math.log(0) is negative infinity. Otherwise
                    // 10^(log10(d) * 25.4) equals d^25.4, so 1.0 stays 1.0 and 1.1 becomes about
                    // 11.26. The zero result is built without a precision argument.
                    if (d == 0)
                        c = new HecDouble(0.0);
                    else {
                        double dlog = Math.log(d) / Math.log(10.0) * 25.4 ;
                        d = Math.pow(10.0,dlog);
                        c = new HecDouble(d, p);
                    }
                } else if (param.matches(Defaults.FLOW_PER_ACRE)) {
                    // Multiplies by this factor; the metric branch divides by the same factor, so
                    // a value converted both ways returns to where it started.
                    c = new HecDouble(d * 142.91338582677164, p);
                } else if (converter != null) {
                    return converter.toEnglish(this);
                }
            } else if (newUnits == 2) {
                double d = hecValue.value();
                int p = hecValue.precision();
                // Dividing by 0.3048 and multiplying by 0.5555555555555556 equals dividing by 1.8
                // * 0.3048. So 3.56616 comes back to 6.5.
                if (param.matches(Defaults.LAPSE_RATE)) {
                    if (d == 0)
                        c = new HecDouble(d, p);
                    else
                        c = new HecDouble(d / .3048 * 0.5555555555555556,
                                p);
                } else if (param.matches(Defaults.DEGREE_DAYS)) {
                    // Multiplying by 0.5555555555555556 is dividing by 1.8, so 18 DEGF-DAY becomes
                    // 10 DEGC-DAY.
                    c = new HecDouble(d * 0.5555555555555556, p);
                } else if (param.matches(Defaults.MELT_RATE)) {
                    // Values grow about 46-fold, so precision drops by two, but only when it is at
                    // least 2. Precision 1 stays 1 rather than going negative, which would turn it
                    // into one of the special codes.
                    d *= 45.72;
                    if (p >= 2)
                        p -= 2;
                    c = new HecDouble(d, p);
                } else if (param.matches(Defaults.LENGTH_ROOT_COEFFICIENT)) {
                    // Multiplies by sqrt(0.3048), undoing the English division, so about 1.811
                    // comes back to 1.0.
                    d = d * Math.sqrt(0.3048);
                    c = new HecDouble(d, p);
                } else if (param.matches(Defaults.EXPONENT)) {
                    if (d == 0)
                        c = new HecDouble(0.0);
                    else {
                        // Dividing the logarithm by 25.4 takes the 25.4th root, so about 11.26
                        // comes back to 1.1. Zero again skips the logarithm.
                        double dlog = Math.log(d) / Math.log(10.0) / 25.4 ;
                        d = Math.pow(10.0,dlog);
                        c = new HecDouble(d, p);
                    }
                } else if (param.matches(Defaults.FLOW_PER_ACRE)) {
                    // Division by the same factor the English branch multiplies by.
                    c = new HecDouble(d / 142.91338582677164 , p);
                } else if (converter != null) {
                    return converter.toMetric(this);
                }
            }
            // c is still null when newUnits is neither 1 nor 2, or when a SPECIAL kind has no
            // formula and no converter is set. The error goes to the display list, and a default
            // HecDouble is returned so callers never receive null.
            if (c == null) {
                ErrorProcessor.notifyError("Programmer error: Cannot convert HmsParam "
                        + param.toString(), ErrorLevel.ERROR,
                        ErrorDestination.DISPLAYLIST);
                c = new HecDouble();
            }
            return c;
        } else
            return super.convertUnits(newUnits);
    }

    /**
     * Changes only the kind and the units code; the held value is not converted to the new units.
     */
    public void setParam(Defaults p, int units) {
    	param = p;
      this.units = units;
      // rangeIndex must be set before the next line reads ranges[rangeIndex], or the old row's
      // unit system would be passed to the base class.
      rangeIndex = indexOf(param);
    	super.setSystem(ranges[rangeIndex].getSystem());
    }

    /**
     * Returns -3 when modes 0 to 2 cannot read the text, and otherwise the rangeStatus code. Null
     * or empty text stores a fixed large negative constant and returns 0. In every mode that
     * succeeds, precision is the count of characters after the decimal separator, or -2 for
     * exponent notation.
     */
    public int parseString(String s) {
        if (s == null || s.length() < 1) {
            // Null or empty text stores this fixed constant. The range check at the end is skipped
            // for this case, so the call returns 0.
            hecValue.set(-3.4028234663852886E38);
        }else if (parseMode == 3) { // non locale specific mode
          // HecDouble reads the text itself. Precision is then counted from the '.' position only,
          // so text written with a comma separator gets precision 0.
          hecValue.set(s);
          int p = s.indexOf('.');
          if (p >= 0) {
            if (s.indexOf('E') > 0 || s.indexOf('e') > 0)
              p = -2;
            else {
              // Digits after the separator: "12.50" has '.' at index 2 and length 5, giving 5 - 2
              // - 1 = 2. The 'E' or 'e' test above gives -2 instead for text such as "1.5E3".
              p = s.trim().length() - p - 1;
            }
          } else {
            p = 0;
          }
          hecValue.setPrecision(p);
        }else if (parseMode == 2) { // decimal format mode
          // One ParsePosition serves both attempts. A failed DecimalFormat.parse leaves its index
          // at 0, so the US retry starts from the beginning, and an index still 0 afterwards means
          // both attempts failed.
          ParsePosition position = new ParsePosition(0);
          Number number = null;
          DecimalFormat format;
          int p;
          // The locale override switches to customSymbols; otherwise the shared localSymbols are
          // used. The pattern comes from the value's current precision.
          if(localeOverride == null) {
            format = new DecimalFormat(
              HecDouble.formatPattern(hecValue.precision()), 
               localSymbols);
          }  
          else {
            format = new DecimalFormat(
              HecDouble.formatPattern(hecValue.precision()), 
               customSymbols);
          }
          try {
            // On success, the separator searched for is the format's own. With a comma separator,
            // "3,25" gives precision 2.
            if((number = format.parse(s, position)) != null) {  
              hecValue.set(number.doubleValue());
              p = s.indexOf(
                format.getDecimalFormatSymbols().getDecimalSeparator());
              if (p >= 0) {
                if (s.indexOf('E') > 0 || s.indexOf('e') > 0)
                  p = -2;
                else {
                  p = s.trim().length() - p - 1;
                }
              } else {
                p = 0;
              }
              hecValue.setPrecision(p);
            }else {
               // retry with the US number format
               format = (DecimalFormat)NumberFormat.getInstance(Locale.US);
               if((number = format.parse(s, position)) != null) {  
                 hecValue.set(number.doubleValue());
                 p = s.indexOf(
                  format.getDecimalFormatSymbols().getDecimalSeparator());
                 if (p >= 0) {
                   if (s.indexOf('E') > 0 || s.indexOf('e') > 0)
                     p = -2;
                   else {
                     p = s.trim().length() - p - 1;
                   }
                 } else {
                   p = 0;
                 }
                 hecValue.setPrecision(p);
               }
            }
          }catch(ClassCastException cce) {
            // Reached only if a cast failed. It parses again with the format already in hand, then
            // with a US format, and sets the value without recounting precision.
            if((number = format.parse(s, position)) != null) {  
              hecValue.set(number.doubleValue());
            }else {
               // retry with the US number format
               format = (DecimalFormat)NumberFormat.getInstance(Locale.US); 
               if((number = format.parse(s, position)) != null) {  
                 hecValue.set(number.doubleValue());
               }
            }
          }
          // Index 0 means nothing was consumed; the held value keeps its previous content and -3
          // is returned.
          if(position.getIndex() == 0) {
             return -3;
          } 
        }else if (parseMode == 1) { // try local locale first
          // Same flow as mode 2, but it always uses localSymbols, whatever localeOverride holds.
          ParsePosition position = new ParsePosition(0);
          Number number = null;
          DecimalFormat format;
          int p;
          format = new DecimalFormat(
            HecDouble.formatPattern(hecValue.precision()),
            localSymbols);
          try {
            // Parsing stops at the first character it cannot use, so "12.5abc" still stores 12.5.
            // The position then ends past the number and no error is returned.
            if((number = format.parse(s, position)) != null) {  
              hecValue.set(number.doubleValue());
              p = s.indexOf(
                format.getDecimalFormatSymbols().getDecimalSeparator());
              if (p >= 0) {
                if (s.indexOf('E') > 0 || s.indexOf('e') > 0)
                  p = -2;
                else {
                  p = s.trim().length() - p - 1;
                }
              } else {
                p = 0;
              }
              hecValue.setPrecision(p);
            }else {
               // retry with the US number format
               format = (DecimalFormat)NumberFormat.getInstance(Locale.US); 
               // US fallback for text the local symbols rejected, with precision counted from the
               // US '.' separator.
               if((number = format.parse(s, position)) != null) {  
                 hecValue.set(number.doubleValue());
                 p = s.indexOf(
                  format.getDecimalFormatSymbols().getDecimalSeparator());
                 if (p >= 0) {
                   if (s.indexOf('E') > 0 || s.indexOf('e') > 0)
                     p = -2;
                   else {
                     p = s.trim().length() - p - 1;
                   }
                 } else {
                   p = 0;
                 }
                 hecValue.setPrecision(p);
               }
            }
          }catch(ClassCastException cce) {
            // Cast-failure path: the value is set but its precision is not updated.
            if((number = format.parse(s, position)) != null) {  
              hecValue.set(number.doubleValue());
            }else {
               // retry with the US number format
               format = (DecimalFormat)NumberFormat.getInstance(Locale.US); 
               if((number = format.parse(s, position)) != null) {  
                 hecValue.set(number.doubleValue());
               }
            }
          }
          // Nothing consumed by either format: return -3 and leave the stored value as it was.
          if(position.getIndex() == 0) {
             return -3;
          }
         }else if(parseMode == 0) { // java locale specific mode
          // The value is parsed with Double.parseDouble; if that
          // fails a parse error is returned.
          double dbl = 0.0;
          // Double.parseDouble accepts only '.' as the separator and ignores surrounding
          // whitespace. "1,5" throws and returns -3 with the value unchanged, while "NaN" parses
          // and then gets -3 from rangeStatus.
          try {
            dbl = Double.parseDouble(s);
            hecValue.set(dbl);
            int p = s.indexOf('.');
            if (p >= 0) {
              if (s.indexOf('E') > 0 || s.indexOf('e') > 0)
                p = -2;
              else {
                // Same count as the other modes: "0.125" gives 5 - 1 - 1 = 3.
                p = s.trim().length() - p - 1;
              }
            } else {
              p = 0;
            }
            hecValue.setPrecision(p);
          }catch(NumberFormatException nfe) {
             return -3;
          }
        }        
        // Empty input skips the range check, so its stored constant is never reported as below the
        // minimum.
        int er = 0;
        if(s != null && s.length() > 0) {
            er =  rangeStatus();
        }
        return er;
    }

    /**
     * A precision of 0 to 7 is also written into the shared static row, so it becomes the row
     * precision for every HmsParam of this kind. Other codes leave the row as it is. Returns the
     * rangeStatus code for the new value.
     */
    public int setValue(double val, int p) {
        hecValue.set(val, p);
        if (p >= 0 && p <= 7)
            ranges[rangeIndex].setPrecision(p);
        return rangeStatus();
    }

    public int setHecValue(HecDouble val) {
        // Precision is taken from val after storing it; the same 0 to 7 rule for writing it into
        // the shared row applies as in setValue.
        hecValue.set(val);
        int p = val.precision();
        if (p >= 0 && p <= 7)
            ranges[rangeIndex].setPrecision(p);
        return rangeStatus();
    }
    
    /**
     * Unlike the copy constructor, rangeIndex is copied rather than looked up again. A precision
     * of 0 to 7 on the source is pushed into the shared row.
     */
    public void copyFrom(HmsParam val) {
        super.copyFrom(val);
        param = val.param;
        rangeIndex = val.rangeIndex;
        converter = val.converter;
        int p = val.getHecValue().precision();
        if (p >= 0 && p <= 7)
            ranges[rangeIndex].setPrecision(p);
    }

    /**
     * Set the method used to parse strings entered
     * by the user.
     * 
     * 0 = Double.parseDouble
     * 1 = DecimalFormat and java locale specific
     * 2 = DecimalFormat and client locale specific
     * 3 = HecDouble and non locale specific   
     * 
     * @param mode - Determines how a string will be parsed
     **/
    public void setParseMode(int mode) {
      // Values outside 0 to 4 are ignored, and parseMode keeps its previous value.
      if(mode >= 0 && mode <= 4) {
        parseMode = mode;
      }
    }  
    
    /**
     * Static and applied to the shared symbol objects, so it changes parse modes 1 and 2 and
     * format modes 1 and 2 for every instance. Parsing builds a new DecimalFormat on each call, so
     * the new separator takes effect from the next parse.
     */
    public static void setDecimalSeparator(char c) {
      if(localSymbols != null) {
        localSymbols.setDecimalSeparator(c);
      }
      if (customSymbols != null) {
        customSymbols.setDecimalSeparator(c);
      }
    }
    
    public Defaults getParam() {
        return param;
    }

    // mode 2 returns the english label, any other mode the metric label
    public static String rangeLabel(
            int index, int mode) {
        // index is a row position such as rangeIndex and is not checked, so a value outside the
        // table throws ArrayIndexOutOfBoundsException.
        String ret = "";
        if (mode == 2)
            ret = ranges[index].getEnglishLabel();
        else
            ret = ranges[index].getMetricLabel();
        return ret;
    }
    // mode 2 returns the english label, mode 1 the metric label
    public static String lookupLabel(String name,
            int mode) {
        // Matches name exactly against each row kind's toString, so name must not be null. A
        // matching row with a mode other than 1 or 2 does not end the loop, and the method falls
        // through to the empty string.
        for (int i = 0; i < ranges.length; ++i) {
            if (name.compareTo(ranges[i].getParam().toString())
                == 0) {
                if (mode == 2)
                    return ranges[i].getEnglishLabel();
                if (mode == 1)
                    return ranges[i].getMetricLabel();
            }
        }
        return "";
    }

    /**
     * Here units code 1 gives the English label and code 2 the metric label, matching
     * convertUnits, where 1 leads to toEnglish. Any other code, including the constructors'
     * default 0, gives an empty string.
     */
    public String getLabel() {
      String ret = "";
      if (units == 1)
          ret = ranges[rangeIndex].getEnglishLabel();
      else if (units == 2)
          ret = ranges[rangeIndex].getMetricLabel();
      return ret;
    }

    /**
     * Builds a fresh parameter with this kind, row, units and converter, holding the row's
     * maximum. Fields are assigned directly instead of through setParam, so the row lookup is not
     * repeated.
     */
    public HmsParam copyWithMax() {
        HmsParam hp = new HmsParam();
        // Precision -3 would make the copy's rangeStatus return -1, so -1 is used instead. Any
        // other precision is carried over.
        if (hecValue.precision() == -3)
            hp.getHecValue().setPrecision(-1);
        else
            hp.getHecValue().setPrecision(hecValue.precision());
        hp.system = system;
        hp.rangeIndex = rangeIndex;
        hp.units = units;
        hp.param = param;
        hp.converter = converter;
        // The table bound is passed with units code 2, the code under which convertUnits produces
        // metric values. The table's metric labels describe these numbers.
        hp.setValueInUnits(ranges[rangeIndex].getMax(), 
            2);
        return hp;
    }

    /**
     * Mirror of copyWithMax that places the row's minimum. For example, AREA gives .0000001 and
     * ELEVATION_1 gives -500.
     */
    public HmsParam copyWithMin() {
        HmsParam hp = new HmsParam();
        if (hecValue.precision() == -3)
            hp.hecValue.setPrecision(-1);
        else
            hp.hecValue.setPrecision(hecValue.precision());
        hp.system = system;
        hp.rangeIndex = rangeIndex;
        hp.units = units;
        hp.param = param;
        hp.converter = converter;
        // The minimum is passed with units code 2, like the maximum in copyWithMax.
        hp.setValueInUnits(ranges[rangeIndex].getMin(), 
            2);
        return hp;
    }

    @Override
    public boolean equals(Object obj) {
        // Null is never equal.
        if (obj == null)
            return false;
        if (obj instanceof HmsParam) {
            HmsParam p = (HmsParam) obj;
            // Another HmsParam is equal only if its kind matches and the base comparison also
            // holds.
            if (param.matches(p.getParam()))
                if (super.equals(p))
                    return true;
            return false;
        }
        // A bare HecDouble is compared with the held value alone, ignoring kind, units and unit
        // system.
        if (obj instanceof HecDouble) {
            HecDouble d = (HecDouble) obj;
            if (hecValue.equals(d))
                return true;
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Raw held number in the current units, with no conversion or range check.
     */
    public double getValue() {
        return hecValue.value();
    }

    /**
     * The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2; NaN gives 0.
     */
    public int getIntValue() {
        return (int) hecValue.value();
    }

    @Override
    public String toString() {
        // displayMode starts at 1, so by default this is the local-symbol format from formatValue.
        return formatValue(displayMode);
    } 
 
    /**
     * An undefined value gives an empty string in every mode, and modes outside 0 to 3 also give
     * an empty string. Modes 1 to 3 format through hecValue.string with the chosen symbols, so
     * separators follow those symbols.
     */
    public String formatValue(int formatMode) {

      String val = "";
      if (formatMode == 3) {  // US locale
        val = (hecValue.isDefined() ? 
             hecValue.string(false, usSymbols) : "");
      }  
      else if (formatMode == 2) {  
        // Mode 2 also returns an empty string while customSymbols is null, even for a defined
        // value.
        val = hecValue.isDefined() && customSymbols != null ?
             hecValue.string(false, customSymbols) : "";
      }
      else if (formatMode == 1) {  // default locale
        val = (hecValue.isDefined()  ? 
             hecValue.string(false, localSymbols) : "");
      }
      else if (formatMode == 0) {  // java locale
        // Mode 0 ignores precision and symbols: 2.5 prints "2.5", and 100000000.0 prints "1.0E8"
        // because String.valueOf switches to exponent form for large values.
        val = (hecValue.isDefined() ? 
          String.valueOf(hecValue.value()) : "");
      }  
      return val;
    }

    // A copy of this parameter, as the basin file loader hands it to the element setters
    public HmsParam build() {
        // Goes through the copy constructor, so rangeIndex is looked up again from the kind and
        // the converter reference is shared with this object.
        return new HmsParam(this);
    }

    // A value in the parameter's current precision
    public int setValue(double val) {
        // Reuses the current precision, so like setValue(double, int) it writes that precision
        // into the shared row when it is between 0 and 7, and returns the rangeStatus code.
        return setValue(val, hecValue.precision());
    }

}
