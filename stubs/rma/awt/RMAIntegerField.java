/*
 * Stand-in for the outside rma widget library: a text field holding an integer kept within a
 * minimum and maximum.
 */
package rma.awt;

import javax.swing.JTextField;

public class RMAIntegerField extends JTextField
{
	private int _min = Integer.MIN_VALUE;
	private int _max = Integer.MAX_VALUE;

	public RMAIntegerField()
	{
		super(4);
	}

	public void setMinValue(int min)
	{
		_min = min;
	}

	public void setMaxValue(int max)
	{
		_max = max;
	}

	/** Parses the text, clamps it to the range and shows the clamped value; unreadable text gives the minimum. */
	public int getValue()
	{
		int value;
		try {
			value = Integer.parseInt(getText().trim());
		}
		catch (NumberFormatException e) {
			value = _min == Integer.MIN_VALUE ? 0 : _min;
		}
		value = Math.max(_min, Math.min(_max, value));
		setValue(value);
		return value;
	}

	public void setValue(int value)
	{
		String text = Integer.toString(value);
		if (!text.equals(getText())) {
			setText(text);
		}
	}
}
