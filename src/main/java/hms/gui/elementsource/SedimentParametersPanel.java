/*
 * Edits the sediment settings of one reach in a Swing form: a dispersion and a travel value for
 * each of six layer indexes (0 to 5), an initial grade curve, erosion and deposition limit
 * methods, a temperature source, bed width, bed depth and active factor. initComponents fills
 * every control from the reach's SedimentModel and lays out 17 fixed rows. refreshLayout appends
 * the trailing rows, whose set depends on the deposition limit and temperature method combos.
 * applyChanges writes the controls back into the model and returns false if any text value was
 * rejected. refresh and the update and sync methods reload controls by posting Runnables to the
 * event dispatch thread, and dispose detaches the four editor objects.
 */
package hms.gui.elementsource;

import hms.Hms;
import hms.Messages;
import hms.UiStrings;
import hms.gui.DataChooserDialog;
import hms.gui.PairedDataChooserDialog;
import hms.gui.controls.ChoiceBox;
import hms.gui.controls.DirectoryField;
import hms.gui.controls.TableLayout;
import hms.gui.tree.ConfigTreePanel;
import hms.model.basin.BasinModel;
import hms.model.basin.Reach;
import hms.model.basin.sediment.DepositionLimitMethod;
import hms.model.basin.sediment.ErosionLimitMethod;
import hms.model.basin.sediment.SedimentLayers;
import hms.model.basin.sediment.SedimentModel;
import hms.model.data.DataContainer;
import hms.model.data.DataRecord;
import hms.model.data.DataStore;
import hms.model.data.PairedDataTable;
import hms.model.data.PairedDataType;
import hms.model.data.ProjectInfo;
import hms.model.data.StringComparators;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The panel is its own ActionListener for four action commands: the deposition limit and
 * temperature method combos, and the gage and grade curve chooser buttons; actionPerformed tells
 * them apart by command string.
 */
public class SedimentParametersPanel extends BasePanel implements ActionListener
{
    /**
     * Field initializers run after super(reach, basin) returns, so the inherited reach must
     * already be set by then; dispose clears this reference.
     */
    private SedimentModel sedimentModel = reach.getSedimentModel();
    
    /**
     * Shows the reach's name in bold beside the element name label, in the second row of the
     * layout.
     */
    protected JLabel            iconLabel;
    
    /**
     * Each size class has a dispersion and a travel field at the same layer index: clay 0, silt 1,
     * sand 2, gravel 3, cobble 4, boulder 5; a field starts empty when the model value is
     * undefined.
     */
    protected DirectoryField clayDispersionField;
    protected DirectoryField clayTravelField;
    protected DirectoryField siltDispersionField;
    protected DirectoryField siltTravelField;
    protected DirectoryField sandDispersionField;
    protected DirectoryField sandTravelField;
    protected DirectoryField gravelDispersionField;
    protected DirectoryField gravelTravelField;
    protected DirectoryField cobbleDispersionField;
    protected DirectoryField cobbleTravelField;
    protected DirectoryField boulderDispersionField;
    protected DirectoryField boulderTravelField;

    /**
     * Items in these combos are localized message strings, and applyChanges maps the selected text
     * back to an enum by exact string comparison, so the strings here and there must come from the
     * same message keys.
     */
    protected ChoiceBox         erosionLimitCombo;
    protected ChoiceBox         depositionLimitCombo;

    /**
     * The temperature controls are built in initComponents but are only added to the panel by
     * refreshLayout, and only while the deposition limit is the effective depth choice.
     */
    protected JLabel            tempMethodLabel;
    protected ChoiceBox         tempMethodCombo;
    protected JLabel            tempAvgLabel;
    protected DirectoryField      tempAvgField;
    protected JLabel            tempGageLabel;
    protected ChoiceBox         tempGageCombo;
    protected JButton           tempGageButton;

    /**
     * The bed width, bed depth and active factor rows are always appended by refreshLayout, after
     * any temperature rows, so they are the last three rows of the layout.
     */
    protected JLabel            bedWidthLabel;
    protected DirectoryField      bedWidthField;
    protected JLabel            bedDepthLabel;
    protected DirectoryField      bedDepthField;
    protected JLabel            activeFactorLabel;
    protected DirectoryField      activeFactorField;

    /**
     * The grade curve combo always holds a None entry at index 0 ahead of the sorted curve names;
     * the button next to it opens a chooser over the same names.
     */
    protected ChoiceBox         gradeCurveCombo;
    protected JButton           gradeCurveButton;    
    
    /**
     * These three editors are built from the model here, detached in dispose, and replaced with
     * new instances at the end of applyChanges.
     */
    private SedimentModelListener            sedimentEditor =
        new SedimentModelListener(this, this, sedimentModel);
    /**
     * Unlike the other editors, this one is created in the constructor and is not detached or
     * rebuilt by applyChanges; only dispose detaches it.
     */
    private DataStoreListener           dataEditor;
    private SedimentLayersListener          layerEditor =
        new SedimentLayersListener(this, this, (SedimentLayers)sedimentModel.getLayers());
    private GradeCurveListener         gradeCurveEditor =
        new GradeCurveListener(this, this, sedimentModel.getGradeCurve());
    
    /***************************************************************************
     * Constructor
     **************************************************************************/
    public SedimentParametersPanel(Reach reach, BasinModel basin)
    {
        // The superclass constructor runs first, then the field initializers above, which already
        // read the sediment model and build three editors before any control exists.
        super(reach, basin);
        // The data store editor is created after the other three editors but before initComponents
        // builds the controls.
        this.dataEditor = new DataStoreListener(this, this, DataStore.getInstance());
        // Builds and lays out every control; this must come after the field initializers because
        // it reads sedimentModel throughout.
        this.initComponents();
    }
    
    /***************************************************************************
     * Stop any active editing/listening and clear out references.
     **************************************************************************/
    @Override
    public void dispose()
    {
        // Each editor is detached and nulled only if still present, so dispose can run after
        // applyChanges or twice without detaching anything twice.
        super.dispose();
        if (sedimentEditor != null)
        {
            sedimentEditor.detach();
            sedimentEditor = null;
        }
        if (layerEditor != null)
        {
            layerEditor.detach();
            layerEditor = null;
        }
        if (gradeCurveEditor != null)
        {
            gradeCurveEditor.detach();
            gradeCurveEditor = null;
        }
        if (dataEditor != null)
        {
            dataEditor.detach();
            dataEditor = null;
        }
        // Dropping the model reference means any sync or update method called after disposal would
        // fail on it.
        this.sedimentModel = null;
        // refreshLayout(true) checks this flag and returns before touching any component once it
        // is set.
        disposed = true;
    }
    
    /***************************************************************************
     * Initialize all of the fancy little GUI components
     **************************************************************************/
    @Override
	public void initComponents()
    {
        // The superclass builds the header label and component that are added as the first layout
        // row below.
        super.initComponents();
        Font f = this.getFont();
        // Bold variant of the panel's current font at the same size, used for the name label and
        // the reach name.
        Font boldFont = new Font(f.getName(), Font.BOLD, f.getSize());

        JLabel  nameLabel;
        
        String labelString;

        nameLabel = new JLabel(Messages.getString("Element_Name_L"));
        nameLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        nameLabel.setToolTipText(Messages.getString("Element_Name_TT"));
        nameLabel.setFont(boldFont);
        // The label text is the reach's current name, read once here.
        this.iconLabel = new JLabel(reach.getName());
        iconLabel.setHorizontalAlignment(SwingConstants.LEADING);
        iconLabel.setFont(boldFont);
        
        // Sediment Gradation
        
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();

        // Clay
        
        labelString = Messages.getString("HFD_ClayDispersion_L");
        // The dispersion label carries no unit, while each travel label below appends its unit
        // label in parentheses.
        JLabel clayDispersionLabel = new JLabel(labelString);
        clayDispersionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        clayDispersionLabel.setToolTipText(Messages.getString("HFD_ClayDispersion_TT"));
        // An undefined model value is shown as an empty field rather than its string form; the
        // same rule is used for every numeric field in this method and in the update methods.
        if(layers.getDispersion(0).isDefined())
            this.clayDispersionField = new DirectoryField(layers.getDispersion(0).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.clayDispersionField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
        
        // Example: if the travel value's getLabel returns "U", the label reads as the localized
        // clay travel text followed by " (U)".
        labelString = Messages.getString("HFD_ClayTravel_L") + " (" + layers.getTravel(0).getLabel() + ")";
        JLabel clayTravelLabel = new JLabel(labelString);
        clayTravelLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        clayTravelLabel.setToolTipText(Messages.getString("HFD_ClayTravel_TT"));
        if(layers.getTravel(0).isDefined())
            this.clayTravelField = new DirectoryField(layers.getTravel(0).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.clayTravelField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());        
        
        // Silt
        
        labelString = Messages.getString("HFD_SiltDispersion_L");
        // Silt uses layer index 1 for both its dispersion and travel values, following the clay
        // pattern.
        JLabel siltDispersionLabel = new JLabel(labelString);
        siltDispersionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        siltDispersionLabel.setToolTipText(Messages.getString("HFD_SiltDispersion_TT"));
        if(layers.getDispersion(1).isDefined())
            this.siltDispersionField = new DirectoryField(layers.getDispersion(1).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.siltDispersionField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
        
        labelString = Messages.getString("HFD_SiltTravel_L") + " (" + layers.getTravel(1).getLabel() + ")";
        JLabel siltTravelLabel = new JLabel(labelString);
        siltTravelLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        siltTravelLabel.setToolTipText(Messages.getString("HFD_SiltTravel_TT"));
        if(layers.getTravel(1).isDefined())
            this.siltTravelField = new DirectoryField(layers.getTravel(1).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.siltTravelField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());        
        
        // Sand
        
        labelString = Messages.getString("HFD_SandDispersion_L");
        // Sand uses layer index 2.
        JLabel sandDispersionLabel = new JLabel(labelString);
        sandDispersionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        sandDispersionLabel.setToolTipText(Messages.getString("HFD_SandDispersion_TT"));
        if(layers.getDispersion(2).isDefined())
            this.sandDispersionField = new DirectoryField(layers.getDispersion(2).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.sandDispersionField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
        
        labelString = Messages.getString("HFD_SandTravel_L") + " (" + layers.getTravel(2).getLabel() + ")";
        JLabel sandTravelLabel = new JLabel(labelString);
        sandTravelLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        sandTravelLabel.setToolTipText(Messages.getString("HFD_SandTravel_TT"));
        if(layers.getTravel(2).isDefined())
            this.sandTravelField = new DirectoryField(layers.getTravel(2).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.sandTravelField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());        
        
        // Gravel
        
        labelString = Messages.getString("HFD_GravelDispersion_L");
        // Gravel uses layer index 3.
        JLabel gravelDispersionLabel = new JLabel(labelString);
        gravelDispersionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gravelDispersionLabel.setToolTipText(Messages.getString("HFD_GravelDispersion_TT"));
        if(layers.getDispersion(3).isDefined())
            this.gravelDispersionField = new DirectoryField(layers.getDispersion(3).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.gravelDispersionField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
        
        labelString = Messages.getString("HFD_GravelTravel_L") + " (" + layers.getTravel(3).getLabel() + ")";
        JLabel gravelTravelLabel = new JLabel(labelString);
        gravelTravelLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gravelTravelLabel.setToolTipText(Messages.getString("HFD_GravelTravel_TT"));
        if(layers.getTravel(3).isDefined())
            this.gravelTravelField = new DirectoryField(layers.getTravel(3).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.gravelTravelField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());        
        
        // Cobble
        
        labelString = Messages.getString("HFD_CobbleDispersion_L");
        // Cobble uses layer index 4.
        JLabel cobbleDispersionLabel = new JLabel(labelString);
        cobbleDispersionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        cobbleDispersionLabel.setToolTipText(Messages.getString("HFD_CobbleDispersion_TT"));
        if(layers.getDispersion(4).isDefined())
            this.cobbleDispersionField = new DirectoryField(layers.getDispersion(4).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.cobbleDispersionField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
        
        labelString = Messages.getString("HFD_CobbleTravel_L") + " (" + layers.getTravel(4).getLabel() + ")";
        JLabel cobbleTravelLabel = new JLabel(labelString);
        cobbleTravelLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        cobbleTravelLabel.setToolTipText(Messages.getString("HFD_CobbleTravel_TT"));
        if(layers.getTravel(4).isDefined())
            this.cobbleTravelField = new DirectoryField(layers.getTravel(4).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.cobbleTravelField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());        
        
        // Boulder
        
        labelString = Messages.getString("HFD_BoulderDispersion_L");
        // Boulder uses layer index 5, the last layer index this panel edits.
        JLabel boulderDispersionLabel = new JLabel(labelString);
        boulderDispersionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        boulderDispersionLabel.setToolTipText(Messages.getString("HFD_BoulderDispersion_TT"));
        if(layers.getDispersion(5).isDefined())
            this.boulderDispersionField = new DirectoryField(layers.getDispersion(5).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.boulderDispersionField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
        
        labelString = Messages.getString("HFD_BoulderTravel_L") + " (" + layers.getTravel(5).getLabel() + ")";
        JLabel boulderTravelLabel = new JLabel(labelString);
        boulderTravelLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        boulderTravelLabel.setToolTipText(Messages.getString("HFD_BoulderTravel_TT"));
        if(layers.getTravel(5).isDefined())
            this.boulderTravelField = new DirectoryField(layers.getTravel(5).toString(), ProjectInfo.TEXT_INPUT.getId());
        else
            this.boulderTravelField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());        
        
        // Grade Curve
        
        labelString = Messages.getString("HFD_InitGradeCurve_L");
        JLabel gradeCurveLabel = new JLabel(labelString);
        gradeCurveLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gradeCurveLabel.setToolTipText(Messages.getString("HFD_InitGradeCurve_TT"));
        // The combo is created empty; populateGradeCurves gives it its model and syncGradeCurve
        // its selection a few lines below.
        this.gradeCurveCombo = new ChoiceBox(ProjectInfo.CHOICE_INPUT.getId());
        
        gradeCurveButton = new JButton(UiStrings.getString("DIALOG_PairedDataChooser"));
        
        // The chooser button is sized as a square matched to the combo's heights, so it fits the
        // combo's row; for example a combo with preferred height 24 gives a preferred button size
        // of 24 by 24.
        int maxHeight = (int)gradeCurveCombo.getMaximumSize().getHeight();
        int height = (int)gradeCurveCombo.getMinimumSize().getHeight();
        int prefHeight = (int)gradeCurveCombo.getPreferredSize().getHeight();
        
        gradeCurveButton.setMaximumSize(new Dimension(maxHeight, maxHeight));
        gradeCurveButton.setMinimumSize(new Dimension(height, height));
        gradeCurveButton.setPreferredSize(new Dimension(prefHeight, prefHeight));
        
        // The combo's current size is used as the button's initial size, before the panel has been
        // laid out.
        height = (int)gradeCurveCombo.getSize().getHeight();
        gradeCurveButton.setSize(height,height);

        gradeCurveButton.setToolTipText(Messages.getString("HFD_InitGradeCurve_Button_TT"));      
        
        // The combo must be populated before syncing, because a stored curve name can only be
        // selected if it is one of the combo's items.
        populateGradeCurves();
        // Passing true selects the model's curve name immediately on the calling thread instead of
        // posting an update.
        syncGradeCurve(true);
        // The command string here must match the one actionPerformed checks to open the grade
        // curve chooser.
        gradeCurveButton.setActionCommand("init_grade_curve_browse");
        gradeCurveButton.addActionListener(this);
        
        // Sediment Behavior
        
        labelString = Messages.getString("HVR_ErosionLimit_L");      
        JLabel erosionLabel = new JLabel(labelString);
        erosionLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        erosionLabel.setToolTipText(Messages.getString("HVR_ErosionLimit_TT"));
        // This combo gets no action listener, so changing the erosion limit does not trigger a
        // layout refresh.
        this.erosionLimitCombo = new ChoiceBox(ProjectInfo.CHOICE_INPUT.getId());
        
        // The None text is reused as the first item and is the text applyChanges compares against
        // to store ErosionLimitMethod.NONE.
        String none = Messages.getString("HVR_ErosionLimit_None");
        
        // Create a vector of strings for the combo box selections
        //
        Vector erosionLimitVector = new Vector();
        erosionLimitVector.add(Messages.getString("HVR_ErosionLimit_LDRatio"));        
        // Sorting happens before None is inserted, so None stays first whatever order the
        // comparator gives the method names.
        Collections.sort(erosionLimitVector, StringComparators.getComparator());
        
        // Add the None item at the top
        //
        erosionLimitVector.add(0, none);        
        
        // Create the model given the strings
        //
        DefaultComboBoxModel model = 
            new DefaultComboBoxModel(erosionLimitVector);
        
        // Finally set the model
        //
        this.erosionLimitCombo.setModel(model);
        
        // Selects the model's current erosion method right away; a method other than the two
        // handled leaves the default selection, which is None.
        syncErosionLimit(true);

        labelString = Messages.getString("HVR_DepositionLimit_L");      
        JLabel depoLabel = new JLabel(labelString);
        depoLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        depoLabel.setToolTipText(Messages.getString("HVR_DepositionLimit_TT"));
        // Built like the erosion combo: sorted method names with a None entry forced to index 0.
        this.depositionLimitCombo = new ChoiceBox(ProjectInfo.CHOICE_INPUT.getId());
        
        // Reuses the local variable for the deposition None text, which applyChanges maps to
        // DepositionLimitMethod.NONE.
        none = Messages.getString("HVR_DepositionLimit_None");
        
        // Create a vector of strings for the combo box selections
        //
        Vector depositionLimitVector = new Vector();
        // The effective depth text is also the string refreshLayout compares against to decide
        // whether the temperature rows are shown.
        depositionLimitVector.add(Messages.getString("HVR_DepositionLimit_EffDepth"));
        Collections.sort(depositionLimitVector, StringComparators.getComparator());
        
        // Add the None item at the top
        //
        depositionLimitVector.add(0, none);        
        
        // Create the model given the strings
        //
        model = new DefaultComboBoxModel(depositionLimitVector);
        
        // Finally set the model
        //
        this.depositionLimitCombo.setModel(model);
        
        // The selection is set before the listener is attached below, so this initial selection
        // does not reach actionPerformed.
        syncDepositionLimit(true);
        // Selecting a different deposition limit sends this command, and actionPerformed rebuilds
        // the trailing layout rows.
        this.depositionLimitCombo.setActionCommand("deposition_limit");
        this.depositionLimitCombo.addActionListener(this);

      this.tempMethodLabel = new JLabel(Messages.getString("HVR_TempMethod_L"));
      this.tempMethodLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.tempMethodLabel.setToolTipText(Messages.getString("HVR_TempMethod_TT"));
      // Temperature method combo offering Average and Gage; unlike the limit combos it has no None
      // entry.
      this.tempMethodCombo = new ChoiceBox(ProjectInfo.CHOICE_INPUT.getId());
      
      // Create a vector of strings for the combo box selections
      //
      Vector tempMethodVector = new Vector();
      tempMethodVector.add(Messages.getString("HVR_TempMethod_Average"));
      tempMethodVector.add(Messages.getString("HVR_TempMethod_Gage"));        
      // Sorting decides which method appears first, but the selection is set explicitly by
      // syncTempMethod below.
      Collections.sort(tempMethodVector, StringComparators.getComparator());
      
      model = new DefaultComboBoxModel(tempMethodVector);
      
      // Finally set the model
      //
      this.tempMethodCombo.setModel(model);
      
      // The selection is made before the listener is attached, so the initial value does not
      // trigger a layout rebuild.
      syncTempMethod(true);
      // Switching the method sends this command, and actionPerformed rebuilds the rows so that
      // either the average field or the gage combo is shown.
      this.tempMethodCombo.setActionCommand("temperature_method");
      this.tempMethodCombo.addActionListener(this);
        
    // Combo for selecting which gage to use to find the temperature for a month.
    //
      this.tempGageLabel = 
          new JLabel(Messages.getString("HVR_TempGage_L"));
      this.tempGageLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.tempGageLabel.setToolTipText(Messages.getString("HVR_TempGage_TT"));

      // The gage combo's model comes from populateGageChoices, which reads the temperature gage
      // records from the data store.
      this.tempGageCombo = new ChoiceBox(ProjectInfo.CHOICE_INPUT.getId());
      
      // Populating must come before syncing so that the stored gage name can be found among the
      // items.
      populateGageChoices();
      // Selects the model's gage, falling back to None when the name is empty or cannot be
      // selected.
      syncTempGage(true);

      //
      // We add a button to bring up a dialog to chose the data for us
      //

      this.tempGageButton = 
          new JButton(UiStrings.getString("DIALOG_GageChooser"));

      // Same square sizing as the grade curve button, but matched to the gage combo's heights.
      maxHeight = (int)this.tempGageCombo.getMaximumSize().getHeight();
      height = (int)this.tempGageCombo.getMinimumSize().getHeight();
      prefHeight = (int)this.tempGageCombo.getPreferredSize().getHeight();

      this.tempGageButton.setMaximumSize(new Dimension(maxHeight, maxHeight));
      this.tempGageButton.setMinimumSize(new Dimension(height, height));
      this.tempGageButton.setPreferredSize(new Dimension(prefHeight, prefHeight));

      height = (int)this.tempGageCombo.getSize().getHeight();
      this.tempGageButton.setSize(height,height);

      this.tempGageButton.setToolTipText(Messages.getString("HVR_TempGage_Chooser_TT"));
      // The command string must match the one actionPerformed checks to open the gage chooser.
      this.tempGageButton.setActionCommand("temperature_gage");
      this.tempGageButton.addActionListener(this);
      
      String tempAvgString = Messages.getString("HVR_TempAvg_L");
      // The average temperature label appends the value's unit label in parentheses, as the travel
      // labels do.
      tempAvgString += " (" + sedimentModel.getAverageTemperature().getLabel() + ")";
      this.tempAvgLabel = new JLabel(tempAvgString);
      this.tempAvgLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.tempAvgLabel.setToolTipText(Messages.getString("HVR_TempAvg_TT"));
      // An undefined average temperature gives an empty field.
      if(sedimentModel.getAverageTemperature().isDefined())
          this.tempAvgField = new DirectoryField(sedimentModel.getAverageTemperature().toString(), ProjectInfo.TEXT_INPUT.getId());
      else
          this.tempAvgField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
      
      // Bed width label with its unit label in parentheses; the field is empty when the value is
      // undefined.
      String bedWidthString = Messages.getString("HVR_BedWidth_L");
      bedWidthString += " (" + sedimentModel.getBedWidth().getLabel() + ")";
      this.bedWidthLabel = new JLabel(bedWidthString);
      this.bedWidthLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.bedWidthLabel.setToolTipText(Messages.getString("HVR_BedWidth_TT"));
      if(sedimentModel.getBedWidth().isDefined())
          this.bedWidthField = new DirectoryField(sedimentModel.getBedWidth().toString(), ProjectInfo.TEXT_INPUT.getId());
      else
          this.bedWidthField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
      
      // Bed depth label with its unit label in parentheses; the field is empty when the value is
      // undefined.
      String bedDepthString = Messages.getString("HVR_BedDepth_L");
      bedDepthString += " (" + sedimentModel.getBedDepth().getLabel() + ")";
      this.bedDepthLabel = new JLabel(bedDepthString);
      this.bedDepthLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.bedDepthLabel.setToolTipText(Messages.getString("HVR_BedDepth_TT"));
      if(sedimentModel.getBedDepth().isDefined())
          this.bedDepthField = new DirectoryField(sedimentModel.getBedDepth().toString(), ProjectInfo.TEXT_INPUT.getId());
      else
          this.bedDepthField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());
      
      // The active factor label has no unit suffix.
      this.activeFactorLabel = new JLabel(Messages.getString("HVR_ActiveFactor_L"));
      this.activeFactorLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.activeFactorLabel.setToolTipText(Messages.getString("HVR_ActiveFactor_TT"));
      if(sedimentModel.getActiveFactor().isDefined())
          this.activeFactorField = new DirectoryField(sedimentModel.getActiveFactor().toString(), ProjectInfo.TEXT_INPUT.getId());
      else
          this.activeFactorField = new DirectoryField("", ProjectInfo.TEXT_INPUT.getId());        
        
        // Create the layout
        TableLayout tableLayout =
            new TableLayout(22, 3,
                TableLayout.FILL, TableLayout.PREFERRED, 3, 0);
        // The table has 22 rows: 17 fixed rows plus at most five trailing rows, namely temperature
        // method, temperature average or gage, bed width, bed depth and active factor.
        tableLayout.setColumnFraction(0, 0.75);
        tableLayout.setColumnFraction(1, 0.5);
        tableLayout.setColumnFraction(2, 1.0);
        // Column 0 holds labels, column 1 fields and combos, column 2 chooser buttons or hidden
        // placeholders.
        tableLayout.setColumnSizing(0, TableLayout.MINIMUM);
        tableLayout.setColumnSizing(1, TableLayout.MAXIMUM);
        tableLayout.setColumnSizing(2, TableLayout.FILL);
        // Every one of the 22 rows is given the same PREFERRED sizing, whether or not
        // refreshLayout fills it.
        tableLayout.setRowSizing(0, TableLayout.PREFERRED);
        tableLayout.setRowSizing(1, TableLayout.PREFERRED);
        tableLayout.setRowSizing(2, TableLayout.PREFERRED);
        tableLayout.setRowSizing(3, TableLayout.PREFERRED);
        tableLayout.setRowSizing(4, TableLayout.PREFERRED);
        tableLayout.setRowSizing(5, TableLayout.PREFERRED);
        tableLayout.setRowSizing(6, TableLayout.PREFERRED);
        tableLayout.setRowSizing(7, TableLayout.PREFERRED);
        tableLayout.setRowSizing(8, TableLayout.PREFERRED);
        tableLayout.setRowSizing(9, TableLayout.PREFERRED);
        tableLayout.setRowSizing(10, TableLayout.PREFERRED);
        tableLayout.setRowSizing(11, TableLayout.PREFERRED);
        tableLayout.setRowSizing(12, TableLayout.PREFERRED);
        tableLayout.setRowSizing(13, TableLayout.PREFERRED);
        tableLayout.setRowSizing(14, TableLayout.PREFERRED);
        tableLayout.setRowSizing(15, TableLayout.PREFERRED);
        tableLayout.setRowSizing(16, TableLayout.PREFERRED);
        tableLayout.setRowSizing(17, TableLayout.PREFERRED);
        tableLayout.setRowSizing(18, TableLayout.PREFERRED);
        tableLayout.setRowSizing(19, TableLayout.PREFERRED);
        tableLayout.setRowSizing(20, TableLayout.PREFERRED);
        tableLayout.setRowSizing(21, TableLayout.PREFERRED);
        tableLayout.setMargins(12, 4, 4, 4);
        tableLayout.setHorizontalGap(1);
        tableLayout.setVerticalGap(4);
        
        // The same STRETCH alignment is set for column 0 of every row.
        tableLayout.setRowAlignment(0, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(1, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(2, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(3, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(4, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(5, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(6, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(7, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(8, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(9, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(10, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(11, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(12, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(13, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(14, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(15, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(16, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(17, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(18, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(19, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(20, 0, TableLayout.STRETCH);
        tableLayout.setRowAlignment(21, 0, TableLayout.STRETCH);

        tableLayout.setColumnAlignment(0, 0, TableLayout.STRETCH);
        tableLayout.setCellAlignment(0, 0, TableLayout.STRETCH);
        // Only the middle column, which holds the fields and combos, gets a nonzero weight.
        tableLayout.setColumnWeight(0, 0.0);
        tableLayout.setColumnWeight(1, 1.0);
        tableLayout.setColumnWeight(2, 0.0);
        
        // Components are added in row order, three per row, so the add order below decides where
        // each control appears.
        this.setLayout(tableLayout);
        // First row: the header label and component from the superclass, plus a hidden
        // placeholder.
        this.add(headerLabel);
        this.add(headerComponent);
        // A hidden button fills the third cell of rows without a chooser button, keeping exactly
        // three components per row; refreshLayout's fixed count of 51 depends on this.
        JButton dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        this.add(nameLabel);
        this.add(iconLabel);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        // Rows 3 to 14 hold the six size classes, each with a dispersion row followed by a travel
        // row.
        this.add(clayDispersionLabel);
        this.add(this.clayDispersionField);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        this.add(clayTravelLabel);
        this.add(this.clayTravelField);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        this.add(siltDispersionLabel);
        this.add(this.siltDispersionField);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        this.add(siltTravelLabel);
        this.add(this.siltTravelField);     
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);

        this.add(sandDispersionLabel);
        this.add(this.sandDispersionField);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        this.add(sandTravelLabel);
        this.add(this.sandTravelField);   
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        this.add(gravelDispersionLabel);
        this.add(this.gravelDispersionField);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        this.add(gravelTravelLabel);
        this.add(this.gravelTravelField);        
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        this.add(cobbleDispersionLabel);
        this.add(this.cobbleDispersionField);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        this.add(cobbleTravelLabel);
        this.add(this.cobbleTravelField);  
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        this.add(boulderDispersionLabel);
        this.add(this.boulderDispersionField);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        this.add(boulderTravelLabel);
        this.add(this.boulderTravelField);           
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        // The grade curve row is one of only two rows with a real button in the third column; the
        // other is the temperature gage row.
        this.add(gradeCurveLabel);
        this.add(this.gradeCurveCombo);
        this.add(this.gradeCurveButton);
        
        // The erosion and deposition rows end the fixed block: 17 rows times 3 columns makes 51
        // components.
        this.add(erosionLabel);
        this.add(this.erosionLimitCombo);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        this.add(depoLabel);
        this.add(this.depositionLimitCombo);
        dummy = new JButton();
        dummy.setVisible(false);
        this.add(dummy);
        
        // Appends the trailing rows right away, since the combos now hold their initial
        // selections.
        this.refreshLayout(true);
        // Runs last, so its enable rules override the enabling done earlier by
        // populateGradeCurves.
        this.updateEnabledState();
    }    
    
    //// Lays out the trailing controls according to which deposition limit
    //// and temperature method are selected.
    ////
    final void refreshLayout(boolean immediate)
    {
        // With immediate false the rebuild is only posted through a LayoutRefresher, and this
        // method changes no component directly.
        if(immediate)
        {
            // Once dispose has run, no component is removed or added.
            if(disposed)
                return;
            
            // Remove every component that follows the fixed rows.
            final int fixedCount = 51;
            {
                // The loop removes the component at index 51 once for every component beyond the
                // fixed block; for example 66 components lead to 15 removals and leave 51.
                int componentCount = this.getComponentCount();
                if(componentCount > fixedCount)
                    for(int i = componentCount; i > fixedCount; --i)
                        this.remove(fixedCount);
            }

            String s;
            // The deposition combo must have a selection; its model starts with None selected.
            String depoLim = (String)this.depositionLimitCombo.getSelectedItem();

            // The temperature rows are shown only for the effective depth deposition limit; with
            // None only the three bed rows are appended, 60 components in all.
            if(depoLim.compareTo(Messages.getString("HVR_DepositionLimit_EffDepth")) == 0)
            {
                
                // The temperature method row comes first, padded with a hidden placeholder.
                this.add(this.tempMethodLabel);
                this.add(this.tempMethodCombo);            
          
                JButton dummy = new JButton();
                dummy.setVisible(false);
                this.add(dummy);

                // Shows the row for the chosen temperature method; text matching neither message
                // adds no second temperature row.
                s = (String)this.tempMethodCombo.getSelectedItem();      
                // The Average method shows the average temperature field with a hidden placeholder
                // in the third column.
                if(s.compareTo(Messages.getString("HVR_TempMethod_Average")) == 0)
                {
                    this.add(this.tempAvgLabel);
                    this.add(this.tempAvgField);
                    dummy = new JButton();
                    dummy.setVisible(false);
                    this.add(dummy);
                }
                else if (s.compareTo(Messages.getString("HVR_TempMethod_Gage")) == 0)
                {
                    // The Gage method shows the gage combo with its chooser button in the third
                    // column.
                    this.add(this.tempGageLabel);
                    this.add(this.tempGageCombo);
                    this.add(this.tempGageButton);
                }
            }
            // The three bed rows are appended in every case, giving 66 components when both
            // temperature rows are present.
            this.add(this.bedWidthLabel);
            this.add(this.bedWidthField);       
            JButton dummy = new JButton();
            dummy.setVisible(false);
            this.add(dummy);
            
            this.add(this.bedDepthLabel);
            this.add(this.bedDepthField);       
            dummy = new JButton();
            dummy.setVisible(false);
            this.add(dummy);
            
            this.add(this.activeFactorLabel);
            this.add(this.activeFactorField);
            dummy = new JButton();
            dummy.setVisible(false);
            this.add(dummy);
        
            // After the component list changes, revalidate and repaint are needed for the new rows
            // to be laid out and drawn.
            revalidate();
            repaint();
        }
        else
            SwingUtilities.invokeLater(new LayoutRefresher(this));     
    }
    
    /***************************************************************************
     * Schedules a layout update on the event dispatch thread.
     **************************************************************************/
    final void refreshLater()
    {
        // Posts a DelayedLayoutRefresher to the event dispatch thread; the layout itself does not
        // change inside this call.
        SwingUtilities.invokeLater(new DelayedLayoutRefresher(this));
    }
    
    private void populateGageChoices()
    {
        // Does nothing if the gage combo has not been created yet.
        if (this.tempGageCombo != null)
        {
            // Collects the names of all temperature gage records currently in the data store.
            Iterator gages = DataStore.getRecords(DataContainer.TEMPERATURE_GAGE).iterator();
            
            Vector gageVector = new Vector();
            while (gages.hasNext())
            {
                DataRecord gageRecord = (DataRecord) gages.next();
                gageVector.add(gageRecord.getName());
            }
            
            // Create a vector of strings for the combo box selections
            //
            Collections.sort(gageVector, StringComparators.getComparator());
            
            // Add the None item at the top
            //
            gageVector.add(0, Messages.getString("HVR_TempGage_None"));
            
            // Create the model given the strings
            //
            DefaultComboBoxModel model = new DefaultComboBoxModel(gageVector);
            
            // Finally set the model
            //
            this.tempGageCombo.setModel(model);
        }
    }
    
    //// Selects the model's temperature gage in tempGageCombo, now or later
    //// on the event dispatch thread.
    ////
    final void syncTempGage(boolean force)
    {
        // With force true the combo is set now on the calling thread; otherwise the current gage
        // name is read now and applied later.
        if (force)
        {
            // The gage name is stored as plain text, and an empty or null name means no gage.
            String value = sedimentModel.getTemperatureGage();

            // A null or empty name selects the None entry and records it as the combo's original
            // item as well.
            if (value == null || value.length() <= 0)
            {
                this.tempGageCombo.setSelectedItem(Messages.getString("HVR_TempGage_None"));
                this.tempGageCombo.setOriginalItem(Messages.getString("HVR_TempGage_None"));
            }
            else
            {
                // The selected item and the original item are both set to the stored name.
                this.tempGageCombo.setSelectedItem(value);
                this.tempGageCombo.setOriginalItem(value);
                // If the combo reports no selection after that, None is selected instead.
                if (this.tempGageCombo.getSelectedItem() == null)
                {
                    this.tempGageCombo.setSelectedItem(Messages.getString("HVR_TempGage_None"));
                    this.tempGageCombo.setOriginalItem(Messages.getString("HVR_TempGage_None"));
                }
            }
        }
        else
        {
            // The name is read at call time, so the later update shows the model state as of this
            // call.
            final String gageName = sedimentModel.getTemperatureGage();
            SwingUtilities.invokeLater(new TempGageUpdater(this, gageName));
        }
    }
    
    @Override
	public void updateEnabledState()
    {
        // Shared variable for the grade curve and then the gage combo models, each checked for
        // more than the None entry.
        ComboBoxModel model = null;
        // The reach's editable flag decides everything; when it is false, every control of this
        // panel is disabled.
        if(reach.isEditable())
        {
            this.clayDispersionField.setEnabled(true);
            this.clayTravelField.setEnabled(true);
            
            this.siltDispersionField.setEnabled(true);
            this.siltTravelField.setEnabled(true);
            
            this.sandDispersionField.setEnabled(true);
            this.sandTravelField.setEnabled(true);

            this.gravelDispersionField.setEnabled(true);
            this.gravelTravelField.setEnabled(true);            
            
            this.cobbleDispersionField.setEnabled(true);
            this.cobbleTravelField.setEnabled(true);  
            
            this.boulderDispersionField.setEnabled(true);
            this.boulderTravelField.setEnabled(true);             
            
            model = this.gradeCurveCombo.getModel();
            
            // A size of 1 means only None is listed, so the combo and its chooser are disabled
            // even for an editable reach.
            if(model.getSize() > 1)
            {
                this.gradeCurveCombo.setEnabled(true);
                this.gradeCurveButton.setEnabled(true);                
            }
            else
            {
                this.gradeCurveCombo.setEnabled(false);
                this.gradeCurveButton.setEnabled(false);                
            }
            
            // The limit and method combos are enabled regardless of their content.
            this.erosionLimitCombo.setEnabled(true);
            this.depositionLimitCombo.setEnabled(true);

            this.tempMethodCombo.setEnabled(true);
      
            model = this.tempGageCombo.getModel();
      
            // Same rule as the grade curve: the gage combo and button are enabled only when at
            // least one gage follows None.
            if(model.getSize() > 1)
            {
                this.tempGageCombo.setEnabled(true);
                this.tempGageButton.setEnabled(true);
            }
            else
            {
                this.tempGageCombo.setEnabled(false);
                this.tempGageButton.setEnabled(false);
            }
      
            // Numeric fields are enabled even while refreshLayout has them out of the panel, so
            // they are ready whenever they are shown again.
            this.tempAvgField.setEnabled(true);
            this.bedWidthField.setEnabled(true);
            this.bedDepthField.setEnabled(true);
            this.activeFactorField.setEnabled(true);
        }
        else
        {
            // The read-only branch disables the same set of controls, including those not
            // currently laid out.
            this.clayDispersionField.setEnabled(false);
            this.clayTravelField.setEnabled(false);
            
            this.siltDispersionField.setEnabled(false);
            this.siltTravelField.setEnabled(false);
            
            this.sandDispersionField.setEnabled(false);
            this.sandTravelField.setEnabled(false);

            this.gravelDispersionField.setEnabled(false);
            this.gravelTravelField.setEnabled(false);            
            
            this.cobbleDispersionField.setEnabled(false);
            this.cobbleTravelField.setEnabled(false);  
            
            this.boulderDispersionField.setEnabled(false);
            this.boulderTravelField.setEnabled(false); 
            
            // Here the grade curve and gage controls are disabled without looking at their item
            // counts.
            this.gradeCurveCombo.setEnabled(false);
            this.gradeCurveButton.setEnabled(false);

            this.erosionLimitCombo.setEnabled(false);
            this.depositionLimitCombo.setEnabled(false);

            this.tempMethodCombo.setEnabled(false);
            this.tempGageCombo.setEnabled(false);            
            this.tempGageButton.setEnabled(false);
            this.tempAvgField.setEnabled(false);     
            this.bedWidthField.setEnabled(false);
            this.bedDepthField.setEnabled(false);
            this.activeFactorField.setEnabled(false);
        }
    }    
    
    //// Selects the model's temperature method in tempMethodCombo, now or
    //// later on the event dispatch thread.
    ////
    final void syncTempMethod(boolean force)
    {
      // With force true the selection is set now; otherwise the model's flag is read now and a
      // TempMethodUpdater is posted with it.
      if(force)
      {
        // The model's boolean flag maps to Gage when true and to Average when false; no other item
        // can be chosen here.
        if(sedimentModel.isTemperatureFromGage())
        {
            this.tempMethodCombo.setSelectedItem(Messages.getString("HVR_TempMethod_Gage"));
            this.tempMethodCombo.setOriginalItem(Messages.getString("HVR_TempMethod_Gage"));
        }
        else
        {
            this.tempMethodCombo.setSelectedItem(Messages.getString("HVR_TempMethod_Average"));
            this.tempMethodCombo.setOriginalItem(Messages.getString("HVR_TempMethod_Average"));
        }
      }
      else
      {
          // The flag is captured at call time, so the posted update shows the state as of this
          // call.
          final boolean val = sedimentModel.isTemperatureFromGage();
          SwingUtilities.invokeLater(new TempMethodUpdater(this, val)); 
      }
    }
        
    //// Selects the model's erosion limit method in erosionLimitCombo, now or
    //// later on the event dispatch thread.
    ////
    final void syncErosionLimit(boolean force)
    {
      if(force)
      {
        // Only two methods are mapped: CHARACTERISTIC_LENGTH to the LD ratio item and NONE to the
        // None item; any other method leaves the selection unchanged.
        ErosionLimitMethod value = sedimentModel.getErosionLimit().getMethod();
                
        if(value.equals(ErosionLimitMethod.CHARACTERISTIC_LENGTH))
        {
            this.erosionLimitCombo.setSelectedItem(Messages.getString("HVR_ErosionLimit_LDRatio"));
            this.erosionLimitCombo.setOriginalItem(Messages.getString("HVR_ErosionLimit_LDRatio"));
        }
        else if(value.equals(ErosionLimitMethod.NONE))
        {
            this.erosionLimitCombo.setSelectedItem(Messages.getString("HVR_ErosionLimit_None"));
            this.erosionLimitCombo.setOriginalItem(Messages.getString("HVR_ErosionLimit_None"));
        }
      }
      else
      {
          // The method is read now and handed to an ErosionLimitUpdater on the event dispatch
          // thread.
          final ErosionLimitMethod val = sedimentModel.getErosionLimit().getMethod();
          SwingUtilities.invokeLater(new ErosionLimitUpdater(this, val));
      }
    }
    
    //// Selects the model's deposition limit method in depositionLimitCombo,
    //// now or later on the event dispatch thread.
    ////
    final void syncDepositionLimit(boolean force)
    {
      if(force)
      {
          
        // FALL_VELOCITY maps to the effective depth item, the same item that makes refreshLayout
        // show the temperature rows.
        DepositionLimitMethod value = sedimentModel.getDepositionLimit().getMethod();
        
        // Selecting the item in code can fire the combo's action listener once it is attached, so
        // a refresh may also rebuild the trailing rows.
        if(value.equals(DepositionLimitMethod.FALL_VELOCITY))
        {
            this.depositionLimitCombo.setSelectedItem(Messages.getString("HVR_DepositionLimit_EffDepth"));
            this.depositionLimitCombo.setOriginalItem(Messages.getString("HVR_DepositionLimit_EffDepth"));
        }
        else if(value.equals(DepositionLimitMethod.NONE))
        {
            this.depositionLimitCombo.setSelectedItem(Messages.getString("HVR_DepositionLimit_None"));
            this.depositionLimitCombo.setOriginalItem(Messages.getString("HVR_DepositionLimit_None"));
        }
      }
      else
      {
          // The method is read now and handed to a DepositionLimitUpdater on the event dispatch
          // thread.
          final DepositionLimitMethod val = sedimentModel.getDepositionLimit().getMethod();
          SwingUtilities.invokeLater(new DepositionLimitUpdater(this, val));         
      }
    }
    
    //// Call to set up the display of the tempAvgField.
    ////
    final void updateTempAvgField()
    {
        // The display string is built on the calling thread; an undefined value becomes the empty
        // string.
        final String val;
        if(sedimentModel.getAverageTemperature().isDefined())
            val = sedimentModel.getAverageTemperature().toString();
        else
            val = "";
        // The text is not set here; a TempAvgUpdater posted to the event dispatch thread receives
        // it.
        SwingUtilities.invokeLater(new TempAvgUpdater(this, val));   
    }
    
    //// Call to set up the display of the bed width field.
    ////
    final void updateBedWidthField()
    {
        final String val;
        // Same rule as the temperature field: empty text when the bed width is undefined,
        // otherwise its string form, posted through a BedWidthUpdater.
        if(sedimentModel.getBedWidth().isDefined())
            val = sedimentModel.getBedWidth().toString();
        else
            val = "";
        SwingUtilities.invokeLater(new BedWidthUpdater(this, val));
    }
    
    //// Call to set up the display of the bed depth field.
    ////
    final void updateBedDepthField()
    {
        final String val;
        // Empty text for an undefined bed depth, posted through a BedDepthUpdater.
        if(sedimentModel.getBedDepth().isDefined())
            val = sedimentModel.getBedDepth().toString();
        else
            val = "";
        SwingUtilities.invokeLater(new BedDepthUpdater(this, val));
    }
    
    //// Call to set up the display of the active depth factor field.
    ////
    final void updateActiveFactorField()
    {
        final String val;
        // Empty text for an undefined active factor, posted through an ActiveFactorUpdater.
        if(sedimentModel.getActiveFactor().isDefined())
            val = sedimentModel.getActiveFactor().toString();
        else
            val = "";
        SwingUtilities.invokeLater(new ActiveFactorUpdater(this, val));
    }
    
    /**
     * Each of the twelve layer update methods reads one layer value at a fixed index, turns it
     * into display text, and posts it through its own updater.
     */
    final void updateClayDispersionField()
    {
        // The layers object is fetched afresh from the model on each call rather than kept in a
        // field.
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        // Index 0 is the clay layer, matching the field built in initComponents.
        if(layers.getDispersion(0).isDefined())
            val = layers.getDispersion(0).toString();
        else
            val = "";
        
        // The posted ClayDispersionUpdater receives the text computed on this thread.
        SwingUtilities.invokeLater(new ClayDispersionUpdater(this, val));
    }
    
    /**
     * Clay travel, index 0, posted through a ClayTravelUpdater.
     */
    final void updateClayTravelField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getTravel(0).isDefined())
            val = layers.getTravel(0).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new ClayTravelUpdater(this, val));
    }
    
    /**
     * Silt uses index 1 for both dispersion and travel.
     */
    final void updateSiltDispersionField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getDispersion(1).isDefined())
            val = layers.getDispersion(1).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new SiltDispersionUpdater(this, val));
    }
    
    final void updateSiltTravelField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getTravel(1).isDefined())
            val = layers.getTravel(1).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new SiltTravelUpdater(this, val));
    }

    /**
     * Sand uses index 2.
     */
    final void updateSandDispersionField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getDispersion(2).isDefined())
            val = layers.getDispersion(2).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new SandDispersionUpdater(this, val));
    }
    
    final void updateSandTravelField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getTravel(2).isDefined())
            val = layers.getTravel(2).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new SandTravelUpdater(this, val));
    }    

    /**
     * Gravel uses index 3.
     */
    final void updateGravelDispersionField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getDispersion(3).isDefined())
            val = layers.getDispersion(3).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new GravelDispersionUpdater(this, val));
    }
    
    final void updateGravelTravelField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getTravel(3).isDefined())
            val = layers.getTravel(3).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new GravelTravelUpdater(this, val));
    }    
 
    /**
     * Cobble uses index 4.
     */
    final void updateCobbleDispersionField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getDispersion(4).isDefined())
            val = layers.getDispersion(4).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new CobbleDispersionUpdater(this, val));
    }
    
    final void updateCobbleTravelField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getTravel(4).isDefined())
            val = layers.getTravel(4).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new CobbleTravelUpdater(this, val));
    }     
    
    /**
     * Boulder uses index 5.
     */
    final void updateBoulderDispersionField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getDispersion(5).isDefined())
            val = layers.getDispersion(5).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new BoulderDispersionUpdater(this, val));
    }
    
    final void updateBoulderTravelField()
    {
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        final String val;
        
        if(layers.getTravel(5).isDefined())
            val = layers.getTravel(5).toString();
        else
            val = "";
        
        SwingUtilities.invokeLater(new BoulderTravelUpdater(this, val));
    }        
    
    @Override
	public void refresh()
    {
        // Every call reads the model now and posts one Runnable, so the controls change only
        // later, in this call order, on the event dispatch thread.
        this.updateClayDispersionField();
        this.updateClayTravelField();
        this.updateSiltDispersionField();
        this.updateSiltTravelField();
        this.updateSandDispersionField();
        this.updateSandTravelField();
        this.updateGravelDispersionField();
        this.updateGravelTravelField();
        this.updateCobbleDispersionField();
        this.updateCobbleTravelField();
        this.updateBoulderDispersionField();
        this.updateBoulderTravelField();
        // The sync calls pass false so they post updaters rather than setting the combos on the
        // calling thread.
        this.syncGradeCurve(false);
        this.syncErosionLimit(false);
        this.syncDepositionLimit(false);
        this.syncTempMethod(false);
        this.syncTempGage(false);
        this.updateTempAvgField();
        this.updateBedWidthField();
        this.updateBedDepthField();
        // refresh neither repopulates the gage and grade curve combos nor rebuilds the layout;
        // those lists keep their items from construction.
        this.updateActiveFactorField();        
    }
    
    /***************************************************************************
     * This method populates the grade curve choicebox with the data from
     * the program library.
     **************************************************************************/
    protected void populateGradeCurves()
    {
        // A NullPointerException anywhere in this block is caught and ignored, leaving the combo
        // with whatever model it had before.
        try
        {
            // Populate Grade Curve combo box
            List gradeCurves =
                DataStore.getPairedDataManager().getTables(PairedDataType.GRADE_CURVE);
            
            // The grade curve tables are listed from the data store's paired data manager.
            int gcSize = gradeCurves.size();
            // The vector is presized to the table count; one more slot is used when None is
            // inserted.
            Vector gcVector = new Vector(gcSize);
            for(int i=0; i < gcSize; i++)
            {
                PairedDataTable table =
                    (PairedDataTable)gradeCurves.get(i);
                // Only the table names go into the combo, and applyChanges stores the selected
                // name back in the model.
                gcVector.add(table.getName());
            }
            
            // Create a vector of strings for the combo box selections
            //
            Collections.sort(gcVector, StringComparators.getComparator());
            
            // Add the None item at the top
            //
            gcVector.add(0, Messages.getString("HFD_InitGradeCurve_None"));
            
            // Create the model given the strings
            //
            DefaultComboBoxModel model = new DefaultComboBoxModel(gcVector);
            
            // Finally set the model
            //
            this.gradeCurveCombo.setModel(model);
            
            // With fewer than two items only None is present, so the combo and its chooser button
            // are disabled.
            if(this.gradeCurveCombo.getModel().getSize() < 2)
            {
                this.gradeCurveCombo.setEnabled(false);
                this.gradeCurveButton.setEnabled(false);
            }
            else
            {
                this.gradeCurveCombo.setEnabled(true);
                this.gradeCurveButton.setEnabled(true);
            }
        }
        catch(NullPointerException npe){}
    }
    
    /***************************************************************************
     * Selects the model's initial grade curve in gradeCurveCombo, now or
     * later on the event dispatch thread.
     **************************************************************************/
    protected void syncGradeCurve(boolean force)
    {
        // With force true the curve name is selected now; otherwise it is read now and a
        // GradeCurveUpdater is posted with it.
        if(force)
        {
		  // The grade curve is identified by name; an empty name means no curve.
		  String value = sedimentModel.getGradeCurve().getName();
      
          // A null or empty name selects None and records it as the original item.
          if(value == null || value.length() <= 0)
          {
              this.gradeCurveCombo.setSelectedItem(Messages.getString("HFD_InitGradeCurve_None"));
              this.gradeCurveCombo.setOriginalItem(Messages.getString("HFD_InitGradeCurve_None"));          
          }
          else
          {
              // A stored name that the combo cannot select is caught by the check below.
              this.gradeCurveCombo.setSelectedItem(value);
              this.gradeCurveCombo.setOriginalItem(value);
              // Falls back to None when the combo reports no selection after the name was set.
              if(this.gradeCurveCombo.getSelectedItem() == null)
              {
                  this.gradeCurveCombo.setSelectedItem(Messages.getString("HFD_InitGradeCurve_None"));
                  this.gradeCurveCombo.setOriginalItem(Messages.getString("HFD_InitGradeCurve_None"));                                
              }
          }
        }
        else
        {
            // The name is captured now, so the posted update reflects the model at this moment.
            final String curveName = sedimentModel.getGradeCurve().getName();
            
            SwingUtilities.invokeLater(new GradeCurveUpdater(this, curveName));            
        }
    }
    
    /**************************************************************************
     *  Commit the changes from the UI to the basin model and then return
     *  true if every entered value was accepted
     **************************************************************************/
    @Override
	public boolean applyChanges()
    {
        // Starts true and becomes false if any text setter returns a nonzero code; the combo-based
        // settings return no code.
        boolean result = true;
        ////// Remove the listeners
        ////
        if (this.sedimentEditor != null)
        {
            // The three model editors are detached before the writes below and new ones are built
            // afterwards; dataEditor stays attached throughout.
            this.sedimentEditor.detach();
            this.sedimentEditor = null;
        }
        
        if (this.layerEditor != null)
        {
            this.layerEditor.detach();
            this.layerEditor = null;
        }

        if (this.gradeCurveEditor != null)
        {
            this.gradeCurveEditor.detach();
            this.gradeCurveEditor = null; 
        }
        
        // value is reused for each combo's selected text in turn.
        String value = null;
        String gageName = null;
        
        // Each setter returns an int, and a nonzero value marks that field's text as not accepted;
        // all are checked together at the end.
        int clayDispersionReturn = 0;
        int clayTravelReturn = 0;
        int siltDispersionReturn = 0;
        int siltTravelReturn = 0;
        int sandDispersionReturn = 0;
        int sandTravelReturn = 0;
        int gravelDispersionReturn = 0;
        int gravelTravelReturn = 0;
        int cobbleDispersionReturn = 0;
        int cobbleTravelReturn = 0;
        int boulderDispersionReturn = 0;
        int boulderTravelReturn = 0;
        
        // Layer values are written first, one setter call per field, using the same indexes as
        // initComponents.
        SedimentLayers layers = (SedimentLayers)this.sedimentModel.getLayers();
        
        // The raw field text is handed to the model, which parses it; an empty field is passed
        // through as an empty string.
        clayDispersionReturn = 
            layers.setDispersion(0, this.clayDispersionField.getText());
        
        clayTravelReturn =
            layers.setTravel(0, this.clayTravelField.getText());
        
        siltDispersionReturn = 
            layers.setDispersion(1, this.siltDispersionField.getText());
        
        siltTravelReturn =
            layers.setTravel(1, this.siltTravelField.getText());
        
        sandDispersionReturn = 
            layers.setDispersion(2, this.sandDispersionField.getText());
        
        sandTravelReturn =
            layers.setTravel(2, this.sandTravelField.getText());
        
        gravelDispersionReturn =
            layers.setDispersion(3, this.gravelDispersionField.getText());
        
        gravelTravelReturn =
            layers.setTravel(3, this.gravelTravelField.getText());
        
        cobbleDispersionReturn =
            layers.setDispersion(4, this.cobbleDispersionField.getText());
        
        cobbleTravelReturn =
            layers.setTravel(4, this.cobbleTravelField.getText());
        
        boulderDispersionReturn =
            layers.setDispersion(5, this.boulderDispersionField.getText());
        
        boulderTravelReturn =
            layers.setTravel(5, this.boulderTravelField.getText());
        
        // None is stored as an empty name, which syncGradeCurve maps back to the None item.
        value = (String)this.gradeCurveCombo.getSelectedItem();
        if(value.compareTo(Messages.getString("HFD_InitGradeCurve_None")) == 0)
        {
            this.sedimentModel.getGradeCurve().setName("");
        }
        else
        {
           this.sedimentModel.getGradeCurve().setName(value);
        }
        
        // Text matching neither item leaves the model's erosion method unchanged.
        value = (String)this.erosionLimitCombo.getSelectedItem();
        if(value.compareTo(Messages.getString("HVR_ErosionLimit_None")) == 0)
        {
            this.sedimentModel.setErosionLimit(ErosionLimitMethod.NONE);
        }
        else if(value.compareTo(Messages.getString("HVR_ErosionLimit_LDRatio")) == 0)
        {
            this.sedimentModel.setErosionLimit(
                                  ErosionLimitMethod.CHARACTERISTIC_LENGTH);
        }
        
        // Effective depth is stored as FALL_VELOCITY, the inverse of the mapping in
        // syncDepositionLimit.
        value = (String)this.depositionLimitCombo.getSelectedItem();
        if(value.compareTo(Messages.getString("HVR_DepositionLimit_None")) == 0)
        {
            this.sedimentModel.setDepositionLimit(
                                  DepositionLimitMethod.NONE);
        }
        else if(value.compareTo(Messages.getString("HVR_DepositionLimit_EffDepth")) == 0)
        {
            this.sedimentModel.setDepositionLimit(
                                  DepositionLimitMethod.FALL_VELOCITY);
        }
        
        int bedDepthReturn;
        int bedWidthReturn;
        int activeFactorReturn;
        // Defaults to 0 so that the gage method, which never sets an average, does not fail the
        // result.
        int tempAvgReturn = 0;
         
        // The bed values are written whether or not their rows are currently laid out.
        bedDepthReturn = this.sedimentModel.setBedDepth(this.bedDepthField.getText());
        bedWidthReturn = this.sedimentModel.setBedWidth(this.bedWidthField.getText());
        activeFactorReturn = this.sedimentModel.setActiveFactor(this.activeFactorField.getText());
        
        // Only one temperature branch runs: Average writes the field value and leaves the stored
        // gage name untouched, while Gage writes the gage name and leaves the stored average
        // untouched.
        value = (String)this.tempMethodCombo.getSelectedItem();
        if(value.compareTo(Messages.getString("HVR_TempMethod_Average")) == 0)
        {
            // The flag is set before the value, and the flag is changed even if the average text
            // is rejected.
            this.sedimentModel.setTemperatureFromGage(false);
            tempAvgReturn = this.sedimentModel.setAverageTemperature(this.tempAvgField.getText());
        }
        else if(value.compareTo(Messages.getString("HVR_TempMethod_Gage")) == 0)
        {
            this.sedimentModel.setTemperatureFromGage(true);
            // The gage combo must have a selection; None is at index 0 and selected by default.
            gageName = (String)this.tempGageCombo.getSelectedItem();
            // None is stored as an empty gage name, which syncTempGage maps back to the None item.
            if(gageName.compareTo(Messages.getString("HVR_TempGage_None")) == 0)
            {
                this.sedimentModel.setTemperatureGage("");
            }
            else
            {
                this.sedimentModel.setTemperatureGage(gageName);
            }              
        }
        
        ////// Reset the listeners
        ////
        this.sedimentEditor =
            new SedimentModelListener(this, this, this.sedimentModel);

        // New layer and grade curve editors are built from the model's current layers and grade
        // curve objects.
        this.layerEditor =
            new SedimentLayersListener(this, this, (SedimentLayers)this.sedimentModel.getLayers());
        
        this.gradeCurveEditor =
            new GradeCurveListener(this, this, sedimentModel.getGradeCurve());
        
        // The checks are split into three groups, but any single nonzero code sets the result to
        // false.
        if( bedDepthReturn != 0  ||
            bedWidthReturn != 0  ||
            activeFactorReturn != 0 ||
            tempAvgReturn != 0 )
        {
            result = false;
        }
        
        // Clay, silt and sand codes, for layer indexes 0 to 2.
        if( clayDispersionReturn != 0 ||
            clayTravelReturn != 0 ||
            siltDispersionReturn != 0 ||
            siltTravelReturn != 0 ||
            sandDispersionReturn != 0 ||
            sandTravelReturn != 0 )
        {
            result = false;
        }

        // Gravel, cobble and boulder codes, for layer indexes 3 to 5.
        if( gravelDispersionReturn != 0 ||
            gravelTravelReturn != 0 ||
            cobbleDispersionReturn != 0 ||
            cobbleTravelReturn != 0 ||
            boulderDispersionReturn != 0 ||
            boulderTravelReturn != 0 )
        {
            result = false;
        }
        
        // Even when false is returned, every accepted value and every combo choice has already
        // been written to the model.
        return result;
    }   
    
    /***************************************************************************
     * Handles the combo box changes and the temperature gage and grade curve
     * chooser buttons.
     **************************************************************************/
    @Override
	public void actionPerformed(ActionEvent e)
    {
        // Commands are matched as exact strings set with setActionCommand in initComponents; any
        // other command is ignored.
        String command = e.getActionCommand();
        
        // check to see what do do when a different deposition
        // limit method is selected
        if (command.compareTo("deposition_limit") == 0)
        {
            // Deposition limit changes may add or remove the temperature rows, so the trailing
            // rows are rebuilt at once.
            this.refreshLayout(true);
        }
        else if(command.compareTo("temperature_method") == 0)
        {
            // Changing the temperature method swaps the average field row and the gage row.
            this.refreshLayout(true);
        }
        else if (command.compareTo("temperature_gage") == 0)
        {
          // Maps each gage name to its description for the chooser, sorted by the same comparator
          // as the combo.
          TreeMap gages = new TreeMap(StringComparators.getComparator());
          // Starting at index 1 skips the None entry, which has no data record.
          for (int index = 1; index < this.tempGageCombo.getModel().getSize(); index++)
          {
            DataRecord gageRecord =
                DataStore.getRecord((String)this.tempGageCombo.getModel().getElementAt(index),
                    DataContainer.TEMPERATURE_GAGE);
            // Each combo item is looked up again as a temperature gage record to get its
            // description.
            gages.put(gageRecord.getName(), gageRecord.getDescription());
          }

          DataChooserDialog chooser = null;
          // The dialog's owner frame is found from the component four levels above this panel.
          Component parent = this.getParent().getParent().getParent().getParent();
          // Inside the configuration tree the application's main frame owns the dialog.
          if (parent instanceof ConfigTreePanel)
          {
            // Panel is shown in the tree
            //
            chooser = new DataChooserDialog(Hms.hmsFrame(),
                DataChooserDialog.GAGE_MODE, this.tempGageCombo, gages);
          }
          else if (parent instanceof JPanel)
          {
            // Panel is shown inside another container; use its frame
            //
            Frame frame =
                (Frame) ((JPanel)parent).getParent().getParent().getParent();

            // Otherwise the component three levels above that ancestor panel is cast to Frame and
            // used as the owner; a chooser is only shown for these two cases.
            chooser = new DataChooserDialog(frame,
                DataChooserDialog.GAGE_MODE, this.tempGageCombo, gages);
          }
          // The chooser is given the combo itself as well as the name map; if no owner case
          // matched, nothing is shown.
          if (chooser != null)
              chooser.showDialog();
        }
        else if (command.compareTo("init_grade_curve_browse") == 0)
        {
            // Maps grade curve names to descriptions for the paired data chooser, in comparator
            // order.
            TreeMap gradeCurves =
                new TreeMap(StringComparators.getComparator());
            // Index 1 onward skips None, which names no table.
            for (int index = 1; index < this.gradeCurveCombo.getModel().getSize(); index++)
            {
                PairedDataTable table =
                    DataStore.getPairedDataTable((String)this.gradeCurveCombo.getModel().getElementAt(index),
                        PairedDataType.GRADE_CURVE);
                // Each name is looked up as a grade curve paired data table to obtain its
                // description.
                gradeCurves.put(table.getName(), table.getDescription());
            }
            
            PairedDataChooserDialog chooser = null;
            // The same four-level ancestor search as the gage chooser picks the owning frame.
            Component parent = this.getParent().getParent().getParent().getParent();
            // The tree case uses the main frame, and the chooser is built in paired data mode for
            // grade curves.
            if (parent instanceof ConfigTreePanel)
            {
                // Panel is shown in the tree
                //
                chooser = new PairedDataChooserDialog(Hms.hmsFrame(),
                    DataChooserDialog.PAIRED_DATA_MODE, this.gradeCurveCombo, gradeCurves,
                    PairedDataType.GRADE_CURVE);
            }
            else if (parent instanceof JPanel)
            {
                // Panel is shown inside another container; use its frame
                //
                Frame frame =
                    (Frame) ((JPanel)parent).getParent().getParent().getParent();
                
                // The nested case uses the frame found three levels above the ancestor panel.
                chooser = new PairedDataChooserDialog(frame,
                    DataChooserDialog.PAIRED_DATA_MODE, this.gradeCurveCombo, gradeCurves,
                    PairedDataType.GRADE_CURVE);
            }
            
            // No dialog opens when the ancestor was neither a ConfigTreePanel nor a JPanel.
            if(chooser != null)
                chooser.showDialog();
        }
    }
    
}
