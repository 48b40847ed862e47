package hms.model.basin;

/** The water-quality method of a subbasin, named in the file by the constant's name. */
public enum SubbasinQualityMethod {
    ZERO,
    UNIFORM,
    GAGE
}
