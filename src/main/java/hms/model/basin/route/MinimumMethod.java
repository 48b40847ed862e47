package hms.model.basin.route;

/** A channel described by its minimum parameters alone. */
public class MinimumMethod extends RouteMethod {
    public MinimumMethod(Route route, RouteMethod source) {
        super(route, source);
    }

    @Override
    public MethodType getType() {
        return MethodType.MINIMUM;
    }
}
