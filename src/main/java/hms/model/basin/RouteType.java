package hms.model.basin;

import hms.model.common.KindLookup;

/** The routing of a reach, written after "Route:" in the reach block. */
public enum RouteType {
    DEFAULT("None"), LAG("Lag");

    private final String label;

    RouteType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static RouteType fromName(String name) {
        return KindLookup.find(values(), name, DEFAULT);
    }
}
