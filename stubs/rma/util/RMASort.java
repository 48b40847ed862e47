/*
 * Stand-in for the outside rma utility library: the sort its callers use.
 */
package rma.util;

import java.util.Arrays;
import java.util.Comparator;

public final class RMASort
{
	private RMASort()
	{
	}

	/**
	 * Sorts the keys, ascending or descending, and puts the items in the same order as
	 * their keys. The items array must be at least as long as the keys.
	 */
	public static void quickSort(double[] keys, Object[] items, boolean ascending)
	{
		Integer[] order = new Integer[keys.length];
		for (int i = 0; i < order.length; i++)
			order[i] = i;
		Comparator<Integer> byKey = (a, b) -> Double.compare(keys[a], keys[b]);
		Arrays.sort(order, ascending ? byKey : byKey.reversed());
		double[] k = keys.clone();
		Object[] it = items.clone();
		for (int i = 0; i < order.length; i++)
		{
			keys[i] = k[order[i]];
			items[i] = it[order[i]];
		}
	}
}
