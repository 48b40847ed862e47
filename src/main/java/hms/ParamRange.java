/*
 * Holds one parameter's limits, unit system and two unit labels, all fixed by the constructor and
 * read through getters, except the display precision, which setPrecision can replace later.
 */
package hms;

/** One row of HmsParam's table: bounds (metric), display precision, unit system and labels. */
public class ParamRange {
    private final Defaults param;
    private final double min;
    private final double max;
    /**
     * Not final, unlike the other fields, so setPrecision can change it after the row is built.
     */
    private int precision;
    private final UnitSystem system;
    private final String metricLabel;
    private final String englishLabel;

    public ParamRange(Defaults param, double min, double max, int precision,
            UnitSystem system, String metricLabel, String englishLabel) {
        this.param = param;
        this.min = min;
        this.max = max;
        this.precision = precision;
        this.system = system;
        this.metricLabel = metricLabel;
        this.englishLabel = englishLabel;
    }

    public Defaults getParam() {
        return param;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public UnitSystem getSystem() {
        return system;
    }

    public String getMetricLabel() {
        return metricLabel;
    }

    public String getEnglishLabel() {
        return englishLabel;
    }
}
