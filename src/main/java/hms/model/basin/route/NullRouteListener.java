/*
 * A RouteListener whose lag and route callbacks do nothing; its constructor only passes the route
 * on.
 */
package hms.model.basin.route;

import hms.HmsParam;

public class NullRouteListener extends RouteListener {
	public NullRouteListener(Route route) { super(route); }
	
	public void onLagChanged(HmsParam param) { }
	public void onRouteChanged(HmsParam param) { }
}
