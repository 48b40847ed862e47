/*
 * Stand-in for the outside rma utility library: component helpers.
 */
package rma.util;

import java.awt.Component;

import rma.awt.DefaultJPanel;

public final class RMAUtil
{
	private RMAUtil()
	{
	}

	/** Marks the first DefaultJPanel above c (c itself excluded) as modified. */
	public static void setParentModified(Component c)
	{
		for (Component p = c.getParent(); p != null; p = p.getParent()) {
			if (p instanceof DefaultJPanel) {
				((DefaultJPanel) p).setModified(true);
				return;
			}
		}
	}
}
