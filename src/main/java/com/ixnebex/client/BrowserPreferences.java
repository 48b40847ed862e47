package com.ixnebex.client;

import java.awt.Window;
import java.util.prefs.Preferences;

/**
 * The user's client preferences: sizes and places of windows, kept under a key each.
 */
public class BrowserPreferences
{
	private final Preferences _node = Preferences.userNodeForPackage(BrowserPreferences.class);

	/** Gives the window the bounds saved under key, if any. */
	public void setWindowSizeLocation(Window w, String key)
	{
		String[] b = _node.get(key, "").split(",");
		if (b.length == 4)
			w.setBounds(Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2]),
				Integer.parseInt(b[3]));
	}

	public void saveWindowSizeLocation(Window w, String key)
	{
		_node.put(key, w.getX() + "," + w.getY() + "," + w.getWidth() + "," + w.getHeight());
	}
}
