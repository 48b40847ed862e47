package hms.gui.elementsource;

import hms.Messages;
import hms.gui.controls.DirectoryField;
import hms.model.basin.BasinElement;
import hms.model.basin.ElementDialog;
import hms.model.data.ProjectInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The properties tab of an element's editor: the fields every element has (name, downstream
 * element, description, basin model, date and time last modified); the subclass adds its own and
 * lays them all out. The host calls validateFields on Apply, reset, updateEnabled and dispose.
 */
public abstract class BaseElementPanel extends JPanel implements ActionListener {
	protected final BasinElement element;
	/** The editor holding the panel; it tells whether the element's methods may be set. */
	protected final ElementDialog state;
	protected boolean disposed;
	protected boolean loading;

	protected final JLabel nameLabel = label("Element_Name_L");
	protected final JTextField nameField;
	protected final JLabel dsNameLabel = label("Element_Downstream_L");
	protected final JTextField dsNameField;
	protected final JLabel descriptionLabel = label("Element_Description_L");
	protected final DirectoryField descriptionField;
	protected final JLabel basinNameLabel = label("Element_Basin_L");
	protected final JTextField basinNameField;
	protected final JLabel modifiedDateLabel = label("Element_ModifiedDate_L");
	protected final JTextField modifiedDateField;
	protected final JLabel modifiedTimeLabel = label("Element_ModifiedTime_L");
	protected final JTextField modifiedTimeField;

	protected BaseElementPanel(BasinElement element, ElementDialog dialog) {
		this.element = element;
		this.state = dialog;
		String modified = dialog.getBasin().getLastModified();
		int comma = modified.indexOf(", ");
		nameField = shown(element.getName());
		dsNameField = shown(element.getDownstream() == null ? "" : element.getDownstream().getName());
		descriptionField = new DirectoryField(element.getDescription(), ProjectInfo.TEXT_INPUT.getId());
		basinNameField = shown(dialog.getBasin().getName());
		modifiedDateField = shown(comma > 0 ? modified.substring(0, comma) : modified);
		modifiedTimeField = shown(comma > 0 ? modified.substring(comma + 2) : "");
	}

	private static JLabel label(String key) {
		return new JLabel(Messages.getString(key));
	}

	private static JTextField shown(String text) {
		JTextField field = new JTextField(text, 20);
		field.setEditable(false);
		return field;
	}

	public void dispose() {
		disposed = true;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void updateEnabled() {
		descriptionField.setEnabled(state.isFlowMethodSet());
	}

	/** Takes the common fields; the description has no rule, so it is always valid. */
	public boolean checkValid(boolean show) {
		element.setDescription(descriptionField.getText().trim());
		return true;
	}

	public boolean validateFields() {
		return checkValid(true);
	}

	/** Shows the element's values again. */
	public void reset() {
		descriptionField.setText(element.getDescription());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
