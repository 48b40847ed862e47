/*
 * Edits a FontProperties object: a font chooser fills the center, and two sliders below set the
 * minimum and maximum font size, each mirrored into a read-only integer field. setData must be
 * called first; it stores the properties and loads the size bounds. fillPanel then copies the font
 * into the chooser, and savePanel writes the font and both sizes back. Any slider move marks the
 * enclosing parent as modified.
 */
package hec.gfx2d;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.awt.DefaultJPanel;
import rma.awt.RMAInsets;
import rma.awt.RMAIntegerField;
import rma.util.RMAConst;
import rma.util.RMAUtil;

public class G2dFontPropertiesPanel extends DefaultJPanel {
    FontProperties fontProperties        =null;

    Hashtable settings               =new Hashtable();
    Object[] customEntry            ={Color.white,"Custom"};
    JColorChooser colorChooser          =new JColorChooser();

    rma.awt.FontChooserPanel fontChooser;
    JSlider minSizeSlider           =null;
    JSlider maxSizeSlider           =null;

    public G2dFontPropertiesPanel() {
        setName("Font");
        setLayout(new BorderLayout());
        fontChooser = new rma.awt.FontChooserPanel(null);
        add(fontChooser, BorderLayout.CENTER);
        JPanel bounds = new JPanel(new GridBagLayout());
        bounds.setBorder(BorderFactory.createTitledBorder("Font Size Bounds"));
        add(bounds, BorderLayout.SOUTH);

        //********
        JPanel minSizePanel=new JPanel();
        minSizePanel.setBorder(new TitledBorder("Min Size"));
        minSizePanel.setLayout(new GridBagLayout());
        GridBagConstraints minPanelInfo=new GridBagConstraints();
        minPanelInfo.gridx=0;
        minPanelInfo.gridy=0;
        minPanelInfo.weightx=1.0;
        minPanelInfo.weighty=0;
        minPanelInfo.gridheight=1;
        minPanelInfo.gridwidth=1;
        minPanelInfo.insets=RMAInsets.INSETS0000;
        minPanelInfo.anchor=GridBagConstraints.NORTHWEST;
        minPanelInfo.fill=GridBagConstraints.HORIZONTAL;
        bounds.add(minSizePanel,minPanelInfo);

//      MinSize Integer field
        final RMAIntegerField minSizeField=new RMAIntegerField();

        // Read-only, so the slider is the only way to change the size and the field never needs to
        // be parsed back.
        minSizeField.setEditable(false);
        GridBagConstraints minFieldInfo=new GridBagConstraints();
        minFieldInfo.gridx=1;
        minFieldInfo.gridy=0;
        minFieldInfo.ipadx=20;
        minFieldInfo.weightx=0.0;
        minFieldInfo.weighty=0.0;
        minFieldInfo.gridwidth=1;
        minFieldInfo.gridheight=1;
        minFieldInfo.insets=new Insets(0,0,0,0);
        minFieldInfo.anchor=GridBagConstraints.NORTHWEST;
        minFieldInfo.fill=GridBagConstraints.HORIZONTAL;
        minSizePanel.add(minSizeField,minFieldInfo);

//      MinSize Integer Slider
      minSizeSlider=new JSlider(JSlider.HORIZONTAL,5,40,10);

        GridBagConstraints minSizeSliderInfo=new GridBagConstraints();
        minSizeSliderInfo.gridx=0;
        minSizeSliderInfo.gridy=0;
        minSizeSliderInfo.weightx=1.0;
        minSizeSliderInfo.weighty=0.0;
        minSizeSliderInfo.gridwidth=1;
        minSizeSliderInfo.gridheight=1;
        minSizeSliderInfo.insets=new Insets(0,0,0,5);
        minSizeSliderInfo.anchor=GridBagConstraints.NORTHWEST;
        minSizeSliderInfo.fill=GridBagConstraints.HORIZONTAL;
        minSizePanel.add(minSizeSlider,minSizeSliderInfo);

        minSizeSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                // Marks the enclosing parent modified before updating the field, so any change of
                // value counts as an edit, including one made by setData.
                RMAUtil.setParentModified(minSizeSlider);
                minSizeField.setValue(minSizeSlider.getValue());
            }
        });
        // The listener only fires on later changes, so the field is filled once here with the
        // starting value of 10.
        minSizeField.setValue(minSizeSlider.getValue());

        //********
        JPanel maxSizePanel=new JPanel();
        maxSizePanel.setBorder(new TitledBorder("Max Size"));
        maxSizePanel.setLayout(new GridBagLayout());
        GridBagConstraints maxPanelInfo=new GridBagConstraints();
        maxPanelInfo.gridx=0;
        // gridy 1 stacks the max panel below the min panel inside the bounds panel.
        maxPanelInfo.gridy=1;
        maxPanelInfo.weightx=1.0;
        maxPanelInfo.weighty=0.0;
        maxPanelInfo.gridheight=1;
        maxPanelInfo.gridwidth=1;
        maxPanelInfo.insets=RMAInsets.INSETS0000;
        maxPanelInfo.anchor=GridBagConstraints.NORTHWEST;
        maxPanelInfo.fill=GridBagConstraints.HORIZONTAL;
        bounds.add(maxSizePanel,maxPanelInfo);

//      MaxSize Integer field
        final RMAIntegerField maxSizeField=new RMAIntegerField();

        maxSizeField.setEditable(false);
        GridBagConstraints maxFieldInfo=new GridBagConstraints();
        maxFieldInfo.gridx=1;
        maxFieldInfo.gridy=0;
        maxFieldInfo.ipadx=20;
        maxFieldInfo.weightx=0.0;
        maxFieldInfo.weighty=0.0;
        maxFieldInfo.gridwidth=1;
        maxFieldInfo.gridheight=1;
        maxFieldInfo.insets=new Insets(0,0,0,0);
        maxFieldInfo.anchor=GridBagConstraints.NORTHWEST;
        maxFieldInfo.fill=GridBagConstraints.HORIZONTAL;
        maxSizePanel.add(maxSizeField,maxFieldInfo);

//      MaxSize Integer Slider
        maxSizeSlider=new JSlider(JSlider.HORIZONTAL,5,40,10);

        GridBagConstraints maxSizeSliderInfo=new GridBagConstraints();
        maxSizeSliderInfo.gridx=0;
        maxSizeSliderInfo.gridy=0;
        maxSizeSliderInfo.weightx=1.0;
        maxSizeSliderInfo.weighty=0.0;
        maxSizeSliderInfo.gridwidth=1;
        maxSizeSliderInfo.gridheight=1;
        maxSizeSliderInfo.insets=new Insets(0,0,0,5);
        maxSizeSliderInfo.anchor=GridBagConstraints.NORTHWEST;
        maxSizeSliderInfo.fill=GridBagConstraints.HORIZONTAL;
        maxSizePanel.add(maxSizeSlider,maxSizeSliderInfo);

        maxSizeSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                RMAUtil.setParentModified(maxSizeSlider);
                maxSizeField.setValue(maxSizeSlider.getValue());
            }
        });
        // Same one-time initial sync as for the minimum field.
        maxSizeField.setValue(maxSizeSlider.getValue());

    }

    public void fillPanel() {
        // Without data the chooser keeps its current font.
        if ( fontProperties==null ) return;
        fontChooser.setSelectedFont(fontProperties.getFont());
    }
    public boolean savePanel() {
        // Returns true without writing anything when no properties were set.
        if ( fontProperties==null ) return true;
        fontProperties.setFont(fontChooser.getSelectedFont());

//      handle maxfontSize
        int maxSize=maxSizeSlider.getValue();
        fontProperties.setMaxFontSize(maxSize);
//      handle minfontSize
        int minSize=minSizeSlider.getValue();
        fontProperties.setMinFontSize(minSize);

        return true;
    }
    /**
     * Stores the properties and loads only the size bounds; the font reaches the chooser through
     * fillPanel. aProperties must be non-null, because its getters are called at once.
     */
    public void setData(FontProperties aProperties) {
        fontProperties=aProperties;

        int minSize=fontProperties.getMinFontSize();
        // An invalid minimum falls back to 2, which the slider's 5 to 40 range clamps to 5.
        if ( !RMAConst.isValidValue(minSize) )
            minSize=2;
        // A changed value fires the slider's listener, which updates the field and flags the
        // parent modified.
        minSizeSlider.setValue(minSize);
        int maxSize=fontProperties.getMaxFontSize();
        // An invalid maximum falls back to the slider maximum, 40.
        if ( !RMAConst.isValidValue(maxSize) )
            maxSize=maxSizeSlider.getMaximum();
        maxSizeSlider.setValue(maxSize);
    }

}
