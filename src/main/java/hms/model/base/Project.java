package hms.model.base;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import hms.NodeType;
import hms.model.analysis.AnalysisSummary;
import hms.model.common.ParamSet;
import hms.model.data.StringComparators;

/**
 * A project: the folder holding its file, and the components stored in it. Every change is
 * written back to the file and told to the listeners (childAdded, childRemoved, childRenamed,
 * childChanged).
 */
public class Project extends ObservableModel implements hms.model.ModelContext {
	/** Block headers of the component kinds, in file order. */
	static final String[] HEADERS = {"Basin", "Meteorology", "Control", "Run", "Trial", "DepthArea"};
	public static final NodeType[] KINDS = {NodeType.BASIN_MODEL, NodeType.MET_MODEL, NodeType.CONTROL_SPEC,
		NodeType.RUN, NodeType.OPTIMIZATION_TRIAL, NodeType.DEPTH_AREA_ANALYSIS};
	/** The records of a run that name the components its results come from. */
	public static final String[] RUN_INPUTS = {"Basin", "Meteorology", "Control"};

	private static Project current;

	private final File file;
	private final List<ProjectComponent> components = new ArrayList<>();
	private ProjectComponent currentModel;
	private ParamSet paramSet;

	Project(File file) {
		super(file.getParentFile().getName());
		this.file = file;
	}

	/** Opens the project in the folder: its *.hms file, or a new one named after the folder. */
	public static Project open(File dir) throws IOException {
		if (!dir.isDirectory()) {
			throw new IOException("Not a project folder: " + dir);
		}
		File[] files = dir.listFiles((d, n) -> n.endsWith(".hms"));
		File f = (files != null && files.length > 0) ? files[0] : new File(dir, dir.getName() + ".hms");
		Project p = new Project(f);
		if (f.exists()) {
			new ProjectLoader().load(p, f);
		}
		current = p;
		return p;
	}

	/** The open project, the one rename actions work on. */
	public static Project getCurrent() {
		return current;
	}

	public File getFile() {
		return file;
	}

	static NodeType kindOf(String header) {
		for (int i = 0; i < HEADERS.length; i++) {
			if (HEADERS[i].equalsIgnoreCase(header)) {
				return KINDS[i];
			}
		}
		return null;
	}

	void put(ProjectComponent c) {
		c.project = this;
		components.add(c);
	}

	public List<ProjectComponent> getComponents(NodeType kind) {
		List<ProjectComponent> list = new ArrayList<>();
		for (ProjectComponent c : components) {
			if (c.getKind().matches(kind)) {
				list.add(c);
			}
		}
		return list;
	}

	/** The component of the kind whose name collates equal to name, or null. */
	public ProjectComponent get(NodeType kind, String name) {
		return named(getComponents(kind), name);
	}

	/** The first component of the list whose name collates equal to name, or null. */
	static ProjectComponent named(List<ProjectComponent> list, String name) {
		for (ProjectComponent c : list) {
			if (StringComparators.nameComparator().equals(c.getName(), name)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Adds a component of the kind. A run names the first basin, meteorologic model and control
	 * specification; a trial and an analysis name the first run. Returns null when the name is
	 * empty or taken.
	 */
	public ProjectComponent add(NodeType kind, String name) throws IOException {
		if (name == null || name.trim().isEmpty() || get(kind, name.trim()) != null) {
			return null;
		}
		ProjectComponent c = new ProjectComponent(kind, name.trim());
		c.getRecords().add(new String[] {"Description", ""});
		if (kind == NodeType.RUN) {
			for (int i = 0; i < RUN_INPUTS.length; i++) {
				List<ProjectComponent> inputs = getComponents(KINDS[i]);
				c.getRecords().add(new String[] {RUN_INPUTS[i], inputs.isEmpty() ? "" : inputs.get(0).getName()});
			}
		} else if (kind == NodeType.OPTIMIZATION_TRIAL || kind == NodeType.DEPTH_AREA_ANALYSIS) {
			List<ProjectComponent> runs = getComponents(NodeType.RUN);
			c.getRecords().add(new String[] {"Run", runs.isEmpty() ? "" : runs.get(0).getName()});
		}
		put(c);
		save();
		paramSet = c.getParamSet(false);
		fireChild(0, new ModelEvent(c, c.getName()));
		return c;
	}

	public void remove(ProjectComponent c) throws IOException {
		components.remove(c);
		if (c == currentModel) {
			currentModel = null;
		}
		save();
		fireChild(1, new ModelEvent(c, c.getName()));
	}

	/**
	 * Renames the component of the kind; runs, trials and analyses naming it follow. Returns false
	 * when there is no such component or the new name is empty or taken by another.
	 */
	public boolean rename(NodeType kind, String oldName, String newName) throws IOException {
		ProjectComponent c = get(kind, oldName);
		newName = newName == null ? "" : newName.trim();
		ProjectComponent other = get(kind, newName);
		if (c == null || newName.isEmpty() || (other != null && other != c)) {
			return false;
		}
		String old = c.getName();
		c.setName(newName);
		String key = HEADERS[indexOf(kind)];
		for (ProjectComponent user : components) {
			for (String[] r : user.getRecords()) {
				if (r[0].equalsIgnoreCase(key) && StringComparators.nameComparator().equals(r[1], old)) {
					r[1] = newName;
				}
			}
		}
		save();
		fireChild(2, new ModelEvent(c, old));
		return true;
	}

	void childChanged(ProjectComponent c) {
		try {
			save();
		} catch (IOException e) {
			hms.ErrorProcessor.notifyError(12051, new Object[] {file.getPath()}, hms.ErrorLevel.ERROR,
					hms.ErrorDestination.DISPLAYLIST);
		}
		fireChild(3, new ModelEvent(c, c.getName()));
	}

	private static int indexOf(NodeType kind) {
		for (int i = 0; i < KINDS.length; i++) {
			if (KINDS[i].matches(kind)) {
				return i;
			}
		}
		return -1;
	}

	/** Writes every component as a block: its header, its records, End. */
	public void save() throws IOException {
		try (PrintWriter w = new PrintWriter(file, "UTF-8")) {
			for (ProjectComponent c : components) {
				w.println(HEADERS[indexOf(c.getKind())] + ": " + c.getName());
				for (String[] r : c.getRecords()) {
					w.println("     " + r[0] + ": " + r[1]);
				}
				w.println("End:");
				w.println();
			}
		}
	}

	/**
	 * Renames an element of the basin model, which holds them, and writes its basin file; the
	 * trees are told the basin model changed. Returns false when there is no such basin model or
	 * element, the new name is empty or taken in the basin, or the basin file cannot be written.
	 */
	public boolean renameElement(String basinName, String oldName, String newName) {
		ProjectComponent c = get(NodeType.BASIN_MODEL, basinName);
		hms.model.basin.BasinModel basin = c == null ? null : c.getBasinModel();
		if (basin == null || !basin.renameElement(oldName, newName)) {
			return false;
		}
		fireChild(3, new ModelEvent(c, c.getName()));
		return basin.saveToFile(c.getBasinFile().getPath());
	}

	/** The component whose editor is shown. */
	public ProjectComponent getCurrentModel() {
		return currentModel;
	}

	public void setCurrentModel(ProjectComponent c) {
		currentModel = c;
	}

	/** The parameter set of the trial added last. */
	public ParamSet getParamSet() {
		return paramSet;
	}

	public Project getOptimizationManager() {
		return this;
	}

	public Project getOptimization() {
		return this;
	}

	public ComponentSet getTrialSet() {
		return new ComponentSet(getComponents(NodeType.OPTIMIZATION_TRIAL));
	}

	public ComponentSet getTrials() {
		return getTrialSet();
	}

	public ComponentSet getRunSet() {
		return new ComponentSet(getComponents(NodeType.RUN));
	}

	public AnalysisSummary getAnalysisSummary() {
		return new AnalysisSummary(getComponents(NodeType.DEPTH_AREA_ANALYSIS));
	}
}
