package hms.model.basin.canopy;

import hms.model.common.KindLookup;

/** The canopy method kinds a subbasin block can name; NONE selects no method. */
public enum CanopyKind {
    NONE("None");

    private final String label;

    CanopyKind(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static CanopyKind fromName(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
