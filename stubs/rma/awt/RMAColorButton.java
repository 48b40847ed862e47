/*
 * Stand-in for the outside rma widget library: a button showing a colour swatch; a click opens a
 * colour chooser and keeps the chosen colour.
 */
package rma.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

public class RMAColorButton extends JButton implements Icon
{
	private Color _color;

	public RMAColorButton(Color color)
	{
		_color = color;
		setIcon(this);
		addActionListener(e ->
		{
			Color c = JColorChooser.showDialog(this, "Choose A Color", _color);
			if (c != null)
				setColor(c);
		});
	}

	public Color getColor()
	{
		return _color;
	}

	public void setColor(Color color)
	{
		_color = color;
		repaint();
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		g.setColor(_color);
		g.fillRect(x, y, getIconWidth(), getIconHeight());
		g.setColor(Color.BLACK);
		g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
	}

	@Override
	public int getIconWidth()
	{
		return 40;
	}

	@Override
	public int getIconHeight()
	{
		return 14;
	}
}
