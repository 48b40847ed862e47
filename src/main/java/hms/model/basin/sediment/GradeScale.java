package hms.model.basin.sediment;

/** The grain-size classes sediment is counted in, fine to coarse. */
public interface GradeScale {
    int getCount();

    GrainSizeClass[] getGrainSizeClasses();

    SedimentGradeScaleType getScaleType();
}
