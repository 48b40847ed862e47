package hms.model.basin;

import hms.model.common.KindLookup;

/** How observed flow is blended into an element's computed flow; NONE blends nothing. */
public enum BlendMethod {
    NONE("None");

    private final String label;

    BlendMethod(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    public static BlendMethod fromName(String name) {
        return KindLookup.find(values(), name, NONE);
    }
}
