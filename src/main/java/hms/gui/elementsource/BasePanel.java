package hms.gui.elementsource;

import hms.Messages;
import hms.model.basin.BasinModel;
import hms.model.basin.Reach;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A tab of a reach's editor. The subclass calls initComponents first thing (the constructor here
 * calls nothing overridable, so the subclass's fields are set when it runs); the host calls
 * applyChanges, refresh, updateEnabledState and dispose.
 */
public abstract class BasePanel extends JPanel {
	protected final Reach reach;
	protected final BasinModel basin;
	protected boolean disposed;
	/** Row 0 of the tab: the basin model's label and name. */
	protected Component headerLabel;
	protected Component headerComponent;

	protected BasePanel(Reach reach, BasinModel basin) {
		this.reach = reach;
		this.basin = basin;
	}

	public void initComponents() {
		headerLabel = new JLabel(Messages.getString("Element_Basin_L"));
		headerComponent = new JLabel(basin.getName());
	}

	public void dispose() {
		disposed = true;
	}

	public abstract void updateEnabledState();

	/** Shows the model's values again. */
	public abstract void refresh();

	/** Writes the tab's values to the model; false when any was refused. */
	public abstract boolean applyChanges();
}
