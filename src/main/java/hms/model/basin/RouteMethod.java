package hms.model.basin;

import hms.model.common.KindLookup;

/** The routing of a reservoir (and the route kind a template carries); NONE routes nothing. */
public enum RouteMethod {
    NONE("None"), RESERVOIR_STORAGE("Storage"), RESERVOIR_OUTLET("Outlet");

    private final String label;

    RouteMethod(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static RouteMethod fromName(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
