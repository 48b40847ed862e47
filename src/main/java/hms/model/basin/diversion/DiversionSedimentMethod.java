package hms.model.basin.diversion;

/** How a diversion divides its sediment; written after "Sediment Method:". */
public enum DiversionSedimentMethod {
    UNSPECIFIED("None"), EFFICIENCY("Efficiency");

    private final String label;

    DiversionSedimentMethod(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static DiversionSedimentMethod fromName(String name) {
        return hms.model.common.KindLookup.find(values(), name, UNSPECIFIED);
    }
}
