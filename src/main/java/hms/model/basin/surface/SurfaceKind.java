package hms.model.basin.surface;

import hms.model.common.KindLookup;

/** The surface method kinds a subbasin block can name; NONE selects no method. */
public enum SurfaceKind {
    NONE("None");

    private final String label;

    SurfaceKind(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static SurfaceKind fromName(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
