package hms.model.basin.waterquality;

/**
 * The eight water-quality constituents an element carries; ordinals index the constituent
 * arrays, so the order is fixed.
 */
public enum AquaticSpeciesType {
    NO3,
    NH4,
    ORGANIC_NITROGEN,
    ORGANIC_PHOSPHORUS,
    INORGANIC_PHOSPHORUS,
    CHLOROPHYLL_A,
    CBOD,
    DISSOLVED_OXYGEN
}
