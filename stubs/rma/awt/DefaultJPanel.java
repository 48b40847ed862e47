/*
 * Stand-in for the outside rma widget library: a panel that loads its data in fillPanel, writes it
 * back in savePanel and tracks whether the user changed it.
 */
package rma.awt;

import javax.swing.JPanel;

public class DefaultJPanel extends JPanel
{
	private boolean _modified;

	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	public boolean isModified()
	{
		return _modified;
	}

	/** Loads the panel's controls from its data. */
	public void fillPanel()
	{
	}

	/** Writes the controls back into the data; false when that failed. */
	public boolean savePanel()
	{
		return true;
	}
}
