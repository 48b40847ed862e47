package com.ixnebex.client;

import com.ixnebex.model.Project;

import hec.map.MapGlyph;
import hec.map.MapObjectInterface;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The client's main window: the project's maps on the left (those the active schematic shows are
 * marked), the schematics on a desktop on the right.
 */
public class BrowserFrame extends JFrame
{
	private final Project _project;
	private final BrowserPreferences _preferences = new BrowserPreferences();
	private final DefaultListModel<String> _mapNodes = new DefaultListModel<>();
	private final JDesktopPane _desktop = new JDesktopPane();

	BrowserFrame(Project project)
	{
		super("Browser");
		_project = project;
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
			new JScrollPane(new JList<>(_mapNodes)), _desktop);
		split.setDividerLocation(180);
		getContentPane().add(split, BorderLayout.CENTER);
		updateActiveNodes(null);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(900, 600);
	}

	public BrowserPreferences getPreferences()
	{
		return _preferences;
	}

	public Project getCurrentProject()
	{
		return _project;
	}

	/** Shows a schematic on the desktop and marks its maps. */
	public void showSchematic(MapSchematic schematic)
	{
		_desktop.add(schematic);
		schematic.setVisible(true);
		updateActiveNodes(schematic);
	}

	/** Marks the project's maps that the schematic (may be null) shows. */
	public void updateActiveNodes(MapSchematic schematic)
	{
		Set<MapObjectInterface> shown = new HashSet<>();
		if (schematic != null)
		{
			for (MapGlyph g : schematic.getMapPanel().glyphList())
				shown.add(g.getMap());
		}
		_mapNodes.clear();
		for (MapObjectInterface map : _project.getMaps())
			_mapNodes.addElement((shown.contains(map) ? "[x] " : "[ ] ") + map.getName());
	}
}
