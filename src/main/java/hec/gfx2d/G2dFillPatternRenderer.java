/*
 * Lists fill pattern ids by name, each with a swatch of that pattern in the colour given to
 * setColor.
 */
package hec.gfx2d;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Shows an Integer fill pattern id as a swatch of that pattern in the set color.
 */
public class G2dFillPatternRenderer extends DefaultListCellRenderer {
	private Color _color = Color.black;

	public G2dFillPatternRenderer() {
	}

	public void setColor(Color color) {
		_color = color;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// Null counts as pattern 0; any other value must be an Integer or the cast fails.
		int id = value == null ? 0 : ((Integer) value).intValue();
		// Ids outside PATTERN_NAMES get empty text but still get a swatch.
		String name = id >= 0 && id < Gfx2dDrawUtil.PATTERN_NAMES.length ? Gfx2dDrawUtil.PATTERN_NAMES[id] : "";
		super.getListCellRendererComponent(list, name, index, isSelected, cellHasFocus);
		// The icon reads _color when it paints, so setColor takes effect at the next repaint.
		setIcon(new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				((Graphics2D) g).setPaint(Gfx2dDrawUtil.patternPaint(id, _color));
				g.fillRect(x, y, 32, 14);
				g.setColor(Color.black);
				g.drawRect(x, y, 32, 14);
			}

			// drawRect(x, y, 32, 14) covers 33 by 15 pixels, which sets these sizes.
			public int getIconWidth() {
				return 33;
			}

			public int getIconHeight() {
				return 15;
			}
		});
		return this;
	}
}
