package com.ixnebex.commands;

import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import rma.util.RMAIO;

/**
 * Renames a manager: its name and description and, when it has a file and the new file name
 * differs, the file on disk. A failed move leaves the manager as it was.
 */
public class RenameManagerCmd
{
	public RenameManagerCmd(Manager m, String name, String description, String filename)
	{
		RmaFile file = m.getFile();
		if (file != null && !RMAIO.pathsEqual(filename, file.getAbsolutePath()))
		{
			RmaFile target = new RmaFile(filename);
			try
			{
				Files.move(file.toPath(), target.toPath());
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
			m.setFile(target);
		}
		m.setName(name);
		m.setDescription(description);
	}
}
