/*
 * Shows and edits a source element's area and flow method in a Swing panel, placing them under the
 * shared name, description, basin and modification fields in a six-row, three-column table. The
 * constructor builds the widgets, and the flow-method box maps localized names to SourceFlowMethod
 * values in both directions. Choosing an entry applies the method at once, asking first when the
 * data store holds unsaved changes. validateFields drops the change tracker, checks the area,
 * applies the flow method and then makes a new tracker, while reset queues area and selection
 * refreshes on the Swing event thread.
 */
package hms.gui.elementsource;

import hms.Messages;
import hms.model.basin.Source;
import hms.model.basin.BasinElement;
import hms.model.basin.ElementDialog;
import hms.model.basin.RevertibleElement;
import hms.model.basin.SourceFlowMethod;
import hms.model.data.DataStore;
import hms.model.data.ProjectInfo;
import hms.model.data.StringComparators;
import hms.gui.controls.ChoiceBox;
import hms.gui.controls.DirectoryField;
import hms.gui.controls.TableLayout;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Class displays element properties for source elements.
 */
public class SourceElementPanel extends BaseElementPanel {
    /**
     * Holds the area as text; it starts empty when the element's area is undefined and is only
     * checked in validateFields.
     */
    protected DirectoryField areaField;
    /**
     * Its items are localized display names, so selectFlowMethod and applyFlowMethod match them to
     * SourceFlowMethod values by string comparison.
     */
    protected ChoiceBox flowMethodBox;
    /**
     * Runs after the superclass constructor, so it uses the element stored there; a non-Source
     * element fails this cast with ClassCastException.
     */
    private ChangeTracker changeTracker = new ChangeTracker(this, this,
            (Source)element);

    /**
     * Class constructor.
     * @param el basin element represented by this panel
     * @param dialog the basin element dialog that owns this panel
     */
    public SourceElementPanel(BasinElement el, ElementDialog dialog)
    {
        super(el, dialog);

        // build layout
        buildLayout();
    }

    /**
     * Disposes all resources owned by this panel.
     * Needs to be called when this object is no longer used.
     */
    @Override
    public void dispose() {
        super.dispose();

        // dispose children
        if (changeTracker != null) {
            // The null check lets dispose run more than once, and also after validateFields has
            // dropped the tracker.
            changeTracker.dispose();
            changeTracker = null;
        }

        // free memory
        disposed = true;
    }

    /**
     * Builds a layout that displays labels and values for source element.
     */
    public void buildLayout() {
        super.setLoading(false);

        // create widgets

        // Area
        String str = Messages.getString("ElementSource_Area_L").
                concat(" (" + element.getArea().getLabel() + ")");
        JLabel areaLabel = new JLabel(str);
        areaLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        areaLabel.setToolTipText(Messages.getString("ElementSource_Area_TT"));
        // An undefined area shows an empty field instead of the area's toString text.
        if (element.getArea().isDefined())
            areaField = new DirectoryField(
                    element.getArea().toString(), ProjectInfo.AREA.getId());
        else areaField = new DirectoryField(
                "", ProjectInfo.AREA.getId());
        // This hidden button fills the third column, so the area row has three cells like every
        // other row.
        JButton areaInfoBtn = new JButton();
        areaInfoBtn.setVisible(false);

        // Flow Method
        JLabel flowMethodLabel =
                new JLabel(Messages.getString("ElementSource_FlowMethod_L"));
        flowMethodLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        flowMethodLabel.setToolTipText(Messages.getString("ElementSource_FlowMethod_TT"));
        Vector list = new Vector();
        list.add(Messages.getString("SFG_Name"));
        list.add(Messages.getString("SFC_Name"));

        // Only the gage and constant names are sorted; the zero-flow name is inserted at index 0
        // afterwards, so it comes first whatever the comparator does.
        Collections.sort(list, StringComparators.getComparator());
        list.add(0, Messages.getString("SFZ_Name"));
        flowMethodBox = new ChoiceBox(ProjectInfo.FLOW_METHOD.getId());
        flowMethodBox.setModel(new DefaultComboBoxModel<>(list));
        // The initial selection is made before the listener is added, so setting it does not reach
        // actionPerformed and apply a flow method while the panel is being built.
        selectFlowMethod(true);
        flowMethodBox.setActionCommand("flow_method");
        flowMethodBox.addActionListener(this);
        JButton flowMethodInfoBtn = new JButton();
        flowMethodInfoBtn.setVisible(false);

        // Create table layout
        TableLayout lm = new TableLayout(6, 3,
                TableLayout.FILL, TableLayout.PREFERRED, 3, 0);
        lm.setColumnWeight(0, 0.75);
        lm.setColumnWeight(1, 0.50);
        lm.setColumnWeight(2, 1.00);

        // horizontal alignment for layout
        lm.setColumnAlignment(0, TableLayout.LEFT);
        lm.setColumnAlignment(1, TableLayout.RIGHT);
        lm.setColumnAlignment(2, TableLayout.FILL);

        // fill for layout
        lm.setRowFill(0, TableLayout.PREFERRED);
        lm.setRowFill(1, TableLayout.PREFERRED);
        lm.setRowFill(2, TableLayout.PREFERRED);
        lm.setRowFill(3, TableLayout.PREFERRED);
        lm.setRowFill(4, TableLayout.PREFERRED); // area
        lm.setRowFill(5, TableLayout.PREFERRED); // flow method

        // adjust padding and horizontal and vertical gaps of the layout
        lm.setPadding(12, 4, 4, 4);
        lm.setHGap(1);
        lm.setVGap(4);

        // other cell attributes
        lm.setCellAlign(0, 0, TableLayout.CENTER);
        lm.setCellAlign(1, 0, TableLayout.CENTER);
        lm.setCellAlign(2, 0, TableLayout.CENTER);
        lm.setCellAlign(3, 0, TableLayout.CENTER);
        lm.setCellAlign(4, 0, TableLayout.CENTER);
        lm.setCellAlign(5, 0, TableLayout.CENTER);
        lm.setCellFill(0, 0, TableLayout.CENTER);
        lm.setCellAnchor(0, 0, TableLayout.CENTER);
        lm.setRowWeight(0, 0.00);
        lm.setRowWeight(1, 1.00);
        lm.setRowWeight(2, 0.00);
        setLayout(lm);

        // add widgets to layout
        this.add(nameLabel);
        this.add(nameField);
        this.add(dsNameLabel);
        this.add(dsNameField);
        this.add(descriptionLabel);
        this.add(descriptionField);
        this.add(basinNameLabel);
        this.add(basinNameField);
        this.add(modifiedDateLabel);
        this.add(modifiedDateField);
        this.add(modifiedTimeLabel);
        this.add(modifiedTimeField);

        this.add(areaLabel);
        this.add(areaField);
        this.add(areaInfoBtn);
        this.add(flowMethodLabel);
        this.add(flowMethodBox);
        this.add(flowMethodInfoBtn);

        // enable
        this.updateEnabled();
    }

    @Override
    public void updateEnabled() {
        super.updateEnabled();

        // The area field and flow-method box are enabled only while the inherited state reports a
        // flow method as set.
        if (! state.isFlowMethodSet()) {
            areaField.setEnabled(false);
            flowMethodBox.setEnabled(false);
        }
        else {
            areaField.setEnabled(true);
            flowMethodBox.setEnabled(true);
        }

    }

    /**
     * When direct is true the selection and the original item are set at once; otherwise only the
     * selection is queued as a SelectFlowMethodTask. A method that matches none of the three
     * constants leaves the box unchanged.
     */
    private void selectFlowMethod(boolean direct) {
        if (direct) {            // called from buildLayout()
            SourceFlowMethod method = ((Source)element).getFlowMethod();
            if (method.compareTo(SourceFlowMethod.ZERO_FLOW) == 0){
                flowMethodBox.setSelectedItem(Messages.getString("SFZ_Name"));
                flowMethodBox.setOriginalItem(Messages.getString("SFZ_Name"));
            }
            else if (method.compareTo(SourceFlowMethod.CONSTANT_FLOW) == 0){
                flowMethodBox.setSelectedItem(Messages.getString("SFC_Name"));
                flowMethodBox.setOriginalItem(Messages.getString("SFC_Name"));
            }
            else if (method.compareTo(SourceFlowMethod.GAGE_FLOW) == 0){
                flowMethodBox.setSelectedItem(Messages.getString("SFG_Name"));
                flowMethodBox.setOriginalItem(Messages.getString("SFG_Name"));
            }
        }
        else {        // called from elsewhere (e.g., reset())
            SourceFlowMethod method = ((Source)element).getFlowMethod();
            SwingUtilities.invokeLater(new SelectFlowMethodTask(this, method));
        }
    }

    /**
     * Maps the selected name to a SourceFlowMethod, with ZERO_FLOW as the default when no name
     * matches. A non-null result from setFlowMethod or revert is returned, and validateFields
     * treats it as a failure.
     */
    private Object applyFlowMethod() {
        String methodStr = (String)flowMethodBox.getSelectedItem();
        SourceFlowMethod methodNew = SourceFlowMethod.ZERO_FLOW;
        SourceFlowMethod methodOld =((Source)element).getFlowMethod();
        if (methodStr.compareTo(Messages.getString("SFG_Name")) == 0)
            methodNew = SourceFlowMethod.GAGE_FLOW;
        else if (methodStr.compareTo(Messages.getString("SFC_Name")) == 0)
            methodNew = SourceFlowMethod.CONSTANT_FLOW;
        else if (methodStr.compareTo(Messages.getString("SFZ_Name")) == 0)
            methodNew = SourceFlowMethod.ZERO_FLOW;

        Object result = null;

        if (! methodNew.equals(methodOld)) {
            // With unsaved data-store changes the user must confirm the switch; answering No
            // restores both the box and the element.
            if (DataStore.getInstance().isChanged()) {
                // popup warning dialog
                int response = JOptionPane.showConfirmDialog(this,
                        Messages.getString("ElementSource_ChangeFlowMethods"),
                        element.getName(), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                if (response == JOptionPane.YES_OPTION) {
                    result = ((Source)element).setFlowMethod(methodNew);
                }
                // otherwise revert to original flow method
                else {
                    // The box is reset through the event queue, so the restored selection appears
                    // after the current event has been handled.
                    selectFlowMethod(false);
                    result = ((RevertibleElement)element).revert();
                }
            }
            // otherwise apply flow method
            else {
                result = ((Source)element).setFlowMethod(methodNew);
            }
        }
        // An unchanged method has nothing to apply (the method's data object is no error).
        else result = null;

        return result;
    }

    @Override
    public boolean validateFields() {
        // The tracker is dropped while fields are checked and applied, and a new one is bound to
        // the element once validation is done.
        if (changeTracker != null) {
            changeTracker.dispose();
            changeTracker = null;
        }

        boolean valid = true;
        int errorCount = 0;
        Object result = null;
        // valid starts from the base check, and each later check can only turn it false, never
        // back to true.
        valid = super.checkValid(false); // check and show fields

        // check fields
        errorCount = ((Source)element).validateArea(areaField.getText());
        if (errorCount != 0)
            valid = false;

        // Validation also commits a changed flow method, which may show the confirmation dialog.
        result = applyFlowMethod();
        if (result != null) {
            valid = false;
        }

        changeTracker = new ChangeTracker(this, this, (Source)element);
        return valid;
    }

    @Override
    public void reset() {
        super.reset();

        // Both refreshes are queued with invokeLater, so the widgets change only after reset
        // returns.
        refreshArea();
        selectFlowMethod(false);
    }

    final void refreshArea() {
        Source basin = (Source)this.element;
        String str = "";
        // An undefined area becomes an empty string, the same as the field's initial text in
        // buildLayout.
        if (basin.getArea().isDefined())
            str = basin.getArea().toString();

        // area
        SwingUtilities.invokeLater(new RefreshAreaTask(this, str));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        super.actionPerformed(evt);

        String cmd = evt.getActionCommand();
        // Only the flow_method command is handled here; the result of applyFlowMethod is ignored
        // here, unlike in validateFields.
        if (cmd.compareTo("flow_method") == 0) {
            // apply flow method
            applyFlowMethod();
        }
    }

}
