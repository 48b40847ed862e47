/*
 * Handles the Hide/Show item by flipping the line's visibility, which drawLine checks first. It
 * then marks the viewport dirty and repaints the window.
 */
package hec.gfx2d;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ToggleVisibleListener implements ActionListener
{
	final G2dLine line;

	ToggleVisibleListener(G2dLine line)
	{
	    this.line = line;
	}

    @Override
	public void actionPerformed(ActionEvent ae)
	{
		this.line.setVisible( ! this.line.isVisible());
		this.line.glyph.getViewport().setDirty();
		Window w = SwingUtilities.windowForComponent(this.line.glyph.getViewport());
		 w.repaint();
    }
}
