package hec.gfx2d;

import hec.geometry.IScale;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A drawable object of a G2dPanel: here a G2dLine placed in the panel's viewport.
 */
public class G2dGlyph {
	final G2dLine _line;
	G2dViewport _viewport;

	public G2dGlyph(G2dLine line) {
		_line = line;
		line.setGlyph(this);
	}

	public G2dLine getLine() {
		return _line;
	}

	public G2dViewport getViewport() {
		return _viewport;
	}

	public IScale getScale() {
		return _viewport;
	}

	/** Draws the line in the viewport's scale, within bounds. */
	public void draw(Graphics g, Rectangle bounds) {
		_line.setScale(getScale());
		_line.drawLine(g, bounds);
	}
}
