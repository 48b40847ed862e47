package hms.model.basin.sediment;

/** A part of an element's sediment handling, in its context. */
public abstract class ComponentBase {
    protected final ComponentContext context;

    protected ComponentBase(ComponentContext context) {
        this.context = context;
    }
}
