package com.ixnebex.commands;

import hec.lang.NamedType;

/**
 * Renames a named object: its name and description.
 */
public class RenameCmd
{
	public RenameCmd(NamedType nt, String name, String description)
	{
		nt.setName(name);
		nt.setDescription(description);
	}
}
