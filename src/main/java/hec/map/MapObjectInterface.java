package hec.map;

import java.awt.Graphics2D;

/**
 * One map layer: a name and the drawing of its features.
 */
public interface MapObjectInterface
{
	String getName();

	/** Draws the map's features through the scale's world-to-pixel mapping. */
	void draw(Graphics2D g, MapScale scale);
}
