package hms.model.basin.route;

import hms.model.common.KindLookup;

/** The channel method of a route, written after "Channel:"; NONE when no channel is named. */
public enum MethodType {
    NONE("None"), PRISMATIC("Prismatic"), LAG("Lag"), CIRCULAR("Circular"),
    ZERO_STORAGE("Zero Storage"), MINIMUM("Minimum"), STORAGE("Storage");

    private final String label;

    MethodType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static MethodType parse(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
