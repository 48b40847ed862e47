/*
 * Holds a prismatic channel's parameter, which is the storage parameter inherited from RouteMethod
 * itself, so both setters write straight into the method's storage. The volume and depth
 * parameters are kept beside it and are copied only when the source is also prismatic.
 */
package hms.model.basin.route;

import hec.heclib.util.HecDouble;
import hms.HmsParam;

/** A prismatic channel: its storage parameter, with the volume and depth it gives. */
public class PrismaticMethod extends RouteMethod {
    protected HmsParam param;
    protected HmsParam volume = new HmsParam();
    protected HmsParam depth = new HmsParam();

    public PrismaticMethod(Route route, RouteMethod source) {
        super(route, source);
        // When source is null, copyStateFrom never runs, so this is the only assignment that keeps
        // param from staying null.
        this.param = this.storage;
    }

    public PrismaticMethod(Route route, PrismaticMethod source) {
        this(route, (RouteMethod) source);
        this.volume = new HmsParam(source.volume);
        this.depth = new HmsParam(source.depth);
    }

    @Override
    public MethodType getType() {
        return MethodType.PRISMATIC;
    }

    /** The parameter stays the storage taken over. */
    @Override
    public void copyStateFrom(RouteMethod source) {
        super.copyStateFrom(source);
        // The base copy replaces storage with a new object, so param must point at it again or
        // setters would edit the dropped one.
        this.param = this.storage;
    }

    public synchronized int setValueFromString(String value) {
        return this.param.parseString(value);
    }

    public synchronized int setValueFromHec(HecDouble value) {
        return this.param.setHecValue(value);
    }

    public HmsParam getVolume() {
        return this.volume;
    }

    public HmsParam getDepth() {
        return this.depth;
    }
}
