package hms.model.basin.sediment;

import hms.model.common.KindLookup;

/** The erosion method kinds a subbasin block can name; NONE selects no method. */
public enum ErosionKind {
    NONE("None");

    private final String label;

    ErosionKind(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static ErosionKind fromName(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
