package hms.gui;

import hms.Messages;
import hms.model.base.ComponentKind;
import hms.model.base.ProjectComponent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The editor tab of a project component: one field per record (a run always shows the
 * components it uses). A field's text is applied on Enter or when it loses the focus.
 */
public class ComponentEditor extends JPanel {

	public ComponentEditor(ProjectComponent component) {
		super(new BorderLayout());
		Map<String, String> records = new LinkedHashMap<>();
		if (component.getKind() == ComponentKind.RUN) {
			for (String key : new String[] { "Basin", "Met", "Control" })
				records.put(key, "");
		} else {
			records.put("Description", "");
		}
		records.putAll(component.getAttributes());
		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 3, 5);
		c.anchor = GridBagConstraints.WEST;
		int row = 0;
		for (Map.Entry<String, String> record : records.entrySet()) {
			String key = record.getKey();
			JTextField field = new JTextField(record.getValue(), 25);
			field.setName(key);
			field.addActionListener(e -> apply(component, key, field));
			field.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					apply(component, key, field);
				}
			});
			c.gridy = row++;
			c.gridx = 0;
			fields.add(new JLabel(Messages.getString("Editor_" + key) + ":"), c);
			c.gridx = 1;
			fields.add(field, c);
		}
		add(fields, BorderLayout.NORTH);
	}

	private static void apply(ProjectComponent component, String key, JTextField field) {
		String old = component.getAttribute(key);
		if (!field.getText().equals(old == null ? "" : old))
			component.setAttribute(key, field.getText());
	}
}
