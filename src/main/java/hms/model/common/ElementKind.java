package hms.model.common;

/** The kinds of basin element, named as their block headers; ANY stands for every kind. */
public enum ElementKind {
    SUBBASIN("Subbasin"), JUNCTION("Junction"), REACH("Reach"), SINK("Sink"),
    SOURCE("Source"), DIVERSION("Diversion"), RESERVOIR("Reservoir"), ANY("");

    private final String label;

    ElementKind(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    /** The kind of a block header, or ANY when the header names no element kind. */
    public static ElementKind fromName(String name) {
        if (name == null || name.isEmpty()) {
            return ANY;
        }
        return KindLookup.find(values(), name, ANY);
    }
}
