/*
 * Stand-in for the outside rma widget library: a JDialog with a default size, Enter/Escape bound to
 * the OK/Cancel buttons of its ButtonCmdPanel, and a windowClosing() hook for subclasses.
 */
package rma.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class RMAJDialog extends JDialog
{
	public RMAJDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				RMAJDialog.this.windowClosing();
			}
		});
	}

	/** Called when the user closes the window; by default it hides the dialog. */
	protected void windowClosing()
	{
		setVisible(false);
	}

	/** The size the dialog takes until saved preferences give another. */
	public void setDefaultSize(int w, int h)
	{
		setSize(w, h);
	}

	/** Enter presses the OK button of the dialog's button panel. */
	public void registerEnterKey(boolean on)
	{
		registerKey(on, KeyEvent.VK_ENTER, ButtonCmdPanel.OK);
	}

	/** Escape presses the Cancel button of the dialog's button panel. */
	public void registerEscapeKey(boolean on)
	{
		registerKey(on, KeyEvent.VK_ESCAPE, ButtonCmdPanel.CANCEL);
	}

	private void registerKey(boolean on, int key, int buttonId)
	{
		KeyStroke ks = KeyStroke.getKeyStroke(key, 0);
		String name = "rmaKey" + key;
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, on ? name : null);
		getRootPane().getActionMap().put(name, new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ButtonCmdPanel p = findCmdPanel(getContentPane());
				JButton b = p == null ? null : p.getButton(buttonId);
				if (b != null && b.isEnabled())
					b.doClick();
			}
		});
	}

	private static ButtonCmdPanel findCmdPanel(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof ButtonCmdPanel)
				return (ButtonCmdPanel) child;
			if (child instanceof Container)
			{
				ButtonCmdPanel p = findCmdPanel((Container) child);
				if (p != null)
					return p;
			}
		}
		return null;
	}
}
