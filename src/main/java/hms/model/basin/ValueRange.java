/*
 * Holds an index range with minimum, maximum, sum and label. Indices start at Integer.MIN_VALUE
 * and values at one large negative number; copyFrom copies every field and gives the label a new
 * String.
 */
package hms.model.basin;

public class ValueRange
{
	public int firstIndex = -2147483648;
	public int lastIndex = -2147483648;
	public double minValue = -3.4028234663852886E+038D;
	public double maxValue = -3.4028234663852886E+038D;
	public double sumValue = -3.4028234663852886E+038D;
	public String label = new String();

	public void copyFrom(ValueRange range)
	{
		this.firstIndex = range.firstIndex;
		this.lastIndex = range.lastIndex;
		this.minValue = range.minValue;
		this.maxValue = range.maxValue;
		this.sumValue = range.sumValue;
		this.label = new String(range.label);
	}
}
