package com.ixnebex.io;

import java.io.File;

/**
 * A file of the project on disk.
 */
public class RmaFile extends File
{
	public RmaFile(String path)
	{
		super(path);
	}
}
