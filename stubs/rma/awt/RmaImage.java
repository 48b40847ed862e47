/*
 * Stand-in for the outside rma widget library: loads an image icon from the class path.
 */
package rma.awt;

import java.net.URL;

import javax.swing.ImageIcon;

public final class RmaImage {
	private RmaImage() {
	}

	/** The icon of a class-path resource such as "Images/plot.gif"; null when there is none. */
	public static ImageIcon getImageIcon(String path) {
		URL url = RmaImage.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}
}
