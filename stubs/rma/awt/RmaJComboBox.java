/*
 * Stand-in for the outside rma widget library: a combo box that can mark its enclosing panel
 * modified when a selection is made.
 */
package rma.awt;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import rma.util.RMAUtil;

public class RmaJComboBox extends JComboBox
{
	private final ActionListener _modifier = e -> RMAUtil.setParentModified(this);

	public void setModifiable(boolean modifiable)
	{
		removeActionListener(_modifier);
		if (modifiable) {
			addActionListener(_modifier);
		}
	}
}
