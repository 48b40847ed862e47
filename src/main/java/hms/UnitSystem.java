package hms;

/**
 * How a parameter's value converts between metric (units 2) and English (units 1). NONE and
 * DEFAULT never convert; SPECIAL is converted parameter by parameter in HmsParam.
 */
public enum UnitSystem {
    NONE, AREA, DEPTH, TEMPERATURE, SPECIAL, FLOW, FLOW_PER_AREA, LENGTH, SQUARE_LENGTH,
    DISTANCE, VOLUME, SURFACE_AREA, DEFAULT
}
