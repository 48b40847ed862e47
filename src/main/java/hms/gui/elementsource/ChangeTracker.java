package hms.gui.elementsource;

import hms.model.basin.Source;
import hms.model.basin.SourceFlowMethod;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

/**
 * Shows a source element's changes in its editor: a new area in the area field, a new flow
 * method in the method list, and everything again when the element is reverted.
 */
final class ChangeTracker implements PropertyChangeListener {
	private final SourceElementPanel target;
	private Source source;

	ChangeTracker(SourceElementPanel parent, SourceElementPanel target, Source source) {
		this.target = target;
		this.source = source;
		source.addPropertyChangeListener(this);
	}

	void dispose() {
		if (source != null) {
			source.removePropertyChangeListener(this);
			source = null;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equals("area")) {
			target.refreshArea();
		} else if (e.getPropertyName().equals("flowMethod")) {
			SwingUtilities.invokeLater(new SelectFlowMethodTask(target, (SourceFlowMethod)e.getNewValue()));
		} else {
			target.reset();
		}
	}
}
