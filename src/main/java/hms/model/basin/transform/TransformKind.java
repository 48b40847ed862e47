package hms.model.basin.transform;

import hms.model.common.KindLookup;

/** The transform method kinds a subbasin block can name; NONE selects no method. */
public enum TransformKind {
    NONE("None");

    private final String label;

    TransformKind(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static TransformKind fromName(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
