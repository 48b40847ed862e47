package hec.gfx2d;

import java.awt.Cursor;

import javax.swing.event.MouseInputAdapter;

/**
 * A mouse tool of a G2dComponent. The component calls init when the tool is installed and abort
 * when it is replaced.
 */
public abstract class G2dMouseAdapter extends MouseInputAdapter {
	protected final G2dComponent _component;

	protected G2dMouseAdapter(G2dComponent component) {
		_component = component;
	}

	public void init() {
	}

	public void abort() {
	}

	public Cursor getCursor() {
		return Cursor.getDefaultCursor();
	}
}
