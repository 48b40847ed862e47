/*
 * Handles the Hide/Show Callouts item by flipping the line's calloutsVisible flag, which
 * drawCallouts checks. It then marks the viewport dirty and repaints the window.
 */
package hec.gfx2d;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ShowHideCalloutsListener implements ActionListener
{
	final G2dLine line;

	ShowHideCalloutsListener(G2dLine line)
	{
	   this.line = line;
	}

    @Override
	public void actionPerformed(ActionEvent ae)
	{
		
		this.line.calloutsVisible = ! this.line.calloutsVisible;
		this.line.glyph.getViewport().setDirty();
		Window w = SwingUtilities.windowForComponent(this.line.glyph.getViewport());
		w.repaint();
    }
}
