/*
 * Names each row of the parameter table as an enum constant, then adds domain names as static
 * final fields that hold existing constants rather than new ones. Several domain names can hold
 * the same constant and so share one row's settings. The aliases are not enum constants: values()
 * lists only the declared constants, and valueOf accepts only their names, so valueOf("SWE")
 * throws IllegalArgumentException.
 */
package hms;

/**
 * The kinds of model parameters. Each constant names one row of HmsParam.ranges (its range,
 * precision, unit system and labels). The domain names below the constants are other names
 * for table rows; matches compares identity, so an alias matches its row.
 */
public enum Defaults {
    /**
     * GENERIC has ordinal 0. Inserting or removing a constant shifts the ordinal of every later
     * constant; the aliases below hold constants, not positions, so they still reach the same
     * rows.
     */
    GENERIC,
    AREA,
    AREA_NONNEGATIVE,
    /**
     * Also reached as DIVERSION_EFFICIENCY. Numbered siblings such as PERCENT_1 and PERCENT_2 are
     * separate constants, so they never match each other despite the shared stem.
     */
    PERCENT_1,
    DEPTH_1500_1,
    PERCENT_2,
    DEPTH_1500_2,
    RATE_250_1,
    FRACTION_HALF_1,
    FRACTION_HALF_2,
    FRACTION_HALF_3,
    DEPTH_1000_1,
    FRACTION_BELOW_ONE,
    TEMPERATURE_LOW,
    DEPTH_500_1,
    DEPTH_500_2,
    FACTOR_5_1,
    DAILY_RATE_7200,
    SIGNED_DEPTH_500,
    COEFFICIENT_10_1,
    RATE_300_1,
    DEPTH_300,
    FRACTION_1,
    EXPONENT,
    EXPONENT_COEFFICIENT,
    RATE_250_2,
    FRACTION_2,
    DEPTH_4000,
    DEPTH_1000_2,
    DEPTH_500_3,
    RATE_300_2,
    COEFFICIENT_99,
    DEPTH_500_4,
    FRACTION_3,
    COEFFICIENT_10_2,
    COEFFICIENT_100_1,
    COEFFICIENT_100_2,
    COEFFICIENT_100_3,
    COEFFICIENT_100_4,
    PERCENT_3,
    PERCENT_4,
    PERCENT_5,
    DEPTH_1500_3,
    DEPTH_1500_4,
    DEPTH_1500_5,
    DEPTH_1500_6,
    RATE_500_1,
    RATE_500_2,
    RATE_500_3,
    RATE_500_4,
    HOURS_10000_1,
    HOURS_10000_2,
    DEPTH_1500_7,
    RATE_500_5,
    HOURS_10000_3,
    HOURS_1000_1,
    HOURS_1000_2,
    HOURS_500_1,
    FRACTION_4,
    HOURS_500_2,
    /**
     * LAG holds this constant; MINUTES_30000_2 to _6 are separate rows.
     */
    MINUTES_30000_1,
    FRACTION_5,
    FLOW_100000_1,
    FLOW_PER_AREA_1,
    FLOW_100000_2,
    FRACTION_6,
    FLOW_100000_3,
    LENGTH_50000,
    RATE_250_3,
    FRACTION_7,
    FLOW_100000_4,
    FLOW_PER_AREA_2,
    COUNT_100_1,
    MASS,
    COEFFICIENT_1000,
    LENGTH_10000_1,
    LENGTH_10000_2,
    AREA_PER_SECOND,
    MASS_PER_AREA_1,
    SIZE_MM,
    HOURS_10000_4,
    MASS_PER_AREA_2,
    FACTOR_5_2,
    HOURS_10000_5,
    DENSITY,
    FACTOR_10,
    COEFFICIENT_10_3,
    COEFFICIENT_10_4,
    COEFFICIENT_10_5,
    COEFFICIENT_10_6,
    LENGTH_PER_AREA,
    DAYS_100,
    MASS_PER_LENGTH_1,
    MASS_PER_LENGTH_2,
    PERCENT_6,
    PERCENT_7,
    PER_DEPTH,
    DAYS_364,
    DAYS_30,
    HOURS_150,
    FRACTION_HALF_4,
    COUNT_100_2,
    MINUTES_30000_2,
    MINUTES_30000_3,
    MINUTES_30000_4,
    COUNT_100_3,
    LENGTH_10000_3,
    LENGTH_100_1,
    MINUTES_100000,
    LENGTH_10000_4,
    FLOW_200000_1,
    FRACTION_8,
    FLOW_PER_ACRE,
    LENGTH_200000,
    SLOPE,
    LENGTH_10000_5,
    SIDE_SLOPE_1,
    LENGTH_20000_1,
    LENGTH_20000_2,
    FRACTION_9,
    COEFFICIENT_10_7,
    COUNT_100_4,
    FRACTION_10,
    SMALL_AREA,
    ELEVATION_1,
    COUNT_25,
    LENGTH_100_2,
    FRACTION_11,
    COUNT_61,
    LENGTH_100_3,
    LENGTH_100_4,
    ELEVATION_2,
    LENGTH_1000,
    FRACTION_12,
    FRACTION_13,
    LENGTH_100_5,
    COUNT_5,
    LENGTH_100_6,
    LENGTH_10000_6,
    SIDE_SLOPE_2,
    LENGTH_10000_7,
    HOURS_500_3,
    FRACTION_14,
    LENGTH_10000_8,
    ELEVATION_3,
    LENGTH_10000_9,
    ELEVATION_4,
    LENGTH_ROOT_COEFFICIENT,
    LENGTH_10000_10,
    ELEVATION_5,
    LENGTH_10000_11,
    LENGTH_10000_12,
    LENGTH_10000_13,
    COUNT_2,
    COUNT_100_5,
    COEFFICIENT_10_8,
    COEFFICIENT_2_1,
    LENGTH_100_7,
    COEFFICIENT_2_2,
    COEFFICIENT_2_3,
    LENGTH_100_8,
    LENGTH_100_9,
    /**
     * Three domain names hold this one constant: NITROGEN_CONCENTRATION, CBOD_CONCENTRATION and
     * CARBON_BOD_CONCENTRATION, so each of them matches the other two.
     */
    CONCENTRATION_50,
    /**
     * PHOSPHORUS_CONCENTRATION holds this constant, not PHOSPHORUS_HALF_SATURATION.
     */
    CONCENTRATION_10_1,
    CONCENTRATION_25,
    CONCENTRATION_1000,
    CONCENTRATION_10_2,
    /**
     * From here through COEFFICIENT_8, each constant is held by exactly one water-quality alias
     * below, from ALPHA0 to CHEMICAL_SORPTION.
     */
    CHLOROPHYLL_RATIO,
    NITROGEN_RATIO_1,
    NITROGEN_RATIO_2,
    OXYGEN_RATIO_1,
    OXYGEN_RATIO_2,
    OXYGEN_AMMONIA_RATIO,
    OXYGEN_NITRITE_RATIO,
    RATE_CONSTANT_1,
    RATE_CONSTANT_2,
    RATE_CONSTANT_3,
    RATE_CONSTANT_4,
    RATE_CONSTANT_5,
    RATE_CONSTANT_6,
    RATE_CONSTANT_7,
    OXYGEN_FLUX,
    RATE_CONSTANT_8,
    RATE_CONSTANT_9,
    VELOCITY_PER_DAY,
    MASS_FLUX_1,
    MASS_FLUX_2,
    RATE_CONSTANT_10,
    RATE_CONSTANT_11,
    CORRECTION_FACTOR,
    HEAT_FLUX,
    NITROGEN_HALF_SATURATION,
    PHOSPHORUS_HALF_SATURATION,
    FRACTION_15,
    PER_LENGTH,
    CHLOROPHYLL_EXTINCTION_LINEAR,
    CHLOROPHYLL_EXTINCTION_NONLINEAR,
    VELOCITY,
    COEFFICIENT_8,
    PERCENT_8,
    PERCENT_9,
    PERCENT_10,
    FLOW_200000_2,
    MINUTES_30000_5,
    LENGTH_10000_14,
    DEPTH_6000,
    DAILY_RATE_6000,
    DISTANCE,
    COEFFICIENT_1_5,
    COEFFICIENT_100_5,
    COEFFICIENT_10_9,
    VOLUME_1,
    LENGTH_100_10,
    FLOW_200000_3,
    SURFACE_AREA,
    VOLUME_2,
    VOLUME_3,
    ELEVATION_6,
    FLOW_200000_4,
    DEPTH_1000_3,
    SPEED,
    DEPTH_1000_4,
    COEFFICIENT_10_10,
    COEFFICIENT_100_6,
    COEFFICIENT_100_7,
    PERCENT_11,
    MINUTES_30000_6,
    FRACTION_16,
    LAPSE_RATE,
    /**
     * AIR_TEMPERATURE holds this constant, and DEGREE_DAYS below backs COLD_CONTENT_ATI, so cold
     * content by ATI and cold content as a depth (DEPTH_10000) never match.
     */
    TEMPERATURE,
    DEGREE_DAYS,
    SIGNED_DEPTH_10000,
    SIGNED_COEFFICIENT_100,
    SIGNED_DAILY_RATE,
    DEPTH_200,
    MELT_RATE,
    DEPTH_20000,
    /**
     * The last constant. Six domain names hold it (COLD_CONTENT, SWE, LIQUID_WATER, INTERCEPTION,
     * PRECIP, TOTAL_PRECIP), so all six share this row's range, precision, unit system and labels.
     */
    DEPTH_10000;

    // domain names the water-quality, snow, loss and meteorology code uses for table rows
    public static final Defaults ALPHA0 = CHLOROPHYLL_RATIO;
    public static final Defaults ALPHA1 = NITROGEN_RATIO_1;
    public static final Defaults ALPHA2 = NITROGEN_RATIO_2;
    public static final Defaults ALPHA3 = OXYGEN_RATIO_1;
    public static final Defaults ALPHA4 = OXYGEN_RATIO_2;
    public static final Defaults ALPHA5 = OXYGEN_AMMONIA_RATIO;
    public static final Defaults ALPHA6 = OXYGEN_NITRITE_RATIO;
    public static final Defaults BETA1 = RATE_CONSTANT_1;
    public static final Defaults BETA2 = RATE_CONSTANT_2;
    public static final Defaults BETA3 = RATE_CONSTANT_3;
    public static final Defaults BETA4 = RATE_CONSTANT_4;
    /**
     * The digits in an alias need not match those of its constant: BETA1 is RATE_CONSTANT_1, but
     * K1 is RATE_CONSTANT_5 and SIGMA4 is RATE_CONSTANT_10.
     */
    public static final Defaults K1 = RATE_CONSTANT_5;
    public static final Defaults K2 = RATE_CONSTANT_6;
    public static final Defaults K3 = RATE_CONSTANT_7;
    public static final Defaults K4 = OXYGEN_FLUX;
    public static final Defaults ALGAE_MU = RATE_CONSTANT_8;
    public static final Defaults ALGAE_RHO = RATE_CONSTANT_9;
    public static final Defaults SIGMA1 = VELOCITY_PER_DAY;
    public static final Defaults SIGMA2 = MASS_FLUX_1;
    public static final Defaults SIGMA3 = MASS_FLUX_2;
    public static final Defaults SIGMA4 = RATE_CONSTANT_10;
    public static final Defaults SIGMA5 = RATE_CONSTANT_11;
    /**
     * DEFAULT_PARAM holds CORRECTION_FACTOR, not GENERIC, so it matches neither GENERIC nor
     * METHOD_STATE.
     */
    public static final Defaults DEFAULT_PARAM = CORRECTION_FACTOR;
    /**
     * Holds HEAT_FLUX; it does not match the nitrogen and phosphorus half-saturation names that
     * follow.
     */
    public static final Defaults MICHAELIS_MENTON_LIGHT = HEAT_FLUX;
    public static final Defaults MICHAELIS_MENTON_NITROGEN = NITROGEN_HALF_SATURATION;
    public static final Defaults MICHAELIS_MENTON_PHOSPHORUS = PHOSPHORUS_HALF_SATURATION;
    // initial and uniform nitrogen and phosphorus concentrations: not the half-saturation rows
    public static final Defaults NITROGEN_CONCENTRATION = CONCENTRATION_50;
    public static final Defaults PHOSPHORUS_CONCENTRATION = CONCENTRATION_10_1;
    public static final Defaults AMMONIA_PREFERENCE = FRACTION_15;
    public static final Defaults ALGAL_SELF_SHADE = PER_LENGTH;
    public static final Defaults ALGAL_LINEAR_SELF_SHADE = CHLOROPHYLL_EXTINCTION_LINEAR;
    public static final Defaults ALGAL_NONLINEAR_SELF_SHADE = CHLOROPHYLL_EXTINCTION_NONLINEAR;
    public static final Defaults CHEMICAL_TRANSFER = VELOCITY;
    public static final Defaults CHEMICAL_SORPTION = COEFFICIENT_8;
    public static final Defaults DISSOLVED_OXYGEN_CONCENTRATION = CONCENTRATION_25;
    public static final Defaults CBOD_CONCENTRATION = CONCENTRATION_50;
    public static final Defaults CARBON_BOD_CONCENTRATION = CONCENTRATION_50;
    public static final Defaults CHLOROPHYLL_A_CONCENTRATION = CONCENTRATION_1000;
    public static final Defaults AIR_TEMPERATURE = TEMPERATURE;
    public static final Defaults WIND_SPEED = SPEED;
    public static final Defaults COLD_CONTENT_ATI = DEGREE_DAYS;
    /**
     * All six are one object, so SWE == PRECIP is true, and a switch or an EnumMap keyed on
     * Defaults cannot tell them apart.
     */
    public static final Defaults COLD_CONTENT = DEPTH_10000;
    public static final Defaults SWE = DEPTH_10000;
    public static final Defaults LIQUID_WATER = DEPTH_10000;
    public static final Defaults INTERCEPTION = DEPTH_10000;
    public static final Defaults PRECIP = DEPTH_10000;
    public static final Defaults TOTAL_PRECIP = DEPTH_10000;
    public static final Defaults LAG = MINUTES_30000_1;
    public static final Defaults DIVERSION_EFFICIENCY = PERCENT_1; // a percentage: EfficiencyDiversionMethod takes 0.01 of it
    /**
     * METHOD_STATE is the only alias of GENERIC.
     */
    public static final Defaults METHOD_STATE = GENERIC;

    /**
     * Gives the same result as == and as equals for an enum: SWE.matches(PRECIP) is true because
     * both hold DEPTH_10000, PERCENT_1.matches(PERCENT_2) is false, and a null argument gives
     * false.
     */
    public boolean matches(Defaults other) {
        return this == other;
    }
}
