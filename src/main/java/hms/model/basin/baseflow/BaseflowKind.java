package hms.model.basin.baseflow;

import hms.model.common.KindLookup;

/** The baseflow method kinds a subbasin block can name; NONE selects no method. */
public enum BaseflowKind {
    NONE("None");

    private final String label;

    BaseflowKind(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static BaseflowKind fromName(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
