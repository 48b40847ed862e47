package hec.gfx2d;

import hec.geometry.IScale;
import hec.geometry.LocalPt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;
import java.util.function.DoubleFunction;

/**
 * The drawing surface of a G2dPanel. Its scale fits the data of all glyphs into the plot area
 * inside the axis margins; it draws the axes with tick labels, then the glyphs. A right click on a
 * line opens that line's menu.
 */
public class G2dViewport extends G2dComponent implements IScale {
	static final int LEFT = 80, RIGHT = 20, TOP = 20, BOTTOM = 40, TICKS = 5;

	private double _minE = 0, _maxE = 1, _minN = 0, _maxN = 1;
	private boolean _dirty = true;
	private DoubleFunction<String> _xLabeler = v -> String.format("%.4g", v);
	private DoubleFunction<String> _yLabeler = v -> String.format("%.4g", v);

	public G2dViewport(G2dPanel parent) {
		super(parent);
		setBackground(Color.white);
		setMouseAdapter(G2dSelectTool.class.getName());
	}

	/** Sets how x (and y) world values are written as tick labels. */
	public void setLabelers(DoubleFunction<String> x, DoubleFunction<String> y) {
		_xLabeler = x;
		_yLabeler = y;
		setDirty();
	}

	/** The data changed: the extents are fitted again at the next paint. */
	public void setDirty() {
		_dirty = true;
		repaint();
	}

	/** The area inside the axis margins. */
	public Rectangle getPlotBounds() {
		return new Rectangle(LEFT, TOP, Math.max(1, getWidth() - LEFT - RIGHT),
				Math.max(1, getHeight() - TOP - BOTTOM));
	}

	/** Fits the extents to the data of all glyphs' lines, with 5% room above and below. */
	void fitExtents() {
		double[] ext = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
		for (G2dGlyph glyph : getG2dPanel().getGlyphs()) {
			G2dLine line = glyph.getLine();
			for (int i = 0; i < line.xSegments.size(); i++) {
				extend(ext, 0, (double[]) line.xSegments.get(i));
				extend(ext, 2, (double[]) line.ySegments.get(i));
			}
		}
		if (ext[0] > ext[1]) {
			ext = new double[] {0, 1, 0, 1};
		}
		double pad = (ext[3] - ext[2]) * 0.05;
		_minE = ext[0];
		_maxE = ext[1] > ext[0] ? ext[1] : ext[0] + 1;
		_minN = ext[2] - pad;
		_maxN = ext[3] > ext[2] ? ext[3] + pad : ext[2] + 1;
		_dirty = false;
	}

	private static void extend(double[] ext, int at, double[] values) {
		for (double v : values) {
			ext[at] = Math.min(ext[at], v);
			ext[at + 1] = Math.max(ext[at + 1], v);
		}
	}

	@Override
	public void paintGfx(Graphics g) {
		if (_dirty) {
			fitExtents();
		}
		Rectangle b = getPlotBounds();
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		g.drawRect(b.x, b.y, b.width, b.height);
		for (int i = 0; i <= TICKS; i++) {
			int x = b.x + b.width * i / TICKS;
			int y = b.y + b.height - b.height * i / TICKS;
			g.setColor(Color.lightGray);
			g.drawLine(x, b.y + 1, x, b.y + b.height - 1);
			g.drawLine(b.x + 1, y, b.x + b.width - 1, y);
			g.setColor(Color.black);
			String xs = _xLabeler.apply(x2e(x));
			g.drawString(xs, Math.max(0, Math.min(x - fm.stringWidth(xs) / 2, getWidth() - fm.stringWidth(xs))),
					b.y + b.height + fm.getHeight() + 2);
			String ys = _yLabeler.apply(y2n(y));
			g.drawString(ys, Math.max(0, b.x - fm.stringWidth(ys) - 4), y + fm.getAscent() / 2);
		}
		for (G2dGlyph glyph : getG2dPanel().getGlyphs()) {
			glyph.draw(g, b);
		}
	}

	/** Opens the menu of the last-added line under pt; false when there is none. */
	@Override
	public boolean objectPopupMenu(LocalPt pt, int mod) {
		List<G2dGlyph> glyphs = getG2dPanel().getGlyphs();
		for (int i = glyphs.size() - 1; i >= 0; i--) {
			G2dLine line = glyphs.get(i).getLine();
			line.setScale(this);
			if (line.contains(pt)) {
				line.showPopup(this, pt.x, pt.y);
				return true;
			}
		}
		return false;
	}

	public int e2x(double e) {
		Rectangle b = getPlotBounds();
		return b.x + (int) Math.round((e - _minE) / (_maxE - _minE) * b.width);
	}

	public int n2y(double n) {
		Rectangle b = getPlotBounds();
		return b.y + b.height - (int) Math.round((n - _minN) / (_maxN - _minN) * b.height);
	}

	public double x2e(int x) {
		Rectangle b = getPlotBounds();
		return _minE + (x - b.x) * (_maxE - _minE) / b.width;
	}

	public double y2n(int y) {
		Rectangle b = getPlotBounds();
		return _minN + (b.y + b.height - y) * (_maxN - _minN) / b.height;
	}
}
