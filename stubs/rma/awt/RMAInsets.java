/*
 * Stand-in for the outside rma widget library: the insets helper its callers use.
 */
package rma.awt;

import java.awt.Insets;

public final class RMAInsets
{
	public static final Insets INSETS0000 = insets(0, 0, 0, 0);
	public static final Insets INSETS5505 = insets(5, 5, 0, 5);

	private RMAInsets()
	{
	}

	/** A new Insets(top, left, bottom, right). */
	public static Insets insets(int top, int left, int bottom, int right)
	{
		return new Insets(top, left, bottom, right);
	}
}
