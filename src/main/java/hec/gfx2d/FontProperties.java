package hec.gfx2d;

import java.awt.Font;
import java.io.Serializable;

import rma.util.RMAConst;

/**
 * A font with the smallest and largest sizes it may be scaled to; unset sizes hold
 * RMAConst.UNDEF_INT.
 */
public class FontProperties implements Serializable {
	private Font _font;
	private int _minFontSize = RMAConst.UNDEF_INT;
	private int _maxFontSize = RMAConst.UNDEF_INT;

	public Font getFont() {
		return _font;
	}

	public void setFont(Font font) {
		_font = font;
	}

	public int getMinFontSize() {
		return _minFontSize;
	}

	public void setMinFontSize(int size) {
		_minFontSize = size;
	}

	public int getMaxFontSize() {
		return _maxFontSize;
	}

	public void setMaxFontSize(int size) {
		_maxFontSize = size;
	}
}
