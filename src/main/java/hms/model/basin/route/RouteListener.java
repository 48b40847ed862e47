/*
 * Base for objects told of a route's changes: it keeps the route it listens to, and subclasses
 * override only the callbacks they need.
 */
package hms.model.basin.route;

import hms.HmsParam;

/** Hears of a route's changes; each callback does nothing unless overridden. */
public abstract class RouteListener {
    protected Route route;

    protected RouteListener(Route route) {
        this.route = route;
    }

    /**
     * After release the route field is null, so an overridden callback must not use it once
     * released.
     */
    public void release() {
        this.route = null;
    }

    public void onUpdate() {
    }

    public void onMethodChanged(MethodType type) {
    }

    public void onStorage(HmsParam param) {
    }

    public void onFlow(HmsParam param) {
    }

    public void onRate(HmsParam param) {
    }

    public void onVolume(HmsParam param) {
    }

    public void onDepth(HmsParam param) {
    }

    public void onArea(HmsParam param) {
    }

    public void onHeight(HmsParam param) {
    }

    public void onWidth(HmsParam param) {
    }

    public void onDischarge(HmsParam param) {
    }
}
