/*
 * Two radio buttons in one ButtonGroup, laid out left to right, so selecting one deselects the
 * other; None starts selected.
 */
package hec.gfx2d;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A None / Custom choice.
 */
public class G2dNoneCustomPanel extends JPanel {
	JRadioButton jNoneRadio = new JRadioButton("None", true);
	JRadioButton jCustomRadio = new JRadioButton("Custom");

	public G2dNoneCustomPanel() {
		super(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup group = new ButtonGroup();
		group.add(jNoneRadio);
		group.add(jCustomRadio);
		add(jNoneRadio);
		add(jCustomRadio);
	}
}
