package hms.model.basin.route;

import hms.HmsParam;

/** Hears of a lag route's lag changing. */
public interface LagRouteListener {
    void onLagChanged(HmsParam lag);
}
