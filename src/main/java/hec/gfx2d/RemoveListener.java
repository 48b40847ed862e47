/*
 * Handles the Remove menu item: it flips the line's visibility, removes its glyph from the owning
 * panel and repaints the enclosing window when one exists.
 */
package hec.gfx2d;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class RemoveListener implements ActionListener
{
	final G2dLine line;

	RemoveListener(G2dLine line)
	{
	   this.line = line;
	}

    @Override
	public void actionPerformed(ActionEvent ae)
	{
		line.setVisible (! line.isVisible());
        line.glyph.getViewport().getG2dPanel().removeGlyph(line.glyph);
		Window w = SwingUtilities.windowForComponent(line.glyph.getViewport());
		if (w != null)
			 w.repaint();
    }
}
