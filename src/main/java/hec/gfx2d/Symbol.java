/*
 * Draws one point marker centred on a pixel. Square, triangle and diamond build vertex arrays in
 * the switch, then share the fill-and-outline steps after it. Circle, plus and X draw in place and
 * return, and NONE or an unknown type draws nothing.
 */
package hec.gfx2d;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Point markers drawn centred on a pixel.
 */
public class Symbol {
	public static final int NONE = 0, SQUARE = 1, CIRCLE = 2, TRIANGLE = 3, DIAMOND = 4, PLUS = 5, X = 6;
	/** Display names, indexed by symbol type. */
	public static final String[] NAMES = {"None", "Square", "Circle", "Triangle", "Diamond", "Plus", "X"};

	private Symbol() {
	}

	/**
	 * Draws symbol type at (x, y), filled with fill and outlined with line, size pixels across.
	 */
	public static void draw(Graphics g, int x, int y, int type, Color fill, Color line, float size) {
		// The half-width is at least 1, so a size of 0 still draws a 2-pixel marker; size 5 gives
		// round(2.5) = 3, a 6-pixel span.
		int h = Math.max(1, Math.round(size / 2));
		int d = 2 * h;
		int[] px = null;
		int[] py = null;
		switch (type) {
			case SQUARE:
				px = new int[] {x - h, x + h, x + h, x - h};
				py = new int[] {y - h, y - h, y + h, y + h};
				break;
			case TRIANGLE:
				px = new int[] {x, x + h, x - h};
				py = new int[] {y - h, y + h, y + h};
				break;
			case DIAMOND:
				px = new int[] {x, x + h, x, x - h};
				py = new int[] {y - h, y, y + h, y};
				break;
			case CIRCLE:
				g.setColor(fill);
				g.fillOval(x - h, y - h, d, d);
				g.setColor(line);
				g.drawOval(x - h, y - h, d, d);
				return;
			case PLUS:
				g.setColor(line);
				g.drawLine(x - h, y, x + h, y);
				g.drawLine(x, y - h, x, y + h);
				return;
			case X:
				g.setColor(line);
				g.drawLine(x - h, y - h, x + h, y + h);
				g.drawLine(x - h, y + h, x + h, y - h);
				return;
			default:
				return;
		}
		// Only square, triangle and diamond reach here, with their vertex arrays set; filling
		// first keeps the outline on top.
		g.setColor(fill);
		g.fillPolygon(px, py, px.length);
		g.setColor(line);
		g.drawPolygon(px, py, px.length);
	}
}
