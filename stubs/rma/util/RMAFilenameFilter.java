/*
 * Stand-in for the outside rma utility library: a file chooser filter by file extension.
 */
package rma.util;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

public class RMAFilenameFilter extends FileFilter {
	private final String[] _extensions;
	private final String _description;

	/** Extensions without the dot, e.g. {"txt"}; matched ignoring case. */
	public RMAFilenameFilter(String[] extensions, String description) {
		_extensions = extensions;
		_description = description;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory())
			return true;
		String name = file.getName().toLowerCase(Locale.ROOT);
		for (String ext : _extensions) {
			if (name.endsWith("." + ext.toLowerCase(Locale.ROOT)))
				return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return _description;
	}
}
