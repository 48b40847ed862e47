/*
 * Holds every drawing setting of one line as package-private fields with defaults, which plain
 * accessors read and set and the properties tabs edit in place. clone gives an independent copy,
 * and copyCurveProperties takes another object's settings while keeping this one's label text.
 * Both rely on Object.clone and so copy Color and Font references as they are; only the dash array
 * is duplicated.
 */
package hec.gfx2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Drawing properties of a G2dLine: the line itself, its symbols, its fill and its label.
 */
public class G2dLineProperties implements Cloneable, Serializable {
	/** Step styles. */
	public static final int LINEAR = 0, STEP = 1, CUBIC = 3;
	/** Fill types. */
	public static final int FILL_NONE = 0, FILL_ABOVE = 1, FILL_BELOW = 2;
	/** Label positions along the line. */
	public static final int LABEL_START = 0, LABEL_MIDDLE = 1, LABEL_END = 2;
	/** Label alignments to the line. */
	public static final int LABEL_ABOVE = 0, LABEL_CENTER = 1, LABEL_BELOW = 2;

	boolean _drawLine = true;
	Color _lineColor = Color.black;
	float _lineWidth = 1f;
	/** Dash pattern; null draws a solid line. */
	float[] _linePattern = null;
	/**
	 * Cap style as a BasicStroke constant, butt by default.
	 */
	int _endStyle = BasicStroke.CAP_BUTT;
	/**
	 * One of LINEAR, STEP or CUBIC; the Line tab offers only linear and step.
	 */
	int _lineStepStyle = LINEAR;
	/** 0 end of period, 1 beginning of period. */
	int _periodStepStyle = 0;

	boolean _drawPoints = false;
	/**
	 * The Line tab uses this id directly as an index into Symbol.NAMES.
	 */
	int _symbolType = Symbol.SQUARE;
	float _symbolSize = 6f;
	/**
	 * The Line tab shows only the fill colour and saves the chosen colour to both fill and
	 * outline.
	 */
	Color _pointFillColor = Color.black;
	Color _pointLineColor = Color.black;
	boolean _autoSkipPoints = true;
	int _offsetPoint = 0;
	int _skipPoints = 0;

	/**
	 * One of FILL_NONE, FILL_ABOVE or FILL_BELOW.
	 */
	int _fillType = FILL_NONE;
	/**
	 * The alpha of this colour carries the fill transparency; the Line tab edits it apart from the
	 * RGB.
	 */
	Color _fillColor = Color.lightGray;
	int _fillPattern = 0;

	boolean _hasLabel = false;
	/**
	 * copyCurveProperties never replaces this.
	 */
	String _label = "";
	int _labelAlignment = LABEL_ABOVE;
	int _labelPosition = LABEL_END;
	Font _labelFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	Color _labelColor = Color.black;

	public G2dLineProperties() {
	}

	/** Copies everything but the label text from lp. */
	public void copyCurveProperties(G2dLineProperties lp) {
		// Saved first because the loop below overwrites every instance field, _label included.
		String label = _label;
		// Copying from a clone gives this object its own dash array instead of sharing lp's.
		G2dLineProperties c = (G2dLineProperties) lp.clone();
		// Reflection picks up every instance field, so a field added later is copied without
		// changing this method; static constants are skipped, and access from inside the class
		// needs no setAccessible.
		for (java.lang.reflect.Field f : G2dLineProperties.class.getDeclaredFields()) {
			if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
				try {
					f.set(this, f.get(c));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		_label = label;
	}

	@Override
	public Object clone() {
		try {
			G2dLineProperties c = (G2dLineProperties) super.clone();
			// The dash array is mutable, so it is duplicated; otherwise changing one copy's
			// pattern would change the other's.
			c._linePattern = _linePattern == null ? null : _linePattern.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			// Not reached in practice, since the class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}

	public boolean drawLine() { return _drawLine; }
	public void setDrawLine(boolean b) { _drawLine = b; }
	public Color getLineColor() { return _lineColor; }
	public void setLineColor(Color c) { _lineColor = c; }
	public float getLineWidth() { return _lineWidth; }
	public void setLineWidth(float w) { _lineWidth = w; }
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public float[] getLinePattern() { return _linePattern; }
	public void setLinePattern(float[] p) { _linePattern = p; }
	public int getLineStepStyle() { return _lineStepStyle; }
	public void setLineStepStyle(int s) { _lineStepStyle = s; }
	public int getPeriodStepStyle() { return _periodStepStyle; }
	public void setPeriodStepStyle(int s) { _periodStepStyle = s; }

	public boolean drawPoints() { return _drawPoints; }
	public void setDrawPoints(boolean b) { _drawPoints = b; }
	public int getSymbolType() { return _symbolType; }
	public void setSymbolType(int t) { _symbolType = t; }
	public float getSymbolSize() { return _symbolSize; }
	public void setSymbolSize(float s) { _symbolSize = s; }
	public Color getPointFillColor() { return _pointFillColor; }
	public void setPointFillColor(Color c) { _pointFillColor = c; }
	public Color getPointLineColor() { return _pointLineColor; }
	public void setPointLineColor(Color c) { _pointLineColor = c; }
	public boolean getAutoSkipPoints() { return _autoSkipPoints; }
	public void setAutoSkipPoints(boolean b) { _autoSkipPoints = b; }
	public int getOffsetPoint() { return _offsetPoint; }
	public void setOffsetPoint(int n) { _offsetPoint = n; }
	public int getSkipPoints() { return _skipPoints; }
	public void setSkipPoints(int n) { _skipPoints = n; }

	public int getFillType() { return _fillType; }
	public void setFillType(int t) { _fillType = t; }
	public Color getFillColor() { return _fillColor; }
	public void setFillColor(Color c) { _fillColor = c; }
	public int getFillPattern() { return _fillPattern; }
	public void setFillPattern(int p) { _fillPattern = p; }

	public boolean hasLabel() { return _hasLabel; }
	public void setHasLabel(boolean b) { _hasLabel = b; }
	public String getLabel() { return _label; }
	public int getLabelAlignment() { return _labelAlignment; }
	public void setLabelAlignment(int a) { _labelAlignment = a; }
	public int getLabelPosition() { return _labelPosition; }
	public void setLabelPosition(int p) { _labelPosition = p; }
	public Font getLabelFont() { return _labelFont; }
	public void setLabelFont(Font f) { _labelFont = f; }
	public Color getLabelColor() { return _labelColor; }
	public void setLabelColor(Color c) { _labelColor = c; }
}
