/*
 * A PrismaticMethod whose parameter is set to 0.0 by both constructors. Its string and HecDouble
 * setters return 0 without storing anything, so those paths cannot change the value.
 */
package hms.model.basin.route;

import hec.heclib.util.HecDouble;

public class ZeroStorageMethod extends PrismaticMethod {

	public ZeroStorageMethod(Route route, ZeroStorageMethod source) {
		super(route, source);
		param.setValue(0.0, 1);
	}

	public ZeroStorageMethod(Route route, RouteMethod source) {
		super(route, source);
		param.setValue(0.0, 1);
	}
	
	@Override
	public MethodType getType() { return MethodType.ZERO_STORAGE; }

	//-- ignore attempts to change the parameter on a ZeroStorageMethod
	@Override
	public synchronized int setValueFromString (String newValue) { return 0; }
	@Override
	public synchronized int setValueFromHec (HecDouble hecValue) { return 0; }

}
