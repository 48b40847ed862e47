package hms.model.meteorology;

import hec.heclib.util.HecTime;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the meteorologic model's per-element tasks: a named, indexed item with a unit system
 * (1 = English, 2 = metric) that tracks whether its parameters need saving and whether its
 * results are stale, and that has listeners.
 */
public abstract class TaskBase {

	/** The unit system new tasks, and tasks starting a compute, take. */
	private static volatile int projectUnitSystem = 2;

	protected String displayName;
	protected int index;
	protected int unitSystem;
	/** The parameters changed since they were last written. */
	protected boolean modified;
	protected final List listeners = new ArrayList();
	protected final List children = new ArrayList();
	private boolean resultsChanged = true;

	public TaskBase(String name, int index) {
		displayName = name;
		this.index = index;
		unitSystem = projectUnitSystem;
	}

	public TaskBase(TaskBase other) {
		displayName = other.displayName;
		index = other.index;
		unitSystem = other.unitSystem;
		modified = other.modified;
	}

	/**
	 * Sets the unit system of the open project.
	 */
	public static void setProjectUnitSystem(int units) {
		projectUnitSystem = units;
	}

	public abstract PrecipKind getKind();

	public String getElementName() {
		return displayName;
	}

	public void setName(String name) {
		displayName = name;
		modified = true;
	}

	public synchronized void setIndex(int newIndex) {
		index = newIndex;
	}

	public int getUnitSystem() {
		return unitSystem;
	}

	/**
	 * Starts a compute: takes the project's unit system.
	 */
	protected void resetUnits() {
		unitSystem = projectUnitSystem;
	}

	/**
	 * @return 0: no task in the build sets an error state
	 */
	public int getErrorState() {
		return 0;
	}

	public void setParametersChanged(boolean changed) {
		modified = changed;
	}

	/**
	 * A parameter was edited: it needs saving and the results are stale.
	 */
	public void markModified() {
		modified = true;
		resultsChanged = true;
	}

	public boolean isParametersChanged() {
		return modified;
	}

	/**
	 * @param changed true marks the results stale, so the next compute makes them again
	 */
	public void setResultsChanged(boolean changed) {
		resultsChanged = changed;
	}

	/**
	 * @param written true when the results were written; they are then up to date
	 */
	public void setResultsWritten(boolean written) {
		if (written)
			resultsChanged = false;
	}

	/**
	 * The data the task depends on changed: its results are stale.
	 */
	protected void notifyAllUpdate() {
		setResultsChanged(true);
	}

	public void addListener(Object listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void removeListener(Object listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Drops data held for a compute.
	 */
	public void clearData() {
	}

	/**
	 * @param fPart the F pathname part of the results
	 * @return true when the results must be computed (again)
	 */
	public boolean hasMissingData(String fPart) {
		return resultsChanged;
	}

	/**
	 * @return true when the task's input data reach past the time
	 */
	public boolean isBeforeEnd(HecTime time) {
		return false;
	}

	/**
	 * Computes the task; the base has nothing to compute.
	 * @return 0 for OK
	 */
	public int compute() {
		return 0;
	}

	public synchronized int writeParameters(PrintWriter out) {
		return 0;
	}
}
