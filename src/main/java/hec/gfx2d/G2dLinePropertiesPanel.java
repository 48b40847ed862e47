/*
 * Edits the line, symbol and fill settings of the G2dLineProperties held by the tab. fill maps
 * stored values onto control choices and save maps the choices back, so a value with no matching
 * choice shows as the first one: an unlisted dash pattern as Solid, CUBIC as Linear and any period
 * style but 1 as End of period. Fill is split between the None/Custom choice of fillPanel, which
 * decides FILL_NONE, and fillSideCombo, which picks above or below.
 */
package hec.gfx2d;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import rma.awt.RmaJComboBox;

/**
 * "Line" tab of the curve properties dialog: line, symbols and fill of a G2dLineProperties. The
 * fill colour and pattern are edited in a G2dBackgroundPropertiesPanel, whose None choice means
 * no fill.
 */
public class G2dLinePropertiesPanel extends G2dLinePropertiesTab {
	static final String[] DASH_NAMES = {"Solid", "Dash", "Dot", "Dash-Dot"};
	/**
	 * Parallel to DASH_NAMES: combo index i means pattern DASHES[i], and the null at 0 draws a
	 * solid line.
	 */
	static final float[][] DASHES = {null, {8f, 4f}, {2f, 3f}, {8f, 3f, 2f, 3f}};

	final JCheckBox drawLineCheck = new JCheckBox("Draw line");
	final RmaJComboBox lineColorCombo = colorCombo();
	/**
	 * Holds Double values; fill passes the float width as a double, and save converts it back
	 * through Number.
	 */
	final JSpinner widthSpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.5, 20.0, 0.5));
	final JComboBox dashCombo = new JComboBox(DASH_NAMES);
	final JComboBox stepCombo = new JComboBox(new String[] {"Linear", "Step"});
	final JComboBox periodCombo = new JComboBox(new String[] {"End of period", "Beginning of period"});
	final JCheckBox drawPointsCheck = new JCheckBox("Draw symbols");
	final JComboBox symbolCombo = new JComboBox(Symbol.NAMES);
	final JSpinner symbolSizeSpinner = new JSpinner(new SpinnerNumberModel(6.0, 1.0, 40.0, 1.0));
	final RmaJComboBox symbolColorCombo = colorCombo();
	/**
	 * Integer models; save casts their values to Integer.
	 */
	final JSpinner offsetSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 1));
	final JSpinner skipSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 1));
	final JCheckBox autoSkipCheck = new JCheckBox("Leave out overlapping symbols");
	final JComboBox fillSideCombo = new JComboBox(new String[] {"Above", "Below"});
	final G2dBackgroundPropertiesPanel fillPanel = new G2dBackgroundPropertiesPanel();

	public G2dLinePropertiesPanel() {
		setName("Line");
		setLayout(new GridBagLayout());
		int row = 0;
		addRow(this, row++, null, drawLineCheck);
		addRow(this, row++, "Color:", lineColorCombo);
		addRow(this, row++, "Width:", widthSpinner);
		addRow(this, row++, "Style:", dashCombo);
		addRow(this, row++, "Steps:", stepCombo);
		addRow(this, row++, "Period:", periodCombo);
		addRow(this, row++, null, drawPointsCheck);
		addRow(this, row++, "Symbol:", symbolCombo);
		addRow(this, row++, "Symbol size:", symbolSizeSpinner);
		addRow(this, row++, "Symbol color:", symbolColorCombo);
		addRow(this, row++, "First symbol:", offsetSpinner);
		addRow(this, row++, "Points between:", skipSpinner);
		addRow(this, row++, null, autoSkipCheck);
		addRow(this, row++, "Fill:", fillSideCombo);
		addRow(this, row++, null, fillPanel);
	}

	@Override
	void fill() {
		drawLineCheck.setSelected(_props.drawLine());
		selectColor(lineColorCombo, _props.getLineColor());
		widthSpinner.setValue((double) _props.getLineWidth());
		int dash = 0;
		// Starts at 1 because index 0, the null solid pattern, is the default; Arrays.equals
		// compares contents, so an equal but separate array still matches.
		for (int i = 1; i < DASHES.length; i++) {
			if (Arrays.equals(DASHES[i], _props.getLinePattern())) {
				dash = i;
			}
		}
		dashCombo.setSelectedIndex(dash);
		stepCombo.setSelectedIndex(_props.getLineStepStyle() == G2dLineProperties.STEP ? 1 : 0);
		periodCombo.setSelectedIndex(_props.getPeriodStepStyle() == 1 ? 1 : 0);
		drawPointsCheck.setSelected(_props.drawPoints());
		// Type ids are used as positions in Symbol.NAMES.
		symbolCombo.setSelectedIndex(_props.getSymbolType());
		symbolSizeSpinner.setValue((double) _props.getSymbolSize());
		// Only the fill colour is shown; save writes the chosen colour to both fill and outline.
		selectColor(symbolColorCombo, _props.getPointFillColor());
		offsetSpinner.setValue(_props.getOffsetPoint());
		skipSpinner.setValue(_props.getSkipPoints());
		autoSkipCheck.setSelected(_props.getAutoSkipPoints());
		// FILL_NONE and FILL_ABOVE both show as Above; fillPanel's None choice shows FILL_NONE
		// instead.
		fillSideCombo.setSelectedIndex(_props.getFillType() == G2dLineProperties.FILL_BELOW ? 1 : 0);
		Color fill = _props.getFillColor();
		// The mask drops the alpha byte, so the panel gets an opaque colour and the transparency
		// separately: alpha 128 becomes 128 / 255 ≈ 0.502.
		fillPanel.setBackgroundColor(new Color(fill.getRGB() & 0xFFFFFF));
		fillPanel.setAlpha(fill.getAlpha() / 255f);
		fillPanel.setBackgroundFill(_props.getFillPattern());
		fillPanel.setCustomEnabled(_props.getFillType() != G2dLineProperties.FILL_NONE);
	}

	@Override
	void save() {
		_props.setDrawLine(drawLineCheck.isSelected());
		_props.setLineColor(selectedColor(lineColorCombo));
		_props.setLineWidth(((Number) widthSpinner.getValue()).floatValue());
		float[] dash = DASHES[dashCombo.getSelectedIndex()];
		// Cloned so that later edits of the stored pattern cannot alter the shared DASHES table.
		_props.setLinePattern(dash == null ? null : dash.clone());
		_props.setLineStepStyle(stepCombo.getSelectedIndex() == 1 ? G2dLineProperties.STEP : G2dLineProperties.LINEAR);
		_props.setPeriodStepStyle(periodCombo.getSelectedIndex());
		_props.setDrawPoints(drawPointsCheck.isSelected());
		_props.setSymbolType(symbolCombo.getSelectedIndex());
		_props.setSymbolSize(((Number) symbolSizeSpinner.getValue()).floatValue());
		_props.setPointFillColor(selectedColor(symbolColorCombo));
		_props.setPointLineColor(selectedColor(symbolColorCombo));
		_props.setOffsetPoint((Integer) offsetSpinner.getValue());
		_props.setSkipPoints((Integer) skipSpinner.getValue());
		_props.setAutoSkipPoints(autoSkipCheck.isSelected());
		// With Custom off, FILL_NONE is stored whatever side is chosen, though the colour and
		// pattern below are still saved.
		_props.setFillType(!fillPanel.isCustomEnabled() ? G2dLineProperties.FILL_NONE
				: fillSideCombo.getSelectedIndex() == 1 ? G2dLineProperties.FILL_BELOW : G2dLineProperties.FILL_ABOVE);
		Color c = fillPanel.getBackgroundColor();
		// Rebuilds the alpha from the fraction: 0.502 × 255 = 128.01, which rounds to 128.
		_props.setFillColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(fillPanel.getAlpha() * 255)));
		_props.setFillPattern(fillPanel.getBackgroundFill());
	}
}
