package hms.model.basin;

import hms.model.meteorology.GridCell;

import java.util.ArrayList;
import java.util.List;

/** A subbasin's grid cells as the grid cell file (the group) lists them, and the elements given them. */
public class ElementSpec
{
	private final String name;
	private final String group;
	private final List<GridCell> cells = new ArrayList<>();
	private final List<ComputeContext> elements = new ArrayList<>();

	public ElementSpec(String name, String group)
	{
		this.name = name;
		this.group = group;
	}

	public String getName()
	{
		return name;
	}

	public String getGroup()
	{
		return group;
	}

	public List<GridCell> getCells()
	{
		return cells;
	}

	/** The compute contexts of the grid elements that took this spec. */
	public List<ComputeContext> getElements()
	{
		return elements;
	}
}
