package hms.model.basin.sediment;

/** The grade scales there are: the four basic classes. */
public enum SedimentGradeScaleType {
    SIMPLE_4
}
