package hms.model.basin.sediment;

/** One value per class of a grade scale, e.g. the sediment load of one interval. */
public class GradeSlice {
    private final double[] values;

    public GradeSlice(GradeScale scale) {
        this.values = new double[scale.getCount()];
    }

    public GradeSlice(GradeSlice other) {
        this.values = other.values.clone();
    }

    public double get(int grade) {
        return this.values[grade];
    }

    public void set(int grade, double value) {
        this.values[grade] = value;
    }

    /** Adds the other slice class by class. */
    public void add(GradeSlice other) {
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] += other.values[i];
        }
    }

    public int size() {
        return this.values.length;
    }
}
