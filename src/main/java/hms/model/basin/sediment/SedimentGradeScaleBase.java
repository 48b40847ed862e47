package hms.model.basin.sediment;

/** A grade scale over a fixed table of grain-size classes. */
public abstract class SedimentGradeScaleBase implements GradeScale {
    private final GrainSizeClass[] classes;

    protected SedimentGradeScaleBase(GrainSizeClass[] classes) {
        this.classes = classes;
    }

    public int getCount() {
        return this.classes.length;
    }

    public GrainSizeClass[] getGrainSizeClasses() {
        return this.classes;
    }
}
