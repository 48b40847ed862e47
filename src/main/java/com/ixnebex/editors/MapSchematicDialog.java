/*
 * Shows and applies a map schematic's display settings: whether grids are drawn, the background
 * colour, and which of the current project's maps the schematic draws, plus read-only fields for
 * the current view's extents and zoom. The constructor builds the widgets, then fillForm copies
 * values from the schematic's map panel and the project into them, and then listeners are attached
 * to the map panel and the schematic frame. saveForm writes the settings back, adds or removes
 * maps according to the table's check column, refreshes the browser nodes, hides the dialog and
 * repaints the map. Each hide goes through the setVisible override, which stores the window's size
 * and location.
 */
package com.ixnebex.editors;

import com.ixnebex.client.Browser;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.util.I18n;

import hec.map.MapGlyph;
import hec.map.MapObjectInterface;
import hec.map.WorldRect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rma.awt.ButtonCmdPanel;
import rma.awt.RMAColorButton;
import rma.awt.RMADecimalField;
import rma.awt.RMAInsets;
import rma.awt.RMAJDialog;
import rma.awt.RmaJTable;

/**
 * This dialog edits the properties of a map schematic
 */
public class MapSchematicDialog extends RMAJDialog
{
	/**
	 * The schematic being edited; fillForm and fillExtents read it and saveForm writes to it, and
	 * it is assigned only after buildControls, which never uses it.
	 */
	private MapSchematic schematic;
	private JCheckBox drawGridCheck;
	private RMAColorButton backgroundButton;
	private RmaJTable mapTable;
	private RMADecimalField minEastingField;
	private RMADecimalField maxNorthingField;
	private RMADecimalField maxEastingField;
	private RMADecimalField minNorthingField;
	private RMADecimalField zoomField;
	private ButtonCmdPanel buttonPanel;
	private boolean changed;

	// ======================================================================
	/**
	 * Constructor
	 * @param f is the frame
	 * @param modal should this dialog be modal ?
	 * @param schematic is the MapSchematic whose properties to edit
	 * @param editorOnly is not used
	 */
	public MapSchematicDialog(Frame f, boolean modal,
		MapSchematic schematic, boolean editorOnly)
	{
		super (f, modal);

		// The widgets must exist before fillForm puts values in them, so buildControls runs before
		// the schematic is even stored.
		buildControls();

		this.schematic = schematic;

		// fillForm returns early on a null schematic, but addListeners dereferences it, so a
		// non-null schematic is a precondition of this constructor.
		fillForm();
		addListeners();
	}

	// ======================================================================
	/**
	 * Initialize the visual components
	 */
	protected void buildControls()
	{
		// Labels get a 5-pixel left and right margin and a 4-pixel top gap; fields have no left
		// margin so each one sits against its label.
		Insets labelInsets = new Insets(4,5,0,5);
		Insets fieldInsets = new Insets(4,0,0,2);
	
		getContentPane().setLayout(new GridBagLayout());
		setTitle(I18n.getI18n("GeoDialog.Title").getText());
	
		// Content pane rows: extents panel at gridy 1, this main panel at gridy 3 and the buttons
		// at gridy 10; GridBagLayout gives empty rows no height, so the gaps only fix the order,
		// with the extents above the map table.
		JPanel mainPanel = new JPanel(new GridBagLayout());
	
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		// With both weights at 1.0 the main panel takes all extra width and height when the dialog
		// grows.
		gbc.weighty = 1.0;
		gbc.insets = RMAInsets.insets(5,5,0,5);
	
		getContentPane().add(mainPanel, gbc);

		String[] columns = { I18n.getI18n("GeoDialogMapTableHeader1").getText(),
			I18n.getI18n("GeoDialogMapTableHeader2").getText()
		};

		// maps table
		mapTable = new MapRowTable(this, this, columns);
		// Column 0 is the include flag, edited as a check box; column 1 holds the map and is
		// disabled, so only the check column can change the map set.
		mapTable.setCheckBoxCellEditor(0);
		mapTable.setColumnEnabled(false, 1);
		mapTable.setColumnWidths(new int[] {100, 350});

		// The same GridBagConstraints object is reused for every child; GridBagLayout copies the
		// constraints when a component is added, so later changes to gbc do not move components
		// already placed.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = RMAInsets.insets(5,5,0,5);
		// The table's scroll pane is row 0 and, with weighty 1.0, gets the panel's spare height;
		// the rows below it use weighty 0.
		mainPanel.add(mapTable.getScrollPane(), gbc);

		drawGridCheck = I18n.getI18n("GeoDialogDrawGridCheck").createJCheckBox();

		gbc.gridx = 0;
		++gbc.gridy;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// fill NONE keeps the check box at its preferred size on the left instead of stretching
		// across the row.
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.insets = RMAInsets.insets(5,5,0,5);
		mainPanel.add(drawGridCheck, gbc);

		JPanel backPanel = new JPanel(new GridBagLayout());
		++gbc.gridy;
		gbc.weightx = 0.0;
		mainPanel.add(backPanel, gbc);

		JLabel colorLabel = I18n.getI18n("GeoDialogBackgroundLabel").createJLabel();
		// gridy goes back to 0 because the label and the colour button are placed in backPanel's
		// own grid: the label at column 0 and the button at column 1 after the gridx increment.
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		backPanel.add(colorLabel, gbc);

		// Starts white; fillForm replaces this with the viewport's background colour when there is
		// a schematic.
		this.backgroundButton = new RMAColorButton(Color.WHITE);
		colorLabel.setLabelFor(this.backgroundButton);
		++gbc.gridx;
		backPanel.add(this.backgroundButton, gbc);

		JPanel extentPanel = new JPanel(new GridBagLayout());
		// The extents panel is a small grid: the Easting box at column 0 and the Northing box at
		// column 1, both on row 0 with equal weight, and the zoom row under them spanning both
		// columns.
		TitledBorder extentBorder = BorderFactory.createTitledBorder("Current View Extents:");
		extentBorder.setTitleFont(new Font("Dialog",Font.PLAIN,12));
		extentPanel.setBorder(extentBorder);
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridx = 0;
		gbc1.gridy=1;
		gbc1.gridwidth = 2;
		gbc1.anchor=GridBagConstraints.NORTHWEST;
		gbc1.fill= GridBagConstraints.HORIZONTAL;
		gbc1.insets = new Insets(0,5,5,5);
		// gbc1 is later rewritten for the zoom row and the button panel; each add keeps its own
		// copy, so this placement is unaffected.
		getContentPane().add(extentPanel,gbc1);

		JPanel eastingPanel = new JPanel(new GridBagLayout());
		TitledBorder eastingBorder = BorderFactory.createTitledBorder("Easting:");
		eastingBorder.setTitleFont(new Font("Dialog",Font.PLAIN,12));
		eastingPanel.setBorder(eastingBorder);
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 0;
		gbc2.gridy=0;
		gbc2.gridwidth = 1;
		gbc2.weightx = 1.0;
		gbc2.anchor=GridBagConstraints.NORTHWEST;
		gbc2.fill= GridBagConstraints.HORIZONTAL;
		gbc2.insets = new Insets(0,5,5,5);
		extentPanel.add(eastingPanel,gbc2);

		JLabel minEastingLabel = new JLabel("Minimum:");
		minEastingLabel.setDisplayedMnemonic('s');
		GridBagConstraints gbcld = new GridBagConstraints();
		gbcld.gridx = 0;
		gbcld.gridy = 0;
		gbcld.anchor = GridBagConstraints.WEST;
		gbcld.fill = GridBagConstraints.NONE;
		gbcld.insets = labelInsets;
		eastingPanel.add(minEastingLabel, gbcld);
		minEastingField = new RMADecimalField();
		// All four extent fields and the zoom field are read-only; they only display the map
		// panel's current world rectangle and zoom, which fillExtents writes.
		minEastingField.setEditable(false);
		// setLabelFor ties the label's mnemonic to this field, so pressing it moves focus to the
		// field.
		minEastingLabel.setLabelFor(this.minEastingField);
		gbcld = new GridBagConstraints();
		gbcld.gridx = 1;
		gbcld.gridy = 0;
		// REMAINDER makes the field the last cell of its row, and weightx 1.0 gives it the box's
		// spare width.
		gbcld.gridwidth = GridBagConstraints.REMAINDER;
		gbcld.weightx = 1.0;
		gbcld.fill = GridBagConstraints.HORIZONTAL;
		gbcld.insets = fieldInsets;
		eastingPanel.add(minEastingField, gbcld);

		JLabel maxEastingLabel = new JLabel("Maximum:");
		maxEastingLabel.setDisplayedMnemonic('M');
		GridBagConstraints gbcld1 = new GridBagConstraints();
		gbcld1.gridx = 0;
		gbcld1.gridy = 1;
		gbcld1.anchor = GridBagConstraints.WEST;
		gbcld1.fill = GridBagConstraints.NONE;
		gbcld1.insets = labelInsets;
		eastingPanel.add(maxEastingLabel, gbcld1);
		maxEastingField = new RMADecimalField();
		maxEastingField.setEditable(false);
		maxEastingLabel.setLabelFor(this.maxEastingField);
		gbcld1 = new GridBagConstraints();
		gbcld1.gridx = 1;
		gbcld1.gridy = 1;
		gbcld1.gridwidth = GridBagConstraints.REMAINDER;
		gbcld1.weightx = 1.0;
		gbcld1.fill = GridBagConstraints.HORIZONTAL;
		gbcld1.insets = fieldInsets;
		eastingPanel.add(maxEastingField, gbcld1);

		JPanel northingPanel = new JPanel(new GridBagLayout());
		TitledBorder northingBorder = BorderFactory.createTitledBorder("Northing:");
		northingBorder.setTitleFont(new Font("Dialog",Font.PLAIN,12));
		northingPanel.setBorder(northingBorder);
		GridBagConstraints gbc3 = new GridBagConstraints();
		gbc3.gridx = 1;
		gbc3.gridy=0;
		gbc3.gridwidth = 1;
		gbc3.weightx = 1.0;
		gbc3.anchor=GridBagConstraints.NORTHEAST;
		gbc3.fill= GridBagConstraints.HORIZONTAL;
		gbc3.insets = new Insets(0,5,5,5);
		extentPanel.add(northingPanel,gbc3);

		JLabel minNorthingLabel = new JLabel("Minimum:");
		minNorthingLabel.setDisplayedMnemonic('N');
		GridBagConstraints gbcld2 = new GridBagConstraints();
		gbcld2.gridx = 0;
		gbcld2.gridy = 0;
		gbcld2.anchor = GridBagConstraints.WEST;
		gbcld2.fill = GridBagConstraints.NONE;
		gbcld2.insets = labelInsets;
		northingPanel.add(minNorthingLabel, gbcld2);
		minNorthingField = new RMADecimalField();
		minNorthingField.setEditable(false);
		minNorthingLabel.setLabelFor(this.minNorthingField);
		gbcld2 = new GridBagConstraints();
		gbcld2.gridx = 1;
		gbcld2.gridy = 0;
		gbcld2.gridwidth = GridBagConstraints.REMAINDER;
		gbcld2.weightx = 1.0;
		gbcld2.fill = GridBagConstraints.HORIZONTAL;
		gbcld2.insets = fieldInsets;
		northingPanel.add(minNorthingField, gbcld2);

		JLabel maxNorthingLabel = new JLabel("Maximum:");
		maxNorthingLabel.setDisplayedMnemonic('x');
		GridBagConstraints gbcld3 = new GridBagConstraints();
		gbcld3.gridx = 0;
		gbcld3.gridy = 1;
		gbcld3.anchor = GridBagConstraints.WEST;
		gbcld3.fill = GridBagConstraints.NONE;
		gbcld3.insets = labelInsets;
		northingPanel.add(maxNorthingLabel, gbcld3);
		maxNorthingField = new RMADecimalField();
		maxNorthingField.setEditable(false);
		maxNorthingLabel.setLabelFor(this.maxNorthingField);
		gbcld3 = new GridBagConstraints();
		gbcld3.gridx = 1;
		gbcld3.gridy = 1;
		gbcld3.gridwidth = GridBagConstraints.REMAINDER;
		gbcld3.weightx = 1.0;
		gbcld3.fill = GridBagConstraints.HORIZONTAL;
		gbcld3.insets = fieldInsets;
		northingPanel.add(maxNorthingField, gbcld3);

		JPanel zoomPanel = new JPanel(new GridBagLayout());
		gbc1.gridx = 0;
		gbc1.gridy=1;
		gbc1.weightx = 1.0;
		gbc1.weighty = 0.0;
		gbc1.gridwidth = 2;
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		// The zoom row adds no outer margin; the label and field inside it carry their own insets.
		gbc1.insets = RMAInsets.INSETS0000;
		extentPanel.add(zoomPanel, gbc1);

		JLabel zoomLabel = new JLabel("Current Zoom:");
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.weightx = 0.0;
		gbc1.weighty = 0.0;
		gbc1.gridwidth = 1;
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.fill = GridBagConstraints.NONE;
		gbc1.insets = RMAInsets.INSETS5505;
		zoomPanel.add(zoomLabel, gbc1);

		zoomField = new RMADecimalField();
		zoomField.setEditable(false);
		// The zoom value is shown with three decimal places.
		zoomField.setPrecision(3);

		gbc1.gridx = 1;
		gbc1.gridy = 0;
		gbc1.weightx = 1.0;
		gbc1.weighty = 0.0;
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		gbc1.insets = RMAInsets.INSETS5505;
		zoomPanel.add(zoomField, gbc1);

		buttonPanel = new ButtonCmdPanel(ButtonCmdPanel.OK | ButtonCmdPanel.CANCEL);

		gbc1.gridx = 0;
		// gridy 10 places the OK/Cancel row below the main panel at row 3.
		gbc1.gridy = 10;
		gbc1.weightx = 1.0;
		gbc1.weighty = 0.0;
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		gbc1.insets = RMAInsets.INSETS5505;
		getContentPane().add(buttonPanel, gbc1);

		// OK and Cancel clicks go to SchematicButtonListener, which is given this dialog.
		buttonPanel.addCmdPanelListener(new SchematicButtonListener(this));
		// The packed preferred size becomes the dialog's default size before any stored layout is
		// applied.
		pack();
		Dimension dim = getPreferredSize();
		setDefaultSize(dim.width, dim.height);
		setLocationRelativeTo(getParent());
		// This runs after the packed size and centring, so whatever it applies takes precedence;
		// it uses the same "mapWindowProperties" key that setVisible(false) saves under.
		Browser.getBrowserFrame().getPreferences().setWindowSizeLocation(this, "mapWindowProperties");
	}

	/**
	 * Closing the window runs saveForm, so edits are applied on close rather than discarded.
	 */
	protected void windowClosing()
	{
		saveForm();
		setVisible(false);
	}

	/**
	 * Fill in the form with the schematic's properties
	 */
	public void fillForm()
	{
		// With no schematic the widgets stay as buildControls made them.
		if (schematic == null)
			return;

		drawGridCheck.setSelected(schematic.getMapPanel().viewport().getDrawGrids());
		backgroundButton.setColor(schematic.getMapPanel().viewport().getBackgroundColor());

		// The table is cleared and rebuilt on each call, so repeat calls do not duplicate rows;
		// rows follow the order of the project's map list.
		mapTable.deleteCells();
		List maps = Browser.getBrowserFrame().getCurrentProject().getMaps();
		for (int i = 0; i < maps.size(); ++i)
		{
			Vector row = new Vector(2);
			MapObjectInterface moi = (MapObjectInterface)maps.get(i);
			// Each row starts with the string "false"; matched rows are later set to Boolean.TRUE,
			// and saveForm compares toString() with "true", so both forms read correctly.
			row.add("false");
			row.add(new MapRowValue(this, moi));
			mapTable.appendRow(row);
		}

		// Rows are checked when their column-1 map equals a glyph's map. A map drawn by several
		// glyphs is simply checked again. This is glyphs times rows comparisons.
		List glyphs = schematic.getMapPanel().glyphList();
		for (int i = 0; i < glyphs.size(); ++i)
		{
			MapObjectInterface moi = ((MapGlyph)glyphs.get(i)).getMap();
			for (int j = 0; j < mapTable.getRowCount(); ++j)
			{
				// The match uses equals; for example, project maps A, B and C with one glyph
				// drawing B leave rows A and C at "false" and row B at TRUE.
				if (((MapRowValue)mapTable.getValueAt(j, 1)).map.equals(moi))
					mapTable.setValueAt(Boolean.TRUE, j, 0);
			}
		}
		fillExtents();

		// Clears the modified flag after the setValueAt calls above, so saveForm's map loop runs
		// only after the user changes a check box.
		mapTable.setModified(false);
	}


	protected void fillExtents(){
		// East and west edges of the world rectangle become the easting maximum and minimum, north
		// and south the northing maximum and minimum; there is no null check here, so callers must
		// have a schematic.
		WorldRect wr = schematic.getMapPanel().scale().getWorldRect();
		maxEastingField.setValue(wr.e);
		minEastingField.setValue(wr.w);
		maxNorthingField.setValue(wr.n);
		minNorthingField.setValue(wr.s);
		zoomField.setValue(schematic.getMapPanel().scale().getZoom());
	}


	/**
	 * Save data to the map schematic
	 */
	protected void saveForm()
	{
		// Grid and background settings are written back on every save, whether or not they
		// changed.
		schematic.getMapPanel().viewport().setDrawGrids(drawGridCheck.isSelected());
		schematic.getMapPanel().viewport().setBackgroundColor(backgroundButton.getColor());

		changed = false;
		if (mapTable.isModified()) // if there's a pending edit
		{
			// Once any row was edited, every row is applied, not only the edited ones: checked
			// rows go to addMap and all others to removeMap, e.g. A TRUE and B "false" give
			// addMap(A) and removeMap(B).
			for (int i = 0; i < mapTable.getRowCount(); ++i)
			{
				MapObjectInterface moi = ((MapRowValue)mapTable.getValueAt(i, 1)).map;
				if ("true".equals(mapTable.getValueAt(i, 0).toString()))
				{
					schematic.addMap(moi);
				}
				else
				{
					schematic.removeMap(moi);
				}
			}
		}

		// update the GUI
		Browser.getBrowserFrame().updateActiveNodes(this.schematic);

		// Hides before repainting; the hide goes through the override below and stores the window
		// layout.
		setVisible(false);

		// paint the contents of the map panel
		schematic.paintMap();
	}

	/**
	 * Add listeners to various components
	 */
	protected void addListeners()
	{
		// Both listeners receive this dialog; they are added once, from the constructor, after the
		// form has been filled.
		schematic.getMapPanel().addObserver(new SchematicMapObserver(this));
		schematic.addInternalFrameListener(new SchematicFrameCloser(this));
	}


	@Override
	public void setVisible(boolean v)
	{
		// Any hide, from saveForm or windowClosing, stores the current size and location under the
		// key that buildControls reads; showing stores nothing.
		if (!v)
		{
			Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(this, "mapWindowProperties");
		}
		super.setVisible(v);
	}
}
