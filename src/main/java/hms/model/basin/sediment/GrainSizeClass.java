/*
 * Describes one grain-size class with a name, a display key, diameter bounds and a grain type, all
 * fixed at construction and read back through getters.
 */
package hms.model.basin.sediment;

/** One class of a grade scale: grains between a lower and an upper diameter (mm). */
public class GrainSizeClass {
    private final String name;
    private final String displayKey;
    private final double upper;
    private final double lower;
    private final GrainType grainType;

    /**
     * Takes upper before lower; nothing checks their order, so passing them the other way round
     * silently swaps the bounds.
     */
    public GrainSizeClass(String name, String displayKey, double upper, double lower, GrainType grainType) {
        this.name = name;
        this.displayKey = displayKey;
        this.upper = upper;
        this.lower = lower;
        this.grainType = grainType;
    }

    public String getName() {
        return this.name;
    }

    public String getDisplayKey() {
        return this.displayKey;
    }

    public double getUpper() {
        return this.upper;
    }

    public double getLower() {
        return this.lower;
    }

    public GrainType getGrainType() {
        return this.grainType;
    }
}
