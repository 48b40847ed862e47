package hms.model.data;

/**
 * How the values of a series relate to time.
 */
public enum DataType {
    INSTANTANEOUS, CUMULATIVE, INCREMENTAL, AVERAGE, UNDEFINED
}
