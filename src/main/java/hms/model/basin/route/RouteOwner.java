package hms.model.basin.route;

/** The reach whose routing a helper (interpolator, parameters, state) serves. */
public interface RouteOwner {
}
