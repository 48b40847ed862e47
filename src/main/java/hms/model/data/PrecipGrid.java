package hms.model.data;

/**
 * A source of precipitation records, looked up by name.
 */
public interface PrecipGrid {
    DataRecord findRecord(String name, DataContainer container);
}
