package hec.map;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * A panel drawing map glyphs over its viewport's background and grid. Observers hear of every
 * change of the view: a resize, or a zoom by the mouse wheel.
 */
public class MapPanel extends JPanel
{
	private final MapViewport _viewport = new MapViewport();
	private final MapScale _scale;
	private final List<MapGlyph> _glyphs = new ArrayList<>();
	private final ViewObservable _observable = new ViewObservable();

	public MapPanel(WorldRect fullExtent)
	{
		_scale = new MapScale(fullExtent);
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				viewChanged();
			}
		});
		addMouseWheelListener(e ->
		{
			_scale.setZoom(_scale.getZoom() * Math.pow(1.25, -e.getWheelRotation()));
			viewChanged();
		});
	}

	private void viewChanged()
	{
		_scale.setSize(getWidth(), getHeight());
		_observable.changed();
		repaint();
	}

	public MapViewport viewport()
	{
		return _viewport;
	}

	public MapScale scale()
	{
		return _scale;
	}

	/** The glyphs drawn, in drawing order; the list is live. */
	public List<MapGlyph> glyphList()
	{
		return _glyphs;
	}

	public void addObserver(Observer o)
	{
		_observable.addObserver(o);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		_scale.setSize(getWidth(), getHeight());
		Graphics2D g2 = (Graphics2D) g.create();
		_viewport.draw(g2, _scale, getWidth(), getHeight());
		for (MapGlyph glyph : _glyphs)
			glyph.draw(g2, _scale);
		g2.dispose();
	}

	private static final class ViewObservable extends Observable
	{
		void changed()
		{
			setChanged();
			notifyObservers();
		}
	}
}
