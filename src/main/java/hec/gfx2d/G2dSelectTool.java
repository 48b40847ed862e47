package hec.gfx2d;

import hec.geometry.LocalPt;

import java.awt.event.MouseEvent;

/**
 * The default mouse tool: a popup-trigger click asks the component for the popup menu of the
 * object under the mouse.
 */
public class G2dSelectTool extends G2dMouseAdapter {
	/** Built by G2dComponent.setMouseAdapter(String) as (component, component). */
	public G2dSelectTool(G2dComponent component, G2dComponent listener) {
		super(component);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		popup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		popup(e);
	}

	private void popup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			_component.objectPopupMenu(new LocalPt(e.getX(), e.getY()), e.getModifiersEx());
		}
	}
}
