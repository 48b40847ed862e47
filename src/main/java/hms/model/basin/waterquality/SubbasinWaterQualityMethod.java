package hms.model.basin.waterquality;

import hec.heclib.util.HecTime;

import hms.model.basin.BasinMethodProvider;
import hms.model.basin.SubbasinQualityMethod;
import hms.model.data.DataContainer;
import hms.model.data.DataEvent;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The water-quality method of a subbasin or source: it gives the element's constituents (zero,
 * uniform, from gages). SourceWaterQuality is this same method under the names the source
 * methods use; the defaults here are empty, each method overrides what it does.
 */
public abstract class SubbasinWaterQualityMethod {
	/**
	 * The element the method belongs to: a subbasin (BasinMethodProvider) or a source (Source).
	 */
	private final Object element;
	/**
	 * The OwnedComponents listening to the method; also the lock for changing or copying the list.
	 */
	protected final List listeners = new ArrayList();
	protected String dssFile;
	protected String bPart;
	protected String fPart;
	protected HecTime startTime;
	protected HecTime endTime;
	protected int interval;
	protected int windowSize;

	public SubbasinWaterQualityMethod(BasinMethodProvider basin) {
		this.element = basin;
	}

	protected SubbasinWaterQualityMethod(Object element) {
		this.element = element;
	}

	/**
	 * Listeners are not copied; the method belongs to basin.
	 */
	public SubbasinWaterQualityMethod(SubbasinWaterQualityMethod other, BasinMethodProvider basin) {
		this(basin);
	}

	/**
	 * The owning subbasin; null when the method belongs to a source (SourceWaterQuality.getOwner).
	 */
	public BasinMethodProvider getBasin() {
		return element instanceof BasinMethodProvider ? (BasinMethodProvider) element : null;
	}

	public abstract SubbasinQualityMethod getMethod();

	public abstract int validate();

	public abstract void copyFrom(SubbasinWaterQualityMethod quality);

	public List getParameterList() {
		return new ArrayList();
	}

	public int updateAquaticStates() {
		return 0;
	}

	public void setAllConcentrations(int value) {
	}

	/**
	 * Reads the method's records of a basin-file block; the same as loadProperties.
	 */
	public void applyParameters(List records) {
		loadProperties(records);
	}

	public void loadProperties(List records) {
	}

	/**
	 * Writes the method's block of the basin file; the same as writeSummary.
	 */
	public void writeReport(PrintWriter writer) {
		writeSummary(writer);
	}

	public void writeSummary(PrintWriter writer) {
	}

	public void setWindowSize(int size) {
		this.windowSize = size;
	}

	public void setDssPaths(String file, String bPart, String fPart) {
		this.dssFile = file;
		this.bPart = bPart;
		this.fPart = fPart;
	}

	public void setTimeWindow(HecTime start, HecTime end, int interval) {
		this.startTime = start;
		this.endTime = end;
		this.interval = interval;
	}

	public int writeAllSeries() {
		return 0;
	}

	public boolean isBeforeDataStart(HecTime time, String group) {
		return false;
	}

	public void addDataReferences(DataEvent event) {
	}

	public int renameData(String oldName, String newName, DataContainer type) {
		return 0;
	}

	public int clearData(String name, DataContainer type) {
		return 0;
	}
}
