package hms.gui.tree;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import hms.model.base.ProjectComponent;

/**
 * The editor tab of a component: one field per record of its block. A field's value is set on
 * the component when Enter is pressed or the field loses focus; a results tab only shows them.
 */
class ComponentEditor extends JPanel {

	ComponentEditor(ProjectComponent c, boolean readOnly) {
		super(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.insets = new Insets(4, 6, 4, 6);
		g.anchor = GridBagConstraints.WEST;
		g.gridy = 0;
		for (String[] r : c.getRecords()) {
			g.gridx = 0;
			g.weightx = 0;
			g.fill = GridBagConstraints.NONE;
			add(new JLabel(r[0]), g);
			JTextField field = new JTextField(r[1], 24);
			field.setName(r[0]);
			field.setEditable(!readOnly);
			field.addActionListener(e -> c.setValue(r[0], field.getText()));
			field.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					c.setValue(r[0], field.getText());
				}
			});
			g.gridx = 1;
			g.weightx = 1;
			g.fill = GridBagConstraints.HORIZONTAL;
			add(field, g);
			g.gridy++;
		}
		g.weighty = 1;
		add(new JLabel(), g);
	}
}
