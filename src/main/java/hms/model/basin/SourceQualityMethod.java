package hms.model.basin;

/** The water-quality method of a source element: uniform concentrations or concentration gages. */
public enum SourceQualityMethod {
    UNIFORM,
    GAGE
}
