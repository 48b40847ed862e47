package hms.model.basin;

import hms.model.common.ElementKind;

import java.util.List;

/** A junction: its outflow is the sum of its inflows. */
public class Junction extends BasinElement {
    Junction(String name) {
        super(name, ElementKind.JUNCTION);
    }

    /** A junction has no records of its own beyond those every element has. */
    public void load(List lines) {
    }
}
