/*
 * Stand-in for the outside rma utility library: the path helpers its callers use.
 */
package rma.util;

import java.io.File;

public final class RMAIO
{
	private RMAIO()
	{
	}

	/** The directory part of a path, without the trailing separator; "" when there is none. */
	public static String getDirectoryFromPath(String path)
	{
		if (path == null)
			return "";
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return i < 0 ? "" : path.substring(0, i);
	}

	/** The extension of the file name in a path, with its dot; "" when there is none. */
	public static String getFileExtension(String path)
	{
		if (path == null)
			return "";
		String name = path.substring(getDirectoryFromPath(path).length());
		int i = name.lastIndexOf('.');
		return i < 0 ? "" : name.substring(i);
	}

	/** A user's name made safe as a file's base name: characters a file system refuses become '_'. */
	public static String userNameToFileName(String name)
	{
		return name == null ? "" : name.trim().replaceAll("[/\\\\:*?\"<>|\\s]", "_");
	}

	/** True when both paths name the same file. */
	public static boolean pathsEqual(String a, String b)
	{
		if (a == null || b == null)
			return a == b;
		return new File(a).getAbsoluteFile().toPath().normalize()
			.equals(new File(b).getAbsoluteFile().toPath().normalize());
	}
}
