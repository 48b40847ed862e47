package com.ixnebex.model;

import com.ixnebex.io.RmaFile;

import hec.lang.NamedType;

/**
 * A named, described object of a project, kept in a file of its own when it has one. Its toString
 * is its name: lists of managers show and compare it.
 */
public class Manager extends NamedType
{
	private final Project _project;
	private RmaFile _file;

	public Manager(Project project, String name, String description, RmaFile file)
	{
		super(name);
		setDescription(description);
		_project = project;
		_file = file;
		project.addManager(this);
	}

	public Project getProject()
	{
		return _project;
	}

	/** The manager's file, or null when it has none. */
	public RmaFile getFile()
	{
		return _file;
	}

	public void setFile(RmaFile file)
	{
		_file = file;
	}
}
