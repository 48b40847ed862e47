package hec.gfx2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Clipped drawing of poly-lines, symbols, labels and patterned fills.
 */
public class Gfx2dDrawUtil {
	/** Fill pattern names, indexed by pattern id. */
	public static final String[] PATTERN_NAMES = {"Solid", "Horizontal", "Vertical", "Diagonal /",
		"Diagonal \\", "Cross", "Dots"};

	private Gfx2dDrawUtil() {
	}

	/**
	 * The paint for fill pattern id in color: 0 solid, 1 horizontal lines, 2 vertical lines,
	 * 3 and 4 diagonals, 5 cross-hatch, 6 dots. An unknown id gives solid.
	 */
	public static Paint patternPaint(int pattern, Color color) {
		if (pattern <= 0 || pattern >= PATTERN_NAMES.length) {
			return color;
		}
		BufferedImage tile = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		int rgb = color.getRGB();
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				boolean on;
				switch (pattern) {
					case 1: on = j == 0; break;
					case 2: on = i == 0; break;
					case 3: on = (i + j) % 8 == 7; break;
					case 4: on = i == j; break;
					case 5: on = i == 0 || j == 0; break;
					default: on = i % 4 == 0 && j % 4 == 0; break;
				}
				if (on) {
					tile.setRGB(i, j, rgb);
				}
			}
		}
		return new TexturePaint(tile, new Rectangle(0, 0, 8, 8));
	}

	/** Fills the polygon in the current color and the given pattern, clipped to bounds. */
	public static void fillPolygonClipped(Graphics g, Rectangle bounds, int[] x, int[] y, int n, int fillPattern) {
		Graphics gc = g.create();
		gc.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
		if (gc instanceof Graphics2D) {
			((Graphics2D) gc).setPaint(patternPaint(fillPattern, g.getColor()));
		}
		gc.fillPolygon(x, y, n);
		gc.dispose();
	}

	/**
	 * Draws the first n points as a poly-line, then symbols at offset, offset+skip+1, ... (with
	 * autoSkip, a symbol that would overlap the previous one is left out), then the label, all
	 * clipped to bounds.
	 */
	public static void plotPolyLineClipped(Graphics g, Rectangle bounds, int[] x, int[] y, int n,
			boolean drawLine, Color lineColor, boolean drawPoints, int symbolType, float symbolSize,
			Color pointFillColor, Color pointLineColor, boolean autoSkip, int offset, int skip,
			boolean hasLabel, String label, int labelAlignment, int labelPosition, Font labelFont,
			Color labelColor) {
		if (n <= 0) {
			return;
		}
		Graphics gc = g.create();
		gc.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
		if (drawLine) {
			gc.setColor(lineColor);
			gc.drawPolyline(x, y, n);
		}
		if (drawPoints) {
			int lastX = Integer.MIN_VALUE;
			int lastY = Integer.MIN_VALUE;
			for (int i = Math.max(0, offset); i < n; i += Math.max(0, skip) + 1) {
				if (autoSkip && Math.abs(x[i] - lastX) < symbolSize && Math.abs(y[i] - lastY) < symbolSize) {
					continue;
				}
				Symbol.draw(gc, x[i], y[i], symbolType, pointFillColor, pointLineColor, symbolSize);
				lastX = x[i];
				lastY = y[i];
			}
		}
		if (hasLabel && label != null && label.length() > 0) {
			int i = labelPosition == G2dLineProperties.LABEL_START ? 0
					: labelPosition == G2dLineProperties.LABEL_MIDDLE ? n / 2 : n - 1;
			gc.setFont(labelFont);
			gc.setColor(labelColor);
			FontMetrics fm = gc.getFontMetrics();
			int w = fm.stringWidth(label);
			// Keep the text inside bounds horizontally.
			int lx = Math.max(bounds.x + 2, Math.min(x[i] - w / 2, bounds.x + bounds.width - w - 2));
			int ly = labelAlignment == G2dLineProperties.LABEL_ABOVE ? y[i] - fm.getDescent() - 2
					: labelAlignment == G2dLineProperties.LABEL_BELOW ? y[i] + fm.getAscent() + 2
					: y[i] + (fm.getAscent() - fm.getDescent()) / 2;
			gc.drawString(label, lx, ly);
		}
		gc.dispose();
	}
}
