/*
 * Builds a Swing editor for a background fill: a none/custom choice, a color list, a fill-pattern
 * list and an alpha slider with a matching integer field. The panel listens to its own controls.
 * The radios enable or disable the editors, a color pick recolors the pattern renderer, and slider
 * moves are mirrored into the field and flag the panel modified. Picking the "Custom" color entry
 * opens a modal color chooser whose OK listener inserts the chosen color just before that entry.
 * An optional sample panel, set through setSamplePanel, is repainted after changes, and getters
 * and setters expose the selected color, pattern id and alpha.
 */
package hec.gfx2d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.awt.DefaultJPanel;
import rma.awt.RMAInsets;
import rma.awt.RMAIntegerField;
import rma.awt.RmaColorRenderer;
import rma.awt.RmaJComboBox;

/**
 * The panel registers itself as action listener on both radios and both combos, and as change
 * listener on the slider. actionPerformed and stateChanged therefore tell events apart by their
 * source.
 */
public class G2dBackgroundPropertiesPanel extends DefaultJPanel implements ActionListener, ChangeListener {
    /**
     * Sentinel entry kept last in the color model. onColorSelected finds it by identity, new
     * custom colors are inserted just before it, and setBackgroundColor overwrites its color when
     * no listed color matches.
     */
    Object[] customEntry             ={Color.white,"Custom"};
    JColorChooser colorChooser;

    /**
     * Stays null until setSamplePanel is called, so every repaint of it is guarded by a null
     * check.
     */
    JPanel samplePanel               =null;
    G2dNoneCustomPanel noneCustomPanel          =new G2dNoneCustomPanel();
    RmaJComboBox colorCombo            =new RmaJComboBox();
    RmaJComboBox patternCombo          =new RmaJComboBox();
    JLabel colorLabel                =new JLabel("Color:");
    JLabel patternLabel              =new JLabel("Pattern:");
    JButton fillEffectsButton        =new JButton("Fill Effects ...");
    JLabel alphaLabel                =new JLabel("Alpha:");
    /**
     * Range 0 to 100, starting at 100; getAlpha reads it inverted, so the starting position gives
     * alpha 0.
     */
    JSlider alphaSlider              =new JSlider(JSlider.HORIZONTAL,0,100,100);
    RMAIntegerField alphaField            =new RMAIntegerField();

    public G2dBackgroundPropertiesPanel() {
        // Row 0 holds the none/custom panel, row 1 the color, row 2 the pattern, and row 3 the
        // alpha label, slider and field; column 0 carries the labels and columns 1 and 2 the
        // editors.
        setLayout(new GridBagLayout());

        // The none/custom panel spans all three columns of row 0.
        add(noneCustomPanel,
            new GridBagConstraints(
                0,                                          /* gridx */
                0,                                          /* gridy */
                3,                                          /* gridwidth */
                1,                                          /* gridheight */
                1,                                          /* weightx */
                0,                                          /* weighty */
                GridBagConstraints.NORTHWEST,               /* anchor */
                GridBagConstraints.HORIZONTAL,              /* fill */
                RMAInsets.insets(0,5,0,5),                  /* insets */
                0,                                          /* ipadx */
                0                                           /* ipady */
                ));
        add(colorLabel,
            new GridBagConstraints(
                0,                                          /* gridx */
                1,                                          /* gridy */
                1,                                          /* gridwidth */
                1,                                          /* gridheight */
                0,                                          /* weightx */
                0,                                          /* weighty */
                GridBagConstraints.NORTHWEST,               /* anchor */
                GridBagConstraints.HORIZONTAL,              /* fill */
                RMAInsets.insets(5,15,0,0),                 /* insets */
                0,                                          /* ipadx */
                0                                           /* ipady */
                ));
        add(colorCombo,
            new GridBagConstraints(
                1,                                          /* gridx */
                1,                                          /* gridy */
                2,                                          /* gridwidth */
                1,                                          /* gridheight */
                1,                                          /* weightx */
                0,                                          /* weighty */
                GridBagConstraints.NORTHWEST,               /* anchor */
                GridBagConstraints.HORIZONTAL,              /* fill */
                RMAInsets.insets(5,5,0,5),                  /* insets */
                0,                                          /* ipadx */
                0                                           /* ipady */
                ));
        // The ipady of 2 adds two pixels of internal height to the pattern combo.
        add(patternCombo,
            new GridBagConstraints(
                1,                                          /* gridx */
                2,                                          /* gridy */
                2,                                          /* gridwidth */
                1,                                          /* gridheight */
                1,                                          /* weightx */
                0,                                          /* weighty */
                GridBagConstraints.NORTHWEST,               /* anchor */
                GridBagConstraints.HORIZONTAL,              /* fill */
                RMAInsets.insets(5,5,0,5),                  /* insets */
                0,                                          /* ipadx */
                2                                           /* ipady */
                ));
        add(patternLabel,
            new GridBagConstraints(
                0,                                          /* gridx */
                2,                                          /* gridy */
                1,                                          /* gridwidth */
                1,                                          /* gridheight */
                1,                                          /* weightx */
                0,                                          /* weighty */
                GridBagConstraints.NORTHWEST,               /* anchor */
                GridBagConstraints.HORIZONTAL,              /* fill */
                RMAInsets.insets(5,15,0,5),                 /* insets */
                0,                                          /* ipadx */
                0                                           /* ipady */
                ));
        add(alphaLabel,
            new GridBagConstraints(
                0,                                          /* gridx */
                3,                                          /* gridy */
                1,                                          /* gridwidth */
                1,                                          /* gridheight */
                0,                                          /* weightx */
                0,                                          /* weighty */
                GridBagConstraints.NORTHWEST,               /* anchor */
                GridBagConstraints.HORIZONTAL,              /* fill */
                RMAInsets.insets(5,15,5,5),                 /* insets */
                0,                                          /* ipadx */
                0                                           /* ipady */
                ));
        // Only row 3 has a nonzero weighty, so it absorbs any extra vertical space and the rows
        // above keep their preferred heights.
        add(alphaSlider,
            new GridBagConstraints(
                1,                                          /* gridx */
                3,                                          /* gridy */
                1,                                          /* gridwidth */
                1,                                          /* gridheight */
                1,                                          /* weightx */
                1,                                          /* weighty */
                GridBagConstraints.NORTHWEST,               /* anchor */
                GridBagConstraints.HORIZONTAL,              /* fill */
                RMAInsets.insets(5,5,5,0),                  /* insets */
                0,                                          /* ipadx */
                0                                           /* ipady */
                ));
        // With weightx 0 the field keeps its preferred width, fixed at 50 pixels just below, while
        // the slider stretches to fill the row.
        add(alphaField,
            new GridBagConstraints(
                2,                                          /* gridx */
                3,                                          /* gridy */
                1,                                          /* gridwidth */
                1,                                          /* gridheight */
                0,                                          /* weightx */
                1,                                          /* weighty */
                GridBagConstraints.NORTHWEST,               /* anchor */
                GridBagConstraints.HORIZONTAL,              /* fill */
                RMAInsets.insets(5,5,5,5),                  /* insets */
                0,                                          /* ipadx */
                0                                           /* ipady */
                ));
        // Only the width is overridden, so the field keeps the height its look and feel prefers.
        Dimension dim=alphaField.getPreferredSize();
        dim.width=50;
        alphaField.setPreferredSize(dim);
        colorCombo.setRenderer(new RmaColorRenderer());
        // Each item is an Object[] pairing a Color with its display name. The getters, setters and
        // onColorSelected cast items to this shape and read the color from index 0, and
        // customEntry must stay the last item.
        DefaultComboBoxModel model=new DefaultComboBoxModel(
            new Object[] {
                new Object[] {Color.blue,"blue"},
                new Object[] {new Color(0,0,128),"dark blue"},
                new Object[] {Color.gray,"gray"},
                new Object[] {Color.lightGray,"light gray"},
                new Object[] {Color.red,"red"},
                new Object[] {Color.yellow,"yellow"},
                new Object[] {Color.black,"black"},
                new Object[] {Color.green,"green"},
                new Object[] {Color.magenta,"magenta"},
                new Object[] {new Color(0,255,255),"aqua"},
                new Object[] {new Color(128,0,128),"purple"},
                new Object[] {Color.pink,"pink"},
                new Object[] {Color.orange,"orange"},
                new Object[] {Color.white,"white"},
                customEntry
            }
        );
        colorCombo.setModel(model);
        // The pattern combo and alpha label start disabled while the other editors start enabled.
        // This holds until a radio click or setCustomEnabled passes through setComponentsEnabled.
        fillEffectsButton.setEnabled(false);
        alphaLabel.setEnabled(false);
        patternCombo.setModel(model);
        patternCombo.setRenderer(new RmaColorRenderer());
        patternCombo.setEnabled(false);
//      Fill pattern ids shown by G2dFillPatternRenderer
        DefaultComboBoxModel fillModel=new DefaultComboBoxModel(
            new Object[]{ new Integer(0),
                new Integer(1),
                new Integer(2),
                new Integer(4),
                new Integer(3),
                new Integer(5),
                new Integer(6)               }
        );
        // This model replaces the color model assigned to the pattern combo above. Its items are
        // Integer pattern ids in the order 0, 1, 2, 4, 3, 5, 6, which getBackgroundFill unboxes
        // and setBackgroundFill matches.
        patternCombo.setModel(fillModel);
        // onColorSelected, setBackgroundColor and the OK listener cast this renderer to
        // G2dFillPatternRenderer to hand it the color, so it must stay of that type.
        patternCombo.setRenderer(new G2dFillPatternRenderer());

        // Listeners are attached only after the models are in place, so filling the combos sends
        // no events into actionPerformed.
        noneCustomPanel.jNoneRadio.addActionListener(this);
        noneCustomPanel.jCustomRadio.addActionListener(this);
        patternCombo.addActionListener(this);
        colorCombo.addActionListener(this);
        alphaSlider.addChangeListener(this);

        setSize(getPreferredSize());
        colorCombo.setModifiable(true);
        patternCombo.setModifiable(true);
        // These bounds match the slider's 0 to 100 range.
        alphaField.setMaxValue(100);
        alphaField.setMinValue(0);

//      Push data through RMAIntegerField to the slider, once the key has changed the text
        alphaField.addKeyListener(new KeyAdapter(){
            // keyReleased runs after the key has changed the text, so the field's value is
            // current. Moving the slider then runs stateChanged, which writes the value back to
            // the field and marks the panel modified.
            public void keyReleased(KeyEvent evt) {
                alphaSlider.setValue(alphaField.getValue());
            }
        });

    }

    /**
     * Runs whenever the slider value actually changes, including from setAlpha and the field's key
     * listener, so those paths mark the panel modified too.
     */
    public void stateChanged(ChangeEvent evt) {
        if ( evt.getSource()==alphaSlider ) {
            if (samplePanel != null)
                samplePanel.repaint();
            alphaField.setValue(alphaSlider.getValue());
            setModified(true);
        }
    }

    /**
     * The radios only toggle the editors and repaint the sample. A color pick goes through
     * onColorSelected, and a pattern pick only repaints the sample.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source=evt.getSource();
        if ( source==noneCustomPanel.jNoneRadio ) {
            setComponentsEnabled(false);
            if ( samplePanel!=null )
                samplePanel.repaint();
        } else if ( source==noneCustomPanel.jCustomRadio ) {
            setComponentsEnabled(true);
            if ( samplePanel!=null )
                samplePanel.repaint();
        } else if ( source==colorCombo ) {
            onColorSelected();
        } else if ( source==patternCombo ) {
            repaintSample();
        }
    }
    private void repaintSample() {
        if ( samplePanel!=null )
            samplePanel.repaint();
    }
    /**
     * Returns early on a null selection. For customEntry it shows a modal chooser, so setVisible
     * blocks until the dialog closes. The selection is then read again, because the OK listener
     * may have inserted and selected a new entry, while Cancel leaves customEntry selected with
     * its current color. The result is passed to the pattern renderer and the pattern combo is
     * repainted so its previews use it.
     */
    private void onColorSelected() {
        Object[] entry=(Object[]) colorCombo.getSelectedItem();
        if ( entry==null ) return;
        if ( entry==customEntry ) {
            JDialog dlg=JColorChooser.createDialog(
                this,"Choose A Color",true,
                getColorChooser(),
                new customColorOKListener(), null
            );
            dlg.setVisible(true);
            entry=(Object[]) colorCombo.getSelectedItem();
        }
        ((G2dFillPatternRenderer) patternCombo.getRenderer()).setColor((Color) entry[0]);
        patternCombo.repaint();
        if ( samplePanel!=null )
            samplePanel.repaint();
    }

    public void fillPanel() {
    }
    /**
     * Nothing is written out here: values stay in the controls and are read through the getters,
     * and false is returned.
     */
    public boolean savePanel() {
        return false;
    }
    /**
     * Reached from the radios and from setCustomEnabled through doClick; labels, combos and slider
     * switch together.
     */
    public void setComponentsEnabled(boolean enable) {
        colorLabel.setEnabled(enable);
        colorCombo.setEnabled(enable);
        patternCombo.setEnabled(enable);
        patternLabel.setEnabled(enable);
        alphaLabel.setEnabled(enable);
        alphaSlider.setEnabled(enable);
    }

    public void setSamplePanel(JPanel panel) {
        samplePanel=panel;
    }
    /**
     * Returns index 0 of the selected pair. After setBackgroundColor with an unlisted color, this
     * is the color stored in customEntry.
     */
    public Color getBackgroundColor() {
        Object[] entry=(Object[]) colorCombo.getSelectedItem();
        return (Color) entry[0];
    }

    /**
     * Sets initial color selection.
     * If color is not found, it replaces the color
     * of the last entry in the color list.
     */
    public void setBackgroundColor(Color c) {
        // A null color leaves the selection and the listener untouched.
        if ( c==null ) return;

//      Remove action listener from color combo box or the following fires actionPerformed events to begin with.
        colorCombo.removeActionListener(this);
        boolean foundColor=false;
        Object[] element=null;
        DefaultComboBoxModel items=(DefaultComboBoxModel) colorCombo.getModel();
        // Linear search with Color.equals, which compares the packed RGBA value. For example, a
        // new Color(0,0,128) matches the "dark blue" item even though it is a different object.
        for (int i=0; i<colorCombo.getItemCount(); i++) {
            element=(Object[]) items.getElementAt(i);
            if ( ((Color) element[0]).equals(c) ) {
                foundColor=true;
                break;
            }
        }
        // When nothing matched, element is the last item scanned, which in this model is
        // customEntry. Its color is replaced with c and that entry is selected, so Color(10,20,30)
        // turns the Custom entry into that color.
        if ( !foundColor ) {
            element[0]=c;
        }
        colorCombo.setSelectedItem(element);

        ((G2dFillPatternRenderer) patternCombo.getRenderer()).setColor((Color) element[0]);

        if ( samplePanel!=null )
            samplePanel.repaint();
        // Re-attached only after the selection and renderer are updated, so this call neither runs
        // onColorSelected nor opens the chooser for customEntry.
        colorCombo.addActionListener(this);
    }
    /**
     * Ids are matched by Integer.equals, not by list position; for example, id 3 is the fifth
     * item.
     */
    public void setBackgroundFill(int fillType) {
        patternCombo.setSelectedItem(new Integer(fillType));
    }
    /**
     * Inverts the slider: a value of 30 gives 1 - 0.3 = 0.7, and the starting value of 100 gives
     * 0.
     */
    public float getAlpha() {
        return 1-(alphaSlider.getValue()/100f);
    }
    /**
     * Inverse of getAlpha, with the product truncated by the int cast; for example, 0.25 gives (1
     * - 0.25) * 100 = 75. A slider change also updates the field through stateChanged, and the
     * field is set directly here as well.
     */
    public void setAlpha(float alpha) {
        int alphaInt=(int) ((1.0f-alpha)*100.0f);
        alphaSlider.setValue(alphaInt);
        alphaField.setValue(alphaInt);
    }
    /**
     * Unboxes the selected Integer pattern id, which relies on patternCombo holding the Integer
     * model built in the constructor.
     */
    public int getBackgroundFill() {
        return ((Integer) patternCombo.getSelectedItem()).intValue();
    }
    /**
     * doClick fires the radio's action events, so actionPerformed runs the same enable and repaint
     * steps as a user click.
     */
    public void setCustomEnabled(boolean enable) {
        if ( enable ) noneCustomPanel.jCustomRadio.doClick();
        else noneCustomPanel.jNoneRadio.doClick();
    }
    public boolean isCustomEnabled() {
        return noneCustomPanel.jCustomRadio.isSelected();
    }

//  Custom Color Chooser OK Button Listener
    final private class customColorOKListener implements ActionListener {
        customColorOKListener() {
            super();
        }
        public void actionPerformed(ActionEvent evt) {
            // Reads the shared chooser from getColorChooser, the same instance the dialog showed.
            Color newColor=getColorChooser().getColor();
            DefaultComboBoxModel model=(DefaultComboBoxModel) colorCombo.getModel();
            // Inserting at count - 1 places the new color just before customEntry. With 15 items
            // it goes to index 14, the size becomes 16, and size - 2 selects index 14. The new
            // entry has an empty name.
            model.insertElementAt(new Object[]{newColor,""},colorCombo.getItemCount()-1);
            colorCombo.setSelectedIndex(model.getSize()-2);
            ((G2dFillPatternRenderer) patternCombo.getRenderer()).setColor((Color) ((Object[]) colorCombo.getSelectedItem())[0]);
        }
    }

    /**
     * Created on first use and reused, so the dialog and customColorOKListener read the same
     * chooser, and a later dialog starts from the chooser's current color.
     */
    final JColorChooser getColorChooser() {
        if ( colorChooser==null )
            colorChooser=new JColorChooser();
        return colorChooser;
    }
}
