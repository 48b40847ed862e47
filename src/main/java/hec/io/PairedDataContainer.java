package hec.io;

import java.io.Serializable;

/**
 * Paired data: one set of x ordinates and one or more curves of y ordinates over it.
 */
public class PairedDataContainer implements Serializable
{
	public String fullName;
	public double[] xOrdinates;
	public double[][] yOrdinates;
	public int numberCurves;
	public int numberOrdinates;
	public boolean labelsUsed;
	public String[] labels;
	public String date;
	public String other;
	public String xunits;
	public String xparameter;
	public String xtype;
	public String yunits;
	public String yparameter;
	public String ytype;

	public PairedDataContainer()
	{
	}
}
