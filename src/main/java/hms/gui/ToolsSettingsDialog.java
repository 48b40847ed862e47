/*
 * Edits application preferences in a non-modal dialog with General, Display and Sound panels and
 * an OK/Cancel button row. A SettingsModel built over the DataStore singleton supplies the
 * starting values as each build method creates its controls. saveSettings copies every control
 * back into that same model and hands it to a SaveSettingsCommand run through ActionRegistry. The
 * build methods need their panel fields to exist already, and saveSettings needs all three tab
 * builders and buildButtons to have run, because it reads controls from every tab. Listener
 * objects are created with this dialog, so user actions can reach its methods.
 */
package hms.gui;

import hms.Messages;
import hms.UiStrings;
import hms.loader.ActionRegistry;
import hms.loader.commands.SaveSettingsCommand;
import hms.gui.components.ColorCellRenderer;
import hms.gui.controls.DirectoryField;
import hms.model.SettingsModel;
import hms.model.data.DataStore;
import hms.model.data.DirectoryTypes;
import hms.model.data.StringComparators;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The panels that the build methods fill are held in protected fields, and the constructor does
 * not create them, so they must be assigned before any build method runs.
 */
public class ToolsSettingsDialog extends JDialog
{
	
	/** Settings edited by this dialog. */
	protected SettingsModel settings = new SettingsModel( DataStore.getInstance() );
	
	
	//-------------------
	// Global components.
	//-------------------
	protected JTabbedPane tabbedPane;

	
	//------------------------------
	// Components for the 'General' tab, and check
	// boxes for the 'Display' tab.
	//------------------------------
	protected JPanel generalPanel;
	protected JCheckBox warnMethodCheck;
	protected JCheckBox warnDeleteCheck;
	protected JCheckBox computeTooltipCheck;
	/**
	 * Holds the two run-mode radios so that only one can be selected; updateRunOptions enables and
	 * disables its members together.
	 */
	protected ButtonGroup runTooltipGroup;
	protected JRadioButton runDescTooltipRadio;
	protected JRadioButton runCompsTooltipRadio;
	protected JCheckBox autoCloseProgressCheck;
	protected JCheckBox resultsFloatCheck;
	/**
	 * Holds the localized period and comma labels; saveSettings maps the selected label text, not
	 * an index, to separator code 2 or 1.
	 */
	protected JComboBox decimalSeparatorCombo;
	protected JCheckBox openLastProjectCheck;
	protected JCheckBox alwaysComputeCheck;
	protected JCheckBox checkResultsCheck;
	protected JCheckBox minimizeMemoryCheck;
    /**
     * Its text is the project directory that saveSettings stores; chooseProjectDirectory reads it
     * as the browse start point and overwrites it when a choice is approved.
     */
    protected DirectoryField projectDirectoryField;
   
	
	//------------------------------
	// Components for the 'Display' tab.
	//------------------------------
	protected JPanel displayPanel;
	/**
	 * Each spinner's model limits it to 0 through 5 digits, and saveSettings reads each one back
	 * with an Integer cast.
	 */
	protected JSpinner areaDigitsSpinner;
	protected JSpinner volumeDigitsSpinner;
	protected JSpinner flowDigitsSpinner;
	protected JSpinner depthDigitsSpinner;
	protected JSpinner elevationDigitsSpinner;
	protected JSpinner tempDigitsSpinner;
	protected JSpinner concDigitsSpinner;
	protected JSpinner loadDigitsSpinner;
	
	
	//------------------------------
	// Components for the 'Sound' tab.
	//------------------------------
	protected JPanel soundPanel;
	protected JCheckBox notesCheck;
	protected JCheckBox warningsCheck;
	protected JCheckBox errorsCheck;
	/**
	 * All three color combos are built from one list of color names, and their selected names are
	 * converted to Color objects on save.
	 */
	protected JComboBox noteColorCombo;
	protected JComboBox warningColorCombo;
	protected JComboBox errorColorCombo;
	
	
	//----------------------------------
	// Components for the button panel.
	//----------------------------------
	protected JPanel buttonPanel;
	/**
	 * Built by buildButtons and placed in buttonPanel, which must exist before that method runs.
	 */
	protected JButton okButton;
	protected JButton cancelButton;
	
	
	
	//**********************************************************************
	// Construction
	//**********************************************************************
	
	/**
	 * Constructs a tools settings dialog.
	 */
	public ToolsSettingsDialog( Frame frame )
	{
		// Passing false makes the dialog non-modal, so the owner frame stays usable while it is
		// open and nothing waits for it to close.
		super( frame, false );
	}
	
	
	
	/**
	 * Schedule display of the dialog on the event dispatch thread.
	 */
	public void display()
	{
		// The displayer is given a reference to this dialog; invokeLater queues it on the Swing
		// event dispatch thread, so display returns at once and may be called from any thread.
		Runnable doDisplay = new ToolsSettingsDisplayer( this );
		SwingUtilities.invokeLater( doDisplay );
	}
	
	
	
	/**
	 * Build the components for the 'General' tab.
	 */
	protected void buildGeneralTab()
	{
		//-----------------------------------------------
		// Create the method warning check box.
		//-----------------------------------------------
		warnMethodCheck = new JCheckBox( Messages.getString( "ToolsSetting_WarnMethod" ) );
		// Each check box starts from its stored setting, and saveSettings reads isSelected back,
		// so an untouched box saves the value it was loaded with.
		warnMethodCheck.setSelected( settings.isWarnMethod() );
		
		
		//-----------------------------------------------
		// Create a check box to warn when deleting
		// items.
		//-----------------------------------------------
		warnDeleteCheck = new JCheckBox( Messages.getString( "ToolsSetting_WarnDelete" ) );
		warnDeleteCheck.setSelected( settings.isWarnDelete() );
		
		
		//-----------------------------------------------
		// Create a check box to turn on computation
		// for tooltips.
		//-----------------------------------------------
		computeTooltipCheck = new JCheckBox( Messages.getString( "ToolsSetting_ComputeTooltip" ) );
		// The listener is added before the run-mode block below selects the box, but setSelected
		// fires no ActionEvent, which is why that block also sets the radios' enabled state
		// itself.
		computeTooltipCheck.addActionListener( new ToolsSettingsTooltipListener( this ) );
		
		
		//-----------------------------------------------
		// Create radio buttons to select the run mode
		// for tooltip data.
		//-----------------------------------------------
		runDescTooltipRadio = new JRadioButton( Messages.getString( "ToolsSetting_RunDescTooltip" ) );
		runCompsTooltipRadio = new JRadioButton( Messages.getString( "ToolsSetting_RunCompsTooltip" ) );
		// Adding both radios to one group makes selecting either of them deselect the other.
		runTooltipGroup = new ButtonGroup();
		runTooltipGroup.add( runDescTooltipRadio );
		runTooltipGroup.add( runCompsTooltipRadio );
		
		// Populate the values for these components from the current settings.
		int runMode = settings.getTooltipRunMode();
		// Run mode 3 unchecks the box and disables both radios while still selecting the
		// description radio, so re-checking the box shows a ready choice; modes 4 and 5 check the
		// box and select the description or components radio. Any other value matches no branch:
		// the box stays unchecked, both radios stay enabled with neither selected, and
		// saveSettings will then store 3.
		if( runMode == 3 )
		{
			computeTooltipCheck.setSelected( false );
			runDescTooltipRadio.setEnabled( false );
			runCompsTooltipRadio.setEnabled( false );
			runDescTooltipRadio.setSelected( true );
		}
		else if( runMode == 4 )
		{
			computeTooltipCheck.setSelected( true );
			runDescTooltipRadio.setEnabled( true );
			runCompsTooltipRadio.setEnabled( true );
			runDescTooltipRadio.setSelected( true );
		}
		else if( runMode == 5 )
		{
			computeTooltipCheck.setSelected( true );
			runDescTooltipRadio.setEnabled( true );
			runCompsTooltipRadio.setEnabled( true );
			runCompsTooltipRadio.setSelected( true );
		}
		
		
		//-----------------------------------------------
		// Create a check box to turn on opening of
		// the last project at startup.
		//-----------------------------------------------
		openLastProjectCheck = new JCheckBox( Messages.getString( "ToolsSetting_OpenLastPrj" ) );
	    openLastProjectCheck.setSelected( settings.isOpenLastProject() );

	    
	    //---------------------------------------------
	    // Create a check box to turn on auto-closing of
	    // the progress dialog.
	    //---------------------------------------------
	    autoCloseProgressCheck = new JCheckBox( Messages.getString( "ToolsSetting_AutoCloseProgress" ) );
	    autoCloseProgressCheck.setSelected( settings.isAutoCloseProgress() );
		
		
		//-----------------------------------------------
		// Create a combo box for selecting the decimal
		// separator.
		//-----------------------------------------------
		JLabel decimalLabel = new JLabel( Messages.getString( "ToolsSetting_DecimalSeparator_L" ) );
		decimalLabel.setHorizontalTextPosition( SwingConstants.LEFT );
		decimalLabel.setToolTipText( Messages.getString( "ToolsSetting_DecimalSeparator_TT" ) );
		// The period label is listed first and the comma label second; a DefaultComboBoxModel
		// built from a non-empty vector selects its first item, so period shows unless a check
		// below picks comma.
		Vector vector = new Vector();
		vector.add( Messages.getString( "ToolsSetting_DecimalSeparator_Period" ) );
		vector.add( Messages.getString( "ToolsSetting_DecimalSeparator_Comma" ) );
		decimalSeparatorCombo = new JComboBox( new DefaultComboBoxModel( vector ) );
		// Stored separator 1 selects the comma label and 2 the period label, the reverse of the
		// mapping in saveSettings; any other value leaves the period label selected. Selection
		// matches on the localized string, so both calls must get the same text from Messages.
		if( settings.getDecimalSeparator() == 1 )	{
			decimalSeparatorCombo.setSelectedItem( Messages.getString( "ToolsSetting_DecimalSeparator_Comma" ) );
		}
		else if( settings.getDecimalSeparator() == 2 )	{
			decimalSeparatorCombo.setSelectedItem( Messages.getString( "ToolsSetting_DecimalSeparator_Period" ) );
		}
		
		// Position these components on the dialog.
		JPanel decimalPanel = new JPanel();
		decimalPanel.setLayout( new GridBagLayout() );
		GridBagConstraints decimalLabelConstraints = new GridBagConstraints();
		decimalLabelConstraints.gridx = 0; decimalLabelConstraints.gridy = 0;
		decimalLabelConstraints.anchor = GridBagConstraints.WEST;
		decimalLabelConstraints.fill = GridBagConstraints.NONE;
		decimalPanel.add( decimalLabel, decimalLabelConstraints );
		GridBagConstraints decimalComboConstraints = new GridBagConstraints();
		decimalComboConstraints.gridx = 1; decimalComboConstraints.gridy = 0;
		decimalComboConstraints.insets = new Insets( 0, 3, 0, 0 );
		// The combo takes all spare width while its fill stays NONE, so it keeps its preferred
		// size, and the label and combo stay pinned to the left edge of the row.
		decimalComboConstraints.weightx = 1.0;
		decimalComboConstraints.anchor = GridBagConstraints.WEST;
		decimalComboConstraints.fill = GridBagConstraints.NONE;
		decimalPanel.add( decimalSeparatorCombo, decimalComboConstraints );
		

		//-----------------------------------------------
		// Create a labeled text field showing the
		// default project directory.
		//-----------------------------------------------
		JLabel projectDirLabel = new JLabel( Messages.getString( "ToolsSetting_ProjectDirectory_L" ) );
		projectDirLabel.setToolTipText( Messages.getString( "ToolsSetting_ProjectDirectory_TT" ) );
		// The field starts with the stored project directory; saveSettings stores whatever text it
		// holds when OK is pressed, whether typed in or set by chooseProjectDirectory.
		projectDirectoryField = new DirectoryField( settings.getProjectDirectory(), DirectoryTypes.ProjectDirectory.get() );
		projectDirLabel.setLabelFor( projectDirectoryField );
		JButton browseButton = new JButton( UiStrings.getString( "DIALOG_OpenFile" ) );
		// Each of the browse button's sizes is set square to the field's height of the same kind,
		// so the button matches the field's row height; a field with a preferred height of 22, for
		// example, gives a 22 by 22 preferred button.
		int origHeight = (int) projectDirectoryField.getMaximumSize().getHeight();
		int origMinHeight = (int) projectDirectoryField.getMinimumSize().getHeight();
		int origPrefHeight = (int) projectDirectoryField.getPreferredSize().getHeight();
		browseButton.setMaximumSize( new Dimension( origHeight, origHeight ) );
		browseButton.setMinimumSize( new Dimension( origMinHeight, origMinHeight ) );
		browseButton.setPreferredSize( new Dimension( origPrefHeight, origPrefHeight ) );
		// setSize uses the field's height at this moment, whatever size it has been given so far;
		// the layout managers go by the maximum, minimum and preferred sizes set above.
		int size = (int) projectDirectoryField.getSize().getHeight();
		browseButton.setSize( size, size );
		browseButton.setAlignmentX( 0.0f );
		browseButton.setAlignmentY( 0.5f );
		browseButton.setToolTipText( Messages.getString( "ToolsSetting_ProjectDirBrowse_TT" ) );
		// The listener receives this dialog, so it has the dialog to act on when the button is
		// pressed.
		browseButton.addActionListener( new ToolsSettingsBrowseListener( this ) );
		
		// Layout the 'Project Directory' label, text field and browse button on the dialog.
		JPanel projectDirPanel = new JPanel();
		projectDirPanel.setLayout( new GridBagLayout() );
		GridBagConstraints projectLabelConstraints = new GridBagConstraints();
		projectLabelConstraints.gridx = 0; projectLabelConstraints.gridy = 0;
		projectLabelConstraints.anchor = GridBagConstraints.WEST;
		projectLabelConstraints.fill = GridBagConstraints.NONE;
		projectDirPanel.add( projectDirLabel, projectLabelConstraints );
		GridBagConstraints projectFieldConstraints = new GridBagConstraints();
		projectFieldConstraints.gridx = 1; projectFieldConstraints.gridy = 0;
		projectFieldConstraints.insets = new Insets( 0, 3, 0, 0 );
		projectFieldConstraints.weightx = 1.0;
		projectFieldConstraints.anchor = GridBagConstraints.WEST;
		// Only the text field has weightx 1.0 and horizontal fill, so widening the panel stretches
		// the field while the label and browse button keep their preferred widths.
		projectFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		projectDirPanel.add( projectDirectoryField, projectFieldConstraints );
		GridBagConstraints browseConstraints = new GridBagConstraints();
		browseConstraints.gridx = 2; browseConstraints.gridy = 0;
		browseConstraints.insets = new Insets( 0, 3, 0, 0 );
		browseConstraints.anchor = GridBagConstraints.WEST;
		browseConstraints.fill = GridBagConstraints.NONE;
		projectDirPanel.add( browseButton, browseConstraints );
		
		
		//-----------------------------------------------
		// Position components on the 'General' panel.
		//-----------------------------------------------
		GridBagLayout layout = new GridBagLayout();
    	// generalPanel must already exist when this runs: the method only sets its layout and adds
    	// to it, and it throws a NullPointerException here if the field is null.
    	generalPanel.setLayout( layout );
    	
		// Each entry takes the next row in column 0, from row 0 to row 8, so the gridy values set
		// the top-to-bottom order on the tab; inserting a control means renumbering every row
		// below it.
		GridBagConstraints warnMethodConstraints = new GridBagConstraints();
		warnMethodConstraints.gridx = 0; warnMethodConstraints.gridy = 0;
		warnMethodConstraints.anchor = GridBagConstraints.NORTHWEST;
    	warnMethodConstraints.fill = GridBagConstraints.HORIZONTAL;
    	generalPanel.add( warnMethodCheck, warnMethodConstraints );
    	
		GridBagConstraints warnDeleteConstraints = new GridBagConstraints();
		warnDeleteConstraints.gridx = 0; warnDeleteConstraints.gridy = 1;
		warnDeleteConstraints.anchor = GridBagConstraints.NORTHWEST;
    	warnDeleteConstraints.fill = GridBagConstraints.HORIZONTAL;
    	generalPanel.add( warnDeleteCheck, warnDeleteConstraints );
		
		GridBagConstraints computeTooltipConstraints = new GridBagConstraints();
		computeTooltipConstraints.gridx = 0; computeTooltipConstraints.gridy = 2;
		computeTooltipConstraints.anchor = GridBagConstraints.NORTHWEST;
		computeTooltipConstraints.fill = GridBagConstraints.HORIZONTAL;
    	generalPanel.add( computeTooltipCheck, computeTooltipConstraints );
    	
		GridBagConstraints runDescConstraints = new GridBagConstraints();
		runDescConstraints.gridx = 0; runDescConstraints.gridy = 3;
		// A left inset of 25 pixels indents both radios under the tooltip check box whose state
		// enables them.
		runDescConstraints.insets = new Insets( 0, 25, 0, 0 );
		runDescConstraints.anchor = GridBagConstraints.NORTHWEST;
		runDescConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalPanel.add( runDescTooltipRadio, runDescConstraints );
		
		GridBagConstraints runCompsConstraints = new GridBagConstraints();
		runCompsConstraints.gridx = 0; runCompsConstraints.gridy = 4;
		runCompsConstraints.insets = new Insets( 0, 25, 0, 0 );
		runCompsConstraints.anchor = GridBagConstraints.NORTHWEST;
		runCompsConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalPanel.add( runCompsTooltipRadio, runCompsConstraints );
		
		GridBagConstraints openLastConstraints = new GridBagConstraints();
		openLastConstraints.gridx = 0; openLastConstraints.gridy = 5;
		openLastConstraints.anchor = GridBagConstraints.NORTHWEST;
		openLastConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalPanel.add( openLastProjectCheck, openLastConstraints );
		
		GridBagConstraints decimalPanelConstraints = new GridBagConstraints();
		decimalPanelConstraints.gridx = 0; decimalPanelConstraints.gridy = 6;
		decimalPanelConstraints.insets = new Insets( 0, 5, 0, 0 );
		decimalPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		decimalPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalPanel.add( decimalPanel, decimalPanelConstraints );

		GridBagConstraints autoCloseConstraints = new GridBagConstraints();
		autoCloseConstraints.gridx = 0; autoCloseConstraints.gridy = 7;
		autoCloseConstraints.anchor = GridBagConstraints.NORTHWEST;
		autoCloseConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalPanel.add( autoCloseProgressCheck, autoCloseConstraints );
		
		GridBagConstraints projectPanelConstraints = new GridBagConstraints();
		projectPanelConstraints.gridx = 0; projectPanelConstraints.gridy = 8;
		projectPanelConstraints.insets = new Insets( 0, 5, 0, 0 );
		projectPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		projectPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		generalPanel.add( projectDirPanel, projectPanelConstraints );
	}
	
	
	
	/**
	 * Build the components for the 'Display' tab.
	 */
	protected void buildDigitsTab()
	{
		//-----------------------------------------------------
		// Create check boxes to select various display
		// options.
		//-----------------------------------------------------
		resultsFloatCheck = new JCheckBox( Messages.getString( "ToolsSetting_ResultsFloat" ) );
	    // These four check boxes appear on the Display tab but are written back in the General
	    // section of saveSettings; each starts from its stored flag.
	    resultsFloatCheck.setSelected( settings.isResultsFloat() );
	    
	    alwaysComputeCheck = new JCheckBox( Messages.getString( "ToolsSetting_AlwaysCompute" ) );
	    alwaysComputeCheck.setSelected( settings.isAlwaysCompute() );
	    
	    checkResultsCheck = new JCheckBox( Messages.getString( "ToolsSetting_CheckResults" ) );
	    checkResultsCheck.setSelected( settings.isCheckResults() );
	    
	    minimizeMemoryCheck = new JCheckBox( Messages.getString( "ToolsSetting_MinimizeMemory" ) );
	    minimizeMemoryCheck.setSelected( settings.isMinimizeMemory() );
		
		
		//-----------------------------------------------------
		// Create spinners for specifying preferred number
		// of significant digits for data.  Limit the range
		// to values between 0 and 5.
		//-----------------------------------------------------
		JLabel flowLabel = new JLabel( Messages.getString( "ToolsSetting_FlowDigits_L" ) );
		flowLabel.setToolTipText( Messages.getString( "ToolsSetting_FlowDigits_TT" ) );
		// Every digits spinner allows 0 to 5 in steps of 1. SpinnerNumberModel throws
		// IllegalArgumentException when the stored value lies outside that range, so building this
		// tab fails on such a value. The model holds Integer values, which the Integer casts in
		// saveSettings rely on.
		flowDigitsSpinner = new JSpinner( new SpinnerNumberModel( settings.getFlowDigits(), 0, 5, 1 ) );
		flowLabel.setLabelFor( flowDigitsSpinner );
		JLabel volumeLabel = new JLabel( Messages.getString( "ToolsSetting_VolumeDigits_L" ) );
		volumeLabel.setToolTipText( Messages.getString( "ToolsSetting_VolumeDigits_TT" ) );
		volumeDigitsSpinner = new JSpinner( new SpinnerNumberModel( settings.getVolumeDigits(), 0, 5, 1 ) );
		volumeLabel.setLabelFor( volumeDigitsSpinner );
		JLabel elevationLabel = new JLabel( Messages.getString( "ToolsSetting_ElevationDigits_L" ) );
		elevationLabel.setToolTipText( Messages.getString( "ToolsSetting_ElevationDigits_TT" ) );
		elevationDigitsSpinner = new JSpinner( new SpinnerNumberModel( settings.getElevationDigits(), 0, 5, 1 ) );
		elevationLabel.setLabelFor( elevationDigitsSpinner );
		JLabel areaLabel = new JLabel( Messages.getString( "ToolsSetting_AreaDigits_L" ) );
		areaLabel.setToolTipText( Messages.getString( "ToolsSetting_AreaDigits_TT" ) );
		areaDigitsSpinner = new JSpinner( new SpinnerNumberModel( settings.getAreaDigits(), 0, 5, 1 ) );
		areaLabel.setLabelFor( areaDigitsSpinner );
		JLabel depthLabel = new JLabel( Messages.getString( "ToolsSetting_DepthDigits_L" ) );
		depthLabel.setToolTipText( Messages.getString( "ToolsSetting_DepthDigits_TT" ) );
		depthDigitsSpinner = new JSpinner( new SpinnerNumberModel( settings.getDepthDigits(), 0, 5, 1 ) );
		depthLabel.setLabelFor( depthDigitsSpinner );
		JLabel tempLabel = new JLabel( Messages.getString( "ToolsSetting_TempDigits_L" ) );
		tempLabel.setToolTipText( Messages.getString( "ToolsSetting_TempDigits_TT" ) );
		tempDigitsSpinner = new JSpinner( new SpinnerNumberModel( settings.getTempDigits(), 0, 5, 1 ) );
		tempLabel.setLabelFor( tempDigitsSpinner );
		JLabel concLabel = new JLabel( Messages.getString( "ToolsSetting_ConcDigits_L" ) );
		concLabel.setToolTipText( Messages.getString( "ToolsSetting_ConcDigits_TT" ) );
		concDigitsSpinner = new JSpinner( new SpinnerNumberModel( settings.getConcDigits(), 0, 5, 1 ) );
		concLabel.setLabelFor( concDigitsSpinner );
		JLabel loadLabel = new JLabel( Messages.getString( "ToolsSetting_LoadDigits_L" ) );
		loadLabel.setToolTipText( Messages.getString( "ToolsSetting_LoadDigits_TT" ) );
		loadDigitsSpinner = new JSpinner( new SpinnerNumberModel( settings.getLoadDigits(), 0, 5, 1 ) );
		loadLabel.setLabelFor( loadDigitsSpinner );
		
		
		//-------------------------------------------------
    	// Position these components on the dialog.
    	//-------------------------------------------------
		GridBagLayout layout = new GridBagLayout();
    	// displayPanel must already exist; the four check boxes take rows 0 to 3 and the titled
    	// digits panel takes row 4.
    	displayPanel.setLayout( layout );
    	
    	GridBagConstraints resultsFloatConstraints = new GridBagConstraints();
    	resultsFloatConstraints.gridx = 0; resultsFloatConstraints.gridy = 0;
    	resultsFloatConstraints.anchor = GridBagConstraints.NORTHWEST;
    	resultsFloatConstraints.fill = GridBagConstraints.HORIZONTAL;
    	displayPanel.add( resultsFloatCheck, resultsFloatConstraints );
    	
    	GridBagConstraints alwaysComputeConstraints = new GridBagConstraints();
    	alwaysComputeConstraints.gridx = 0; alwaysComputeConstraints.gridy = 1;
    	alwaysComputeConstraints.anchor = GridBagConstraints.NORTHWEST;
    	alwaysComputeConstraints.fill = GridBagConstraints.HORIZONTAL;
    	displayPanel.add( alwaysComputeCheck, alwaysComputeConstraints );

    	GridBagConstraints checkResultsConstraints = new GridBagConstraints();
    	checkResultsConstraints.gridx = 0; checkResultsConstraints.gridy = 2;
    	checkResultsConstraints.anchor = GridBagConstraints.NORTHWEST;
    	checkResultsConstraints.fill = GridBagConstraints.HORIZONTAL;
    	displayPanel.add( checkResultsCheck, checkResultsConstraints );
    	
    	GridBagConstraints minimizeConstraints = new GridBagConstraints();
    	minimizeConstraints.gridx = 0; minimizeConstraints.gridy = 3;
    	minimizeConstraints.anchor = GridBagConstraints.NORTHWEST;
    	minimizeConstraints.fill = GridBagConstraints.HORIZONTAL;
    	displayPanel.add( minimizeMemoryCheck, minimizeConstraints );

		
		//-------------------------------------------------
		// Create a panel for the digits spinners to go
		// into.  The panel will have a title.
		//-------------------------------------------------
		JPanel digitsPanel = new JPanel();
		digitsPanel.setBorder( BorderFactory.createTitledBorder( Messages.getString( "ToolsSetting_DigitsHeading" ) ) );
		digitsPanel.setLayout( new GridBagLayout() );
		
		// Add the individual spinners to the panel.
		GridBagConstraints flowLabelConstraints = new GridBagConstraints();
		// Flow, volume, elevation and area use columns 0 and 1 on rows 0 to 3, while depth,
		// temperature, concentration and load use columns 2 and 3 on the same rows, which gives
		// two side-by-side groups of four label-spinner pairs.
		flowLabelConstraints.gridx = 0; flowLabelConstraints.gridy = 0;
		flowLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
		// Labels anchor EAST and spinners anchor WEST, so each label sits against its own spinner;
		// the 10-pixel left inset on each label separates the right-hand group from the spinners
		// of the left-hand group.
		flowLabelConstraints.anchor = GridBagConstraints.EAST;
		digitsPanel.add( flowLabel, flowLabelConstraints );
		GridBagConstraints flowSpinnerConstraints = new GridBagConstraints();
		flowSpinnerConstraints.gridx = 1; flowSpinnerConstraints.gridy = 0;
		flowSpinnerConstraints.insets = new Insets( 5, 5, 0, 0 );
		flowSpinnerConstraints.anchor = GridBagConstraints.WEST;
		digitsPanel.add( flowDigitsSpinner, flowSpinnerConstraints );
		
		GridBagConstraints volumeLabelConstraints = new GridBagConstraints();
		volumeLabelConstraints.gridx = 0; volumeLabelConstraints.gridy = 1;
		volumeLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
		volumeLabelConstraints.anchor = GridBagConstraints.EAST;
		digitsPanel.add( volumeLabel, volumeLabelConstraints );
		GridBagConstraints volumeSpinnerConstraints = new GridBagConstraints();
		volumeSpinnerConstraints.gridx = 1; volumeSpinnerConstraints.gridy = 1;
    	volumeSpinnerConstraints.insets = new Insets( 5, 5, 0, 0 );
    	volumeSpinnerConstraints.anchor = GridBagConstraints.WEST;
    	digitsPanel.add( volumeDigitsSpinner, volumeSpinnerConstraints );

		GridBagConstraints elevationLabelConstraints = new GridBagConstraints();
		elevationLabelConstraints.gridx = 0; elevationLabelConstraints.gridy = 2;
    	elevationLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
    	elevationLabelConstraints.anchor = GridBagConstraints.EAST;
    	digitsPanel.add( elevationLabel, elevationLabelConstraints );
		GridBagConstraints elevationSpinnerConstraints = new GridBagConstraints();
    	elevationSpinnerConstraints.gridx = 1; elevationSpinnerConstraints.gridy = 2;
    	elevationSpinnerConstraints.insets = new Insets( 5, 5, 0, 0 );
    	elevationSpinnerConstraints.anchor = GridBagConstraints.WEST;
    	digitsPanel.add( elevationDigitsSpinner, elevationSpinnerConstraints );

    	GridBagConstraints areaLabelConstraints = new GridBagConstraints();
		areaLabelConstraints.gridx = 0; areaLabelConstraints.gridy = 3;
    	areaLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
    	areaLabelConstraints.anchor = GridBagConstraints.EAST;
    	digitsPanel.add( areaLabel, areaLabelConstraints );
		GridBagConstraints areaSpinnerConstraints = new GridBagConstraints();
    	areaSpinnerConstraints.gridx = 1; areaSpinnerConstraints.gridy = 3;
    	areaSpinnerConstraints.insets = new Insets( 5, 5, 0, 0 );
    	areaSpinnerConstraints.anchor = GridBagConstraints.WEST;
    	digitsPanel.add( areaDigitsSpinner, areaSpinnerConstraints );

    	GridBagConstraints depthLabelConstraints = new GridBagConstraints();
		depthLabelConstraints.gridx = 2; depthLabelConstraints.gridy = 0;
    	depthLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
    	depthLabelConstraints.anchor = GridBagConstraints.EAST;
    	digitsPanel.add( depthLabel, depthLabelConstraints );
		GridBagConstraints depthSpinnerConstraints = new GridBagConstraints();
    	depthSpinnerConstraints.gridx = 3; depthSpinnerConstraints.gridy = 0;
    	depthSpinnerConstraints.insets = new Insets( 5, 5, 0, 0 );
    	depthSpinnerConstraints.anchor = GridBagConstraints.WEST;
    	digitsPanel.add( depthDigitsSpinner, depthSpinnerConstraints );
    	
    	GridBagConstraints tempLabelConstraints = new GridBagConstraints();
		tempLabelConstraints.gridx = 2; tempLabelConstraints.gridy = 1;
    	tempLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
    	tempLabelConstraints.anchor = GridBagConstraints.EAST;
    	digitsPanel.add( tempLabel, tempLabelConstraints );
		GridBagConstraints tempSpinnerConstraints = new GridBagConstraints();
    	tempSpinnerConstraints.gridx = 3; tempSpinnerConstraints.gridy = 1;
    	tempSpinnerConstraints.insets = new Insets( 5, 5, 0, 0 );
    	tempSpinnerConstraints.anchor = GridBagConstraints.WEST;
    	digitsPanel.add( tempDigitsSpinner, tempSpinnerConstraints );

    	GridBagConstraints concLabelConstraints = new GridBagConstraints();
		concLabelConstraints.gridx = 2; concLabelConstraints.gridy = 2;
    	concLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
    	concLabelConstraints.anchor = GridBagConstraints.EAST;
    	digitsPanel.add( concLabel, concLabelConstraints );
		GridBagConstraints concSpinnerConstraints = new GridBagConstraints();
    	concSpinnerConstraints.gridx = 3; concSpinnerConstraints.gridy = 2;
    	concSpinnerConstraints.insets = new Insets( 5, 5, 0, 0 );
    	concSpinnerConstraints.anchor = GridBagConstraints.WEST;
    	digitsPanel.add( concDigitsSpinner, concSpinnerConstraints );
    	
    	GridBagConstraints loadLabelConstraints = new GridBagConstraints();
		loadLabelConstraints.gridx = 2; loadLabelConstraints.gridy = 3;
    	loadLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
    	loadLabelConstraints.anchor = GridBagConstraints.EAST;
    	digitsPanel.add( loadLabel, loadLabelConstraints );
		GridBagConstraints loadSpinnerConstraints = new GridBagConstraints();
    	loadSpinnerConstraints.gridx = 3; loadSpinnerConstraints.gridy = 3;
    	loadSpinnerConstraints.insets = new Insets( 5, 5, 0, 0 );
    	loadSpinnerConstraints.anchor = GridBagConstraints.WEST;
    	digitsPanel.add( loadDigitsSpinner, loadSpinnerConstraints );
    	
    	// Add the panel to the 'Display' panel.
    	GridBagConstraints digitsPanelConstraints = new GridBagConstraints();
    	digitsPanelConstraints.gridx = 0; digitsPanelConstraints.gridy = 4;
    	digitsPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
    	digitsPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    	displayPanel.add( digitsPanel, digitsPanelConstraints );
	}

		
	
	/**
	 * Build the components for the 'Sound' tab.
	 */
	protected void buildSoundTab()
	{
		//-------------------------------------------------
		// Create a group of check boxes that specify which
		// events should have a sound during program
		// execution.
		//-------------------------------------------------
		Box box = new Box( BoxLayout.Y_AXIS );
		box.setBorder( BorderFactory.createTitledBorder( Messages.getString( "ToolsSetting_Sound" ) ) );
		
		// Add the event check boxes.
		notesCheck = new JCheckBox( Messages.getString( "ToolsSetting_Notes_L" ) );
		notesCheck.setToolTipText( Messages.getString( "ToolsSetting_Notes_TT" ) );
		// A right margin of 200 pixels widens each check box, so the titled box is wider than the
		// labels alone would make it.
		notesCheck.setMargin( new Insets( 0, 10, 0, 200 ) );
		// Either branch selects the box exactly when the stored flag is set, the same effect as
		// passing the flag straight to setSelected.
		if( settings.isNoteSound() )
			notesCheck.setSelected( true );
		else
			notesCheck.setSelected( false );
		warningsCheck = new JCheckBox( Messages.getString( "ToolsSetting_Warnings_L" ) );
		warningsCheck.setToolTipText( Messages.getString( "ToolsSetting_Warnings_TT" ) );
		warningsCheck.setMargin( new Insets( 0, 10, 0, 200 ) );
		if( settings.isWarningSound() )
			warningsCheck.setSelected( true );
		else
			warningsCheck.setSelected( false );
		errorsCheck = new JCheckBox( Messages.getString( "ToolsSetting_Errors_L" ) );
		errorsCheck.setToolTipText( Messages.getString( "ToolsSetting_Errors_TT" ) );
		// Only the last check box gets a 5-pixel bottom margin, which spaces it from the bottom
		// edge of the titled border.
		errorsCheck.setMargin( new Insets( 0, 10, 5, 200 ) );
		if( settings.isErrorSound() )
			errorsCheck.setSelected( true );
		else
			errorsCheck.setSelected( false );
		
		box.add( notesCheck );
		box.add( warningsCheck );
		box.add( errorsCheck );
		
		
		//-------------------------------------------------
		// Create a panel to hold colors for the valid
		// program events.
		//-------------------------------------------------
		JPanel colorPanel = new JPanel();
		colorPanel.setBorder( BorderFactory.createTitledBorder( Messages.getString( "ToolsSetting_Color" ) ) );
		
		// Create a list of color choices.
		Vector colorNames = new Vector();
		colorNames.add( Messages.getString( "Color_Black" ) );
		colorNames.add( Messages.getString( "Color_Blue" ) );
		colorNames.add( Messages.getString( "Color_Cyan" ) );
		colorNames.add( Messages.getString( "Color_DarkGray" ) );
		colorNames.add( Messages.getString( "Color_Gray" ) );
		colorNames.add( Messages.getString( "Color_Green" ) );
		colorNames.add( Messages.getString( "Color_LightGray" ) );
		colorNames.add( Messages.getString( "Color_Magenta" ) );
		colorNames.add( Messages.getString( "Color_Orange" ) );
		colorNames.add( Messages.getString( "Color_Pink" ) );
		colorNames.add( Messages.getString( "Color_Red" ) );
		colorNames.add( Messages.getString( "Color_Yellow" ) );
		
		// Create a combo box of color names for notes.
		JLabel noteColorLabel = new JLabel( Messages.getString( "ToolsSetting_NoteColor_L" ) );
		noteColorLabel.setToolTipText( Messages.getString( "ToolsSetting_NoteColor_TT" ) );
		noteColorCombo = new JComboBox( colorNames );
		noteColorLabel.setLabelFor( noteColorCombo );
		// The combo is non-editable when the stored color is selected: on a non-editable
		// JComboBox, setSelectedItem keeps the current selection, here the first entry, when the
		// name is not in the list.
		noteColorCombo.setEditable( false );
		noteColorCombo.setRenderer( new ColorCellRenderer() );
		// The stored Color is turned into its display name to pick the entry, and the foreground
		// is then set from the name actually selected, so the closed combo draws its text in that
		// color.
		noteColorCombo.setSelectedItem( SettingsModel.getColorName( settings.getNoteColor() ) );
		noteColorCombo.setForeground( SettingsModel.getColor( (String)noteColorCombo.getSelectedItem() ) );
		// The item listener is added after the initial selection, so setting the starting value
		// sends it no event; updateComboColor recolors a combo from an item name in the same way
		// as the line above.
		noteColorCombo.addItemListener( new ToolsSettingsNoteColorListener( this ) );
		
		// The warning and error combos repeat the note combo's steps in the same order: make it
		// non-editable, set the renderer, select by stored name, recolor, then add the listener.
		JLabel warningColorLabel = new JLabel( Messages.getString( "ToolsSetting_WarningColor_L" ) );
		warningColorLabel.setToolTipText( Messages.getString( "ToolsSetting_WarningColor_TT" ) );
		warningColorCombo = new JComboBox( colorNames );
		warningColorLabel.setLabelFor( warningColorCombo );
		warningColorCombo.setEditable( false );
		warningColorCombo.setRenderer( new ColorCellRenderer() );
		warningColorCombo.setSelectedItem( SettingsModel.getColorName( settings.getWarningColor() ) );
		warningColorCombo.setForeground( SettingsModel.getColor( (String)warningColorCombo.getSelectedItem() ) );
		warningColorCombo.addItemListener( new ToolsSettingsWarningColorListener( this ) );
		
		JLabel errorColorLabel = new JLabel( Messages.getString( "ToolsSetting_ErrorColor_L" ) );
		errorColorLabel.setToolTipText( Messages.getString( "ToolsSetting_ErrorColor_TT" ) );
		errorColorCombo = new JComboBox( colorNames );
		errorColorLabel.setLabelFor( errorColorCombo );
		errorColorCombo.setEditable( false );
		errorColorCombo.setRenderer( new ColorCellRenderer() );
		errorColorCombo.setSelectedItem( SettingsModel.getColorName( settings.getErrorColor() ) );
		errorColorCombo.setForeground( SettingsModel.getColor( (String)errorColorCombo.getSelectedItem() ) );
		errorColorCombo.addItemListener( new ToolsSettingsErrorColorListener( this ) );
		
		// Position the components for color in the panel.
		colorPanel.setLayout( new GridBagLayout() );
		GridBagConstraints noteLabelConstraints = new GridBagConstraints();
		noteLabelConstraints.gridx = 0; noteLabelConstraints.gridy = 0;
		noteLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
		noteLabelConstraints.anchor = GridBagConstraints.EAST;
		colorPanel.add( noteColorLabel, noteLabelConstraints );
		GridBagConstraints noteComboConstraints = new GridBagConstraints();
		noteComboConstraints.gridx = 1; noteComboConstraints.gridy = 0;
		// A right inset of 145 pixels on each combo leaves extra space to the right of the color
		// choices inside the titled panel.
		noteComboConstraints.insets = new Insets( 5, 5, 0, 145 );
		noteComboConstraints.anchor = GridBagConstraints.WEST;
		colorPanel.add( noteColorCombo, noteComboConstraints );
		
		GridBagConstraints warningLabelConstraints = new GridBagConstraints();
		warningLabelConstraints.gridx = 0; warningLabelConstraints.gridy = 1;
		warningLabelConstraints.insets = new Insets( 5, 10, 0, 0 );
		warningLabelConstraints.anchor = GridBagConstraints.EAST;
		colorPanel.add( warningColorLabel, warningLabelConstraints );
		GridBagConstraints warningComboConstraints = new GridBagConstraints();
		warningComboConstraints.gridx = 1; warningComboConstraints.gridy = 1;
		warningComboConstraints.insets = new Insets( 5, 5, 0, 145 );
		warningComboConstraints.anchor = GridBagConstraints.WEST;
		colorPanel.add( warningColorCombo, warningComboConstraints );
		
		GridBagConstraints errorLabelConstraints = new GridBagConstraints();
		errorLabelConstraints.gridx = 0; errorLabelConstraints.gridy = 2;
		// The last row adds an 8-pixel bottom inset to both label and combo, keeping them off the
		// titled border.
		errorLabelConstraints.insets = new Insets( 5, 10, 8, 0 );
		errorLabelConstraints.anchor = GridBagConstraints.EAST;
		colorPanel.add( errorColorLabel, errorLabelConstraints );
		GridBagConstraints errorComboConstraints = new GridBagConstraints();
		errorComboConstraints.gridx = 1; errorComboConstraints.gridy = 2;
		errorComboConstraints.insets = new Insets( 5, 5, 8, 145 );
		errorComboConstraints.anchor = GridBagConstraints.WEST;
		colorPanel.add( errorColorCombo, errorComboConstraints );
		
		// Nest the color panel so it stays at the top left.
		JPanel northPanel = new JPanel();
		// colorPanel goes in NORTH of one BorderLayout, and that panel goes in WEST of another,
		// which gives it first its preferred height and then its preferred width, so it keeps its
		// natural size instead of stretching with the tab.
		northPanel.setLayout( new BorderLayout() );
		northPanel.add( colorPanel, BorderLayout.NORTH );
		JPanel westPanel = new JPanel();
		westPanel.setLayout( new BorderLayout() );
		westPanel.add( northPanel, BorderLayout.WEST );
		
		
		//-------------------------------------------------
		// Position the components on the 'Sound' panel.
		//-------------------------------------------------
		GridBagLayout layout = new GridBagLayout();
    	// soundPanel must already exist; the sound box goes on row 0 and the wrapped color panel
    	// on row 1, and both fill horizontally.
    	soundPanel.setLayout( layout );
    	
    	GridBagConstraints boxConstraints = new GridBagConstraints();
    	boxConstraints.gridx = 0; boxConstraints.gridy = 0;
    	boxConstraints.anchor = GridBagConstraints.NORTHWEST;
    	boxConstraints.fill = GridBagConstraints.HORIZONTAL;
    	soundPanel.add( box, boxConstraints );
    	
    	GridBagConstraints westConstraints = new GridBagConstraints();
    	westConstraints.gridx = 0; westConstraints.gridy = 1;
    	westConstraints.anchor = GridBagConstraints.NORTHWEST;
    	westConstraints.fill = GridBagConstraints.HORIZONTAL;
    	soundPanel.add( westPanel, westConstraints );
	}
	
	


	/**
	 * Build the 'Ok' and 'Cancel' buttons.
	 */
	protected void buildButtons()
	{
		//-------------------------------------------------
		// Create ok and cancel buttons to accept or dismiss
		// changes to settings.
		//-------------------------------------------------
		okButton = new JButton( Messages.getString( "ToolsSetting_OK" ) );
		// Both buttons use a vertical alignment of 0.5 and get listeners built with this dialog,
		// so each has the dialog to act on when pressed.
		okButton.setAlignmentY( 0.5f );
		okButton.addActionListener( new ToolsSettingsOkListener( this ) );
		cancelButton = new JButton( Messages.getString( "ToolsSetting_Cancel" ) );
		cancelButton.setAlignmentY( 0.5f );
		cancelButton.addActionListener( new ToolsSettingsCancelListener( this ) );
		
		
		//-------------------------------------------------
		// Position ok and cancel buttons on panel.
		//-------------------------------------------------
	    FlowLayout fl = new FlowLayout();
    	// A TRAILING FlowLayout aligns the buttons to the trailing edge, which is the right in
    	// left-to-right locales, and keeps OK before Cancel in the order they are added.
    	fl.setAlignment( FlowLayout.TRAILING );
    	buttonPanel.setLayout( fl );
    	buttonPanel.add( okButton );
    	buttonPanel.add( cancelButton );
	}
	
	
	
	/**
	 * Save settings from all components and close the dialog.
	 */
	protected void saveSettings()
	{
		//-----------------------------------------------
		// Save these settings from the 'General' tab.
		//-----------------------------------------------
		settings.setWarnMethod( warnMethodCheck.isSelected() );
		settings.setWarnDelete( warnDeleteCheck.isSelected() );
		// Mode 3 is stored whenever tooltip computation is off, whichever radio is selected; with
		// the box on, the description radio stores 4 and anything else stores 5, mirroring the
		// mapping buildGeneralTab reads. For example, the box on with the components radio chosen
		// stores 5.
		if( computeTooltipCheck.isSelected() == false )
			settings.setTooltipRunMode( 3 );
		else if( runDescTooltipRadio.isSelected() )
			settings.setTooltipRunMode( 4 );
		else
			settings.setTooltipRunMode( 5 );
		settings.setResultsFloat( resultsFloatCheck.isSelected() );
		settings.setAlwaysCompute( alwaysComputeCheck.isSelected() );
		settings.setCheckResults( checkResultsCheck.isSelected() );
		settings.setMinimizeMemory( minimizeMemoryCheck.isSelected() );
		settings.setOpenLastProject( openLastProjectCheck.isSelected() );
		settings.setAutoCloseProgress( autoCloseProgressCheck.isSelected() );
		// The directory text is stored exactly as the field holds it; an empty or nonexistent path
		// is not checked here.
		settings.setProjectDirectory( projectDirectoryField.getText() );
		// The selected label is compared with both localized labels: period stores 2 and comma
		// stores 1. If it matches neither, no setter is called and the model keeps the value it
		// had.
		String selectedSeparator = (String)decimalSeparatorCombo.getSelectedItem();
		if( selectedSeparator.compareTo( Messages.getString( "ToolsSetting_DecimalSeparator_Period" ) ) == 0 )
			settings.setDecimalSeparator( 2 );
		else if( selectedSeparator.compareTo( Messages.getString( "ToolsSetting_DecimalSeparator_Comma" ) ) == 0 )
			settings.setDecimalSeparator( 1 );
		
		//-------------------------------------------------
    	// Save these settings from the 'Display' tab.
    	//-------------------------------------------------
		settings.setFlowDigits( (Integer)flowDigitsSpinner.getValue() );
		settings.setVolumeDigits( (Integer)volumeDigitsSpinner.getValue() );
		settings.setElevationDigits( (Integer)elevationDigitsSpinner.getValue() );
		settings.setAreaDigits( (Integer)areaDigitsSpinner.getValue() );
		settings.setDepthDigits( (Integer)depthDigitsSpinner.getValue() );
		settings.setTempDigits( (Integer)tempDigitsSpinner.getValue() );
		settings.setConcDigits( (Integer)concDigitsSpinner.getValue() );
		settings.setLoadDigits( (Integer)loadDigitsSpinner.getValue() );

		//-------------------------------------------------
    	// Save these settings from the 'Sound' tab.
    	//-------------------------------------------------
    	settings.setNoteSound( notesCheck.isSelected() );
		settings.setWarningSound( warningsCheck.isSelected() );
		settings.setErrorSound( errorsCheck.isSelected() );
		// Each combo's selected name is turned back into a Color with SettingsModel.getColor, the
		// reverse of the getColorName lookup used when the tab was built.
		Color noteColor = SettingsModel.getColor( (String)noteColorCombo.getSelectedItem() );
		settings.setNoteColor( noteColor );
		Color warningColor = SettingsModel.getColor( (String)warningColorCombo.getSelectedItem() );
		settings.setWarningColor( warningColor );
		Color errorColor = SettingsModel.getColor( (String)errorColorCombo.getSelectedItem() );
		settings.setErrorColor( errorColor );
    	
    	//-------------------------------------------------
    	// Tell ActionRegistry to execute a save settings
    	// command.
    	//-------------------------------------------------
		ActionRegistry.execute( new SaveSettingsCommand( settings ) );
		
		// Now close the dialog.
		close();
	}
	
	
	
	/**
	 * Close the dialog, don't bother trying to save anything.
	 */
	protected void cancel()
	{
		// Close the dialog.
		close();
	}

	
	
	/**
	 * Close the dialog.
	 */
	public void close()
	{
		// Hiding and then disposing releases the dialog's native window resources. Both cancel and
		// saveSettings end here; cancel writes nothing into the settings model before it does.
		setVisible( false );
		dispose();
	}
	
	
	
	/**
	 * Enable the radio buttons for launching the model run
	 * to display tooltip data only if the tooltip computation
	 * checkbox is checked.
	 */
	protected void updateRunOptions()
	{
		// Both branches walk every button in runTooltipGroup and set the same state: enabled when
		// the check box is selected, disabled otherwise. Selection is left alone, so a chosen
		// radio is kept while disabled and is still chosen when the box is checked again;
		// saveSettings ignores it while the box is off.
		if( computeTooltipCheck.isSelected() )
		{
			Enumeration buttons = runTooltipGroup.getElements();
			while( buttons.hasMoreElements() )
			{
				JRadioButton rb = (JRadioButton)buttons.nextElement();
				rb.setEnabled( true );
			}
		}
		else
		{
			Enumeration buttons = runTooltipGroup.getElements();
			while( buttons.hasMoreElements() )
			{
				JRadioButton rb = (JRadioButton)buttons.nextElement();
				rb.setEnabled( false );
			}
		}
	}
	
	
	
	/**
	 * Change the foreground color of combo box text.
	 */
	public void updateComboColor( JComboBox combo, Object itemName )
	{
		// itemName is cast to String, which holds for the three color combos because their entries
		// come from the color name list; the combo's foreground becomes the Color that
		// SettingsModel maps the name to.
		Color foregroundColor = SettingsModel.getColor( (String)itemName );
		combo.setForeground( foregroundColor );
	}
	
	
	
	/**
	 * Open a file browser to select a new default
	 * project directory.
	 */
	protected void chooseProjectDirectory( ActionEvent ae )
	{
		// A directories-only chooser opens modally over this dialog, with its own title and
		// approve-button text.
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle( Messages.getString( "ToolsSetting_ProjectDirectoryLabel" ) );
		chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		// The browser starts in the field's current directory when that path exists. Otherwise it
		// starts in StringComparators.getDefaultDirectory(), including when the field is empty,
		// since an empty path does not exist.
		File f = new File( projectDirectoryField.getText() );
		if( f.exists() )
			chooser.setCurrentDirectory( f );
		else
			chooser.setCurrentDirectory( new File( StringComparators.getDefaultDirectory() ) );
		int result = chooser.showDialog( this, Messages.getString( "ToolsSetting_Select" ) );
		// Only an approved choice replaces the field text; cancelling or closing the chooser
		// leaves the field unchanged, and nothing reaches the settings model until saveSettings
		// runs.
		if( result == JFileChooser.APPROVE_OPTION )
		{
			String directory = chooser.getSelectedFile().getPath();
			projectDirectoryField.setText( directory );
		}
	}

}
