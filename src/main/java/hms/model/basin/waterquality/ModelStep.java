package hms.model.basin.waterquality;

import hec.heclib.util.HecTime;

import hms.model.data.DataContainer;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the water-quality computations an element owns (the reach model, the diversion merge):
 * it keeps the element and the components listening to it, and gives empty
 * defaults for the step, report, validation, file and data-reference hooks.
 */
public abstract class ModelStep {
	private final Object element;
	/**
	 * The OwnedComponents listening to this step; also the lock for changing or copying the list.
	 */
	protected final List listeners = new ArrayList();

	public ModelStep(Object element) {
		this.element = element;
	}

	/**
	 * Listeners are not copied; the new step belongs to element.
	 */
	public ModelStep(ModelStep template, Object element) {
		this(element);
	}

	public Object getElement() {
		return element;
	}

	public Object getBasin() {
		return element;
	}

	public void addComponent(OwnedComponent component) {
		synchronized (listeners) {
			listeners.add(component);
		}
		component.owner = this;
	}

	public void removeComponent(OwnedComponent component) {
		synchronized (listeners) {
			listeners.remove(component);
		}
		component.onDetach();
	}

	/**
	 * The reach model calls this on a change; nothing asks whether a step was modified, so no flag is kept.
	 */
	public void markModified() {
	}

	public void setStepFactor(int factor) {
	}

	public int prepareStep() {
		return 0;
	}

	public int computeStep() {
		return 0;
	}

	public void addReporters(List reporters) {
	}

	public void writeReport(PrintWriter writer) {
	}

	public int getSegmentCount() {
		return 0;
	}

	/**
	 * Applies a display precision to the step's parameters.
	 */
	public void setPrecision(int precision) {
	}

	public int validate() {
		return 0;
	}

	public void read(List records) {
	}

	public void write(PrintWriter writer) {
	}

	public boolean precedesData(HecTime time, String group) {
		return false;
	}

	public int renameDataReference(String oldName, String newName, DataContainer type) {
		return 0;
	}

	public int clearDataReference(String name, DataContainer type) {
		return 0;
	}
}
