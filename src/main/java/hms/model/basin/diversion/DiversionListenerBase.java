package hms.model.basin.diversion;

/** A diversion listener that belongs to an owner. */
public abstract class DiversionListenerBase extends DiversionListener {
    protected final DiversionOwner owner;

    protected DiversionListenerBase(DiversionOwner owner) {
        this.owner = owner;
    }
}
