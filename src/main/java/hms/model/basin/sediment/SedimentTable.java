package hms.model.basin.sediment;

/**
 * Sediment load per class of a grade scale for each interval of a run, held in metric units.
 * Slices are copied in and out, so a caller may re-use its slice.
 */
public class SedimentTable {
    private final GradeScale scale;
    private final GradeSeries series;

    /** A table of zero loads over count intervals of the given minutes. */
    public SedimentTable(GradeScale scale, int count, int intervalMinutes) {
        this.scale = scale;
        this.series = new GradeSeries(scale);
        this.series.setDataType("PER-CUM");
        for (int i = 0; i < scale.getCount(); i++) {
            this.series.setGradeValues(i, new double[count]);
        }
        this.series.setInterval(intervalMinutes);
    }

    private static void checkMetric(int unitSystem) {
        if (unitSystem != 2) {
            throw new IllegalArgumentException("sediment tables hold metric loads only");
        }
    }

    /** Readies the table to be read in the unit system (2, metric). */
    public void prepareForRead(int unitSystem) {
        checkMetric(unitSystem);
    }

    /** Readies the table for new results in the unit system (2, metric): all loads are zeroed. */
    public void prepareForWrite(int unitSystem) {
        checkMetric(unitSystem);
        for (int i = 0; i < this.scale.getCount(); i++) {
            java.util.Arrays.fill(this.series.getGradeValues(i), 0.0);
        }
    }

    public int getTimeCount() {
        return this.series.getGradeValues(0).length;
    }

    public int getGrainCount() {
        return this.scale.getCount();
    }

    public GradeSlice getSlice(int index) {
        return this.series.getSlice(index);
    }

    public void setSlice(int index, GradeSlice slice) {
        this.series.setSlice(index, slice);
    }
}
