/*
 * Stand-in for the outside rma widget library: a text field showing a number with a fixed
 * number of decimals (2 unless setPrecision says otherwise).
 */
package rma.awt;

import javax.swing.JTextField;

public class RMADecimalField extends JTextField
{
	private int _precision = 2;

	public void setPrecision(int precision)
	{
		_precision = precision;
	}

	public void setValue(double value)
	{
		setText(String.format("%." + _precision + "f", value));
	}
}
