/*
 * Holds a plot's glyphs and the viewport that fills it; the viewport fits its extents to the
 * glyphs from getGlyphs and draws them.
 */
package hec.gfx2d;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A plot: a viewport drawing the panel's glyphs.
 */
public class G2dPanel extends JPanel {
	private final List<G2dGlyph> _glyphs = new ArrayList<>();
	private final G2dViewport _viewport;

	public G2dPanel() {
		super(new BorderLayout());
		_viewport = new G2dViewport(this);
		add(_viewport, BorderLayout.CENTER);
	}

	public G2dViewport getViewport() {
		return _viewport;
	}

	public void addGlyph(G2dGlyph glyph) {
		// Set before adding so the glyph's draw has a scale.
		glyph._viewport = _viewport;
		_glyphs.add(glyph);
		_viewport.setDirty();
	}

	public void removeGlyph(G2dGlyph glyph) {
		_glyphs.remove(glyph);
		_viewport.setDirty();
	}

	public List<G2dGlyph> getGlyphs() {
		// A copy, so adding or removing glyphs never disturbs a loop over the returned list.
		return new ArrayList<>(_glyphs);
	}

	/** Painting is never switched off. */
	public boolean isPaintEnabled() {
		return true;
	}
}
