/*
 * Stand-in for the outside rma widget library: a bold title label for popup menus.
 */
package rma.awt;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class RMAJMenuLabel extends JLabel
{
	public RMAJMenuLabel(String text)
	{
		super(text);
		setFont(getFont().deriveFont(Font.BOLD));
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
	}
}
