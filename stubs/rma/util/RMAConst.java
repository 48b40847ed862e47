/*
 * Stand-in for the outside rma utility library: the "undefined" marker values.
 */
package rma.util;

public final class RMAConst
{
	/** An int that holds no value. */
	public static final int UNDEF_INT = Integer.MIN_VALUE;

	private RMAConst()
	{
	}

	public static boolean isValidValue(int value)
	{
		return value != UNDEF_INT;
	}
}
