/*
 * Handles the Clear Callouts menu item: it empties the line's callout map, marks the glyph's
 * viewport dirty and repaints the enclosing window so the callouts disappear.
 */
package hec.gfx2d;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ClearCalloutsListener implements ActionListener
{
	final G2dLine line;

	ClearCalloutsListener(G2dLine line)
	{
	    this.line = line;
	}

    @Override
	public void actionPerformed(ActionEvent ae)
	{
		
    	this.line.callouts.clear();
		this.line.glyph.getViewport().setDirty();
		Window w = SwingUtilities.windowForComponent(line.glyph.getViewport());
		 w.repaint();
    }
}
