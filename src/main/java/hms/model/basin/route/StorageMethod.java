package hms.model.basin.route;

/** A channel described by its storage parameters alone. */
public class StorageMethod extends RouteMethod {
    public StorageMethod(Route route, RouteMethod source) {
        super(route, source);
    }

    @Override
    public MethodType getType() {
        return MethodType.STORAGE;
    }
}
