/*
 * Stand-in for the outside rma widget library: a list renderer for {Color, name} items that shows
 * a colour swatch and the name.
 */
package rma.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

public class RmaColorRenderer extends DefaultListCellRenderer
{
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		Object[] item = (Object[]) value;
		super.getListCellRendererComponent(list, item == null ? "" : item[1], index, isSelected, cellHasFocus);
		if (item != null) {
			setIcon(new Swatch((Color) item[0]));
		}
		return this;
	}

	private static final class Swatch implements Icon
	{
		private final Color _color;

		Swatch(Color color)
		{
			_color = color;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			g.setColor(_color);
			g.fillRect(x, y, 24, 12);
			g.setColor(Color.black);
			g.drawRect(x, y, 24, 12);
		}

		public int getIconWidth()
		{
			return 25;
		}

		public int getIconHeight()
		{
			return 13;
		}
	}
}
