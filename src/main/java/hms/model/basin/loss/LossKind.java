package hms.model.basin.loss;

import hms.model.common.KindLookup;

/** The loss-rate method kinds a subbasin block can name; NONE selects no method. */
public enum LossKind {
    NONE("None"), AREA_LINKED("Area Linked");

    private final String label;

    LossKind(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static LossKind fromName(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
