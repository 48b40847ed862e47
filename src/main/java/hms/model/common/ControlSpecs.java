package hms.model.common;

import hms.model.ModelComponent;

/** A control specification: the time window of a run, read from its own file. */
public class ControlSpecs extends ModelComponent {
    public ControlSpecs(String name) {
        super(name);
    }
}
