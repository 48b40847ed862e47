package com.ixnebex.model;

import hec.map.MapObjectInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * An open project: its maps and its managers.
 */
public class Project
{
	private final List<MapObjectInterface> _maps = new ArrayList<>();
	private final List<Manager> _managers = new ArrayList<>();

	public List<MapObjectInterface> getMaps()
	{
		return _maps;
	}

	public void addMap(MapObjectInterface map)
	{
		_maps.add(map);
	}

	void addManager(Manager m)
	{
		_managers.add(m);
	}

	/** The managers whose class is exactly type. */
	public List<Manager> getManagerListForType(Class type)
	{
		List<Manager> list = new ArrayList<>();
		for (Manager m : _managers)
		{
			if (m.getClass() == type)
				list.add(m);
		}
		return list;
	}
}
