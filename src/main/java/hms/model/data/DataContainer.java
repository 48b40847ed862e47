package hms.model.data;

/**
 * The kinds of time-series gage records held by the data store.
 */
public enum DataContainer {
    PRECIP_GAGE, TEMPERATURE_GAGE, AIR_TEMPERATURE, WIND_SPEED, WATER_QUALITY_GAGE,
    /** A source's gage flow. */
    FLOW_GAGE
}
