/*
 * Keeps a name and a description behind accessors. The name is protected, so subclasses can set it
 * directly, and toString returns it, so an unnamed instance prints as null.
 */
package hec.lang;

import java.io.Serializable;

/**
 * Base of objects that carry a name and a description.
 */
public class NamedType implements Serializable
{
	protected String _name;
	private String _description;

	public NamedType()
	{
	}

	public NamedType(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	public String toString()
	{
		return _name;
	}
}
