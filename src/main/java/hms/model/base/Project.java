package hms.model.base;

import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.loader.ParamRecord;
import hms.loader.ParameterReader;
import hms.model.analysis.AnalysisSummary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A project folder and the components the trees follow. The components are kept in the folder's
 * file project.hms as blocks ("Run: name", "Key: Value" records, "End:"), written after every
 * change. Listeners of the project hear updateValues(kind, name, true) when a component changed
 * in a way that makes the results of the runs using it stale.
 */
public class Project extends ObservableModel {
	public static final String FILE_NAME = "project.hms";
	/** The run records that name the run's components. */
	private static final Map<ComponentKind, String> RUN_KEYS = Map.of(ComponentKind.MET, "Met",
			ComponentKind.CONTROL, "Control");

	private static Project current;

	private final File folder;
	private final Map<ComponentKind, ComponentSet> sets = new EnumMap<>(ComponentKind.class);
	private final OptimizationManager optimization;
	private final AnalysisSummary summary;
	private ProjectComponent currentModel;
	private boolean loading;

	public Project(File folder) {
		super(folder.getName());
		this.folder = folder;
		for (ComponentKind k : ComponentKind.values())
			sets.put(k, new ComponentSet(this, k));
		optimization = new OptimizationManager(getSet(ComponentKind.TRIAL));
		summary = new AnalysisSummary(getSet(ComponentKind.ANALYSIS));
	}

	/** The project the program has open; null before one is opened. */
	public static Project getCurrent() {
		return current;
	}

	public static void setCurrent(Project project) {
		current = project;
	}

	/**
	 * Reads the folder's project file (a folder without one is an empty project). Listeners hear
	 * each component as it is added.
	 */
	public void read() throws IOException {
		File file = new File(folder, FILE_NAME);
		if (!file.exists())
			return;
		loading = true;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			List<ParamRecord> lines = new ArrayList<>();
			while (ParameterReader.readRecords(reader, lines, false, false) > 0)
				load(lines);
		} finally {
			loading = false;
		}
	}

	private void load(List<ParamRecord> lines) {
		ComponentKind kind = ComponentKind.of(lines.get(0).name);
		if (kind == null) {
			ErrorProcessor.notifyError("Unknown block in " + FILE_NAME + ": " + lines.get(0).name,
					ErrorLevel.WARNING, ErrorDestination.DISPLAYLIST);
			return;
		}
		ProjectComponent c = new ProjectComponent(kind, lines.get(0).value);
		for (ParamRecord r : lines.subList(1, lines.size())) {
			if (r.name.equalsIgnoreCase("End"))
				break;
			if (r.name.equalsIgnoreCase("Parameter"))
				c.getParamSet(true).getParameters().add(r.value);
			else
				c.setAttribute(r.name, r.value);
		}
		getSet(kind).add(c);
	}

	/** Writes every component into the project file. */
	public synchronized void save() throws IOException {
		try (PrintWriter w = new PrintWriter(new File(folder, FILE_NAME))) {
			for (ComponentSet set : sets.values()) {
				for (ProjectComponent c : set.getComponents()) {
					w.println(c.getKind().getHeader() + ": " + c.getName());
					for (Map.Entry<String, String> a : c.getAttributes().entrySet())
						w.println("     " + a.getKey() + ": " + a.getValue());
					for (Object param : c.getParamSet(true).getParameters())
						w.println("     Parameter: " + param);
					w.println("End:");
					w.println();
				}
			}
		}
	}

	public File getFolder() {
		return folder;
	}

	public ComponentSet getSet(ComponentKind kind) {
		return sets.get(kind);
	}

	/** The names of the runs that use the component of the kind and name (a run uses itself). */
	public List<String> runsUsing(ComponentKind kind, String name) {
		List<String> runs = new ArrayList<>();
		String key = RUN_KEYS.get(kind);
		for (ProjectComponent run : getSet(ComponentKind.RUN).getComponents()) {
			if ((kind == ComponentKind.RUN && run.getName().equals(name))
					|| (key != null && name.equals(run.getAttribute(key))))
				runs.add(run.getName());
		}
		return runs;
	}

	void changed() {
		if (loading)
			return;
		try {
			save();
		} catch (IOException e) {
			ErrorProcessor.notifyError("Project not saved: " + e.getMessage(), ErrorLevel.ERROR,
					ErrorDestination.DISPLAYLIST);
		}
	}

	void componentChanged(ProjectComponent c) {
		if (loading)
			return;
		fireValue(c.getKind().name(), c.getName(), true);
		changed();
	}

	void componentRemoved(ProjectComponent c) {
		fireValue(c.getKind().name(), c.getName(), true);
		changed();
	}

	/** The runs that named the component by its old name follow the rename. */
	void componentRenamed(ProjectComponent c, String oldName) {
		String key = RUN_KEYS.get(c.getKind());
		for (ProjectComponent run : getSet(ComponentKind.RUN).getComponents()) {
			if (key != null && oldName.equals(run.getAttribute(key)))
				run.setAttribute(key, c.getName());
		}
		changed();
	}

	// the names the tree code uses for the project's parts

	public ComponentSet getRunSet() {
		return getSet(ComponentKind.RUN);
	}

	public ComponentSet getTrials() {
		return getSet(ComponentKind.TRIAL);
	}

	public OptimizationManager getOptimization() {
		return optimization;
	}

	public OptimizationManager getOptimizationManager() {
		return optimization;
	}

	public AnalysisSummary getAnalysisSummary() {
		return summary;
	}

	/** The component last selected in the component tree. */
	public ProjectComponent getCurrentModel() {
		return currentModel;
	}

	public void setCurrentModel(ProjectComponent c) {
		currentModel = c;
	}
}
