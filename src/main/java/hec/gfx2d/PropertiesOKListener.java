/*
 * After the edit-properties dialog's OK, marks the line's viewport dirty and repaints the
 * enclosing window so the new style is drawn. It does nothing when the line has no glyph or no
 * window is found.
 */
package hec.gfx2d;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

		/*
		 * Listens to user selecting ok in the edit curve
		 * properties dialog.
		 */
   class PropertiesOKListener implements ActionListener
   {
   	final G2dLine line;


  		PropertiesOKListener(G2dLine line)
      {
          this.line = line;
      }

       @Override
  		public void actionPerformed(ActionEvent e)
  		{
  			if(line.glyph == null){
  				return;
  			}
  			Window w = SwingUtilities.windowForComponent(line.glyph.getViewport());
  			if(w != null){
  					if(line.glyph != null){
  						line.glyph.getViewport().setDirty();
  					}
  					w.repaint();

  			}
  		}
   }
