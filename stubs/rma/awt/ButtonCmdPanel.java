/*
 * Stand-in for the outside rma widget library: a row of command buttons chosen by bit flags.
 * OK = 4, Cancel = 8, Apply = 2 (SelectorButtonListener takes 4 as OK and 8 as Cancel; TextDialog
 * relabels 8 and 2 as Save and Save As). A press fires an ActionEvent whose ID is the flag.
 */
package rma.awt;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonCmdPanel extends JPanel
{
	public static final int APPLY = 2;
	public static final int OK = 4;
	public static final int CANCEL = 8;

	private final Map<Integer, JButton> _buttons = new LinkedHashMap<>();
	private final List<ButtonCmdPanelListener> _listeners = new ArrayList<>();

	public ButtonCmdPanel(int flags)
	{
		super(new FlowLayout(FlowLayout.RIGHT));
		addButton(flags, OK, "OK");
		addButton(flags, CANCEL, "Cancel");
		addButton(flags, APPLY, "Apply");
		// Apply starts disabled; setApplyAlwaysOn(true) keeps it enabled.
		if (_buttons.containsKey(APPLY))
			_buttons.get(APPLY).setEnabled(false);
	}

	private void addButton(int flags, int id, String text)
	{
		if ((flags & id) == 0)
			return;
		JButton b = new JButton(text);
		// Cancel must work even when a field holds input its verifier refuses.
		b.setVerifyInputWhenFocusTarget(id != CANCEL);
		b.addActionListener(e -> fire(new ActionEvent(this, id, b.getText())));
		_buttons.put(id, b);
		add(b);
	}

	private void fire(ActionEvent e)
	{
		for (ButtonCmdPanelListener l : new ArrayList<>(_listeners))
			l.buttonCmdActionPerformed(e);
	}

	/** The button of a flag, or null when the panel has none. */
	public JButton getButton(int id)
	{
		return _buttons.get(id);
	}

	public void setApplyAlwaysOn(boolean on)
	{
		if (_buttons.containsKey(APPLY))
			_buttons.get(APPLY).setEnabled(on);
	}

	public void addCmdPanelListener(ButtonCmdPanelListener l)
	{
		_listeners.add(l);
	}
}
