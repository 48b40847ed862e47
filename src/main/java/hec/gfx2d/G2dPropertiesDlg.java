package hec.gfx2d;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rma.awt.DefaultJPanel;

/**
 * A properties dialog with one tab per panel, titled by the panel's name. The panels are filled
 * when the dialog is built; OK saves every panel, tells the OK listeners and closes; Cancel closes.
 */
public class G2dPropertiesDlg extends JDialog {
	private final DefaultJPanel[] _panels;
	private final List<ActionListener> _okListeners = new ArrayList<>();
	private final JTabbedPane _tabs = new JTabbedPane();

	public G2dPropertiesDlg(Frame owner, boolean modal, String title, DefaultJPanel[] panels) {
		super(owner, title, modal);
		_panels = panels;
		build();
	}

	public G2dPropertiesDlg(Dialog owner, boolean modal, String title, DefaultJPanel[] panels) {
		super(owner, title, modal);
		_panels = panels;
		build();
	}

	private void build() {
		for (DefaultJPanel p : _panels) {
			p.fillPanel();
			_tabs.addTab(p.getName(), p);
		}
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> ok());
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(_tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public void addOKListener(ActionListener l) {
		_okListeners.add(l);
	}

	/** Saves every panel; a panel that fails to save keeps the dialog open on its tab. */
	void ok() {
		for (DefaultJPanel p : _panels) {
			if (!p.savePanel()) {
				_tabs.setSelectedComponent(p);
				return;
			}
		}
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK");
		for (ActionListener l : _okListeners) {
			l.actionPerformed(e);
		}
		dispose();
	}
}
