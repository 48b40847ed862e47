/*
 * Stand-in for the outside rma widget library: a flat tool-bar button that shows its border
 * only while the mouse is over it.
 */
package rma.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class FlatPanelButton extends JButton {
	public FlatPanelButton() {
		this(null);
	}

	public FlatPanelButton(String text) {
		super(text);
		setBorderPainted(false);
		setFocusPainted(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				setBorderPainted(isEnabled());
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setBorderPainted(false);
			}
		});
	}
}
