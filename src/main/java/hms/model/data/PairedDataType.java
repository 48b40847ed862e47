package hms.model.data;

/**
 * The kinds of paired-data tables held by the data store.
 */
public enum PairedDataType {
    GRADE_CURVE
}
