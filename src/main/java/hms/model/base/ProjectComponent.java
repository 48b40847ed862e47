package hms.model.base;

import java.util.ArrayList;
import java.util.List;

import hms.NodeType;
import hms.model.analysis.AreaKind;
import hms.model.common.ParamSet;
import hms.model.meteorology.DepthMode;
import hms.model.meteorology.EtMode;
import hms.model.meteorology.MetModel;
import hms.model.meteorology.TempMode;

/**
 * One component of a project (basin model, meteorologic model, control specification, run,
 * optimization trial or depth-area analysis) with the records of its block, kept in file order.
 */
public class ProjectComponent extends ObservableModel {
	private final NodeType kind;
	private final List<String[]> records = new ArrayList<>();
	Project project;

	public ProjectComponent(NodeType kind, String name) {
		super(name);
		this.kind = kind;
	}

	public NodeType getKind() {
		return kind;
	}

	/** The records of the block after its header, each a key and a value. */
	public List<String[]> getRecords() {
		return records;
	}

	/** The value of the first record with the key, or "" when there is none. */
	public String getValue(String key) {
		for (String[] r : records) {
			if (r[0].equalsIgnoreCase(key)) {
				return r[1];
			}
		}
		return "";
	}

	/** Sets the first record with the key (adding one when there is none); a change is saved and told. */
	public void setValue(String key, String value) {
		for (String[] r : records) {
			if (r[0].equalsIgnoreCase(key)) {
				if (r[1].equals(value)) {
					return;
				}
				r[1] = value;
				changed(key, value);
				return;
			}
		}
		records.add(new String[] {key, value});
		changed(key, value);
	}

	private void changed(String key, String value) {
		fireValues(key, value);
		if (project != null) {
			project.childChanged(this);
		}
	}

	void setName(String name) {
		this.name = name;
	}

	/** The parameters of an optimization trial, one per Parameter record. */
	public ParamSet getParamSet(boolean copy) {
		ParamSet set = new ParamSet();
		for (String[] r : records) {
			if (r[0].equalsIgnoreCase("Parameter")) {
				set.getParameters().add(r[1]);
			}
		}
		return set;
	}

	public AreaKind getAreaKind() {
		return AreaKind.DEPTH_AREA;
	}

	/** The meteorologic model of this component, for the trees. */
	public MetModel getMetModel() {
		return new MetModel(name);
	}

	/** The precipitation (depth) mode its Precipitation record names, else NONE. */
	public DepthMode getDepthMode() {
		return mode(DepthMode.values(), getValue("Precipitation"), DepthMode.NONE);
	}

	public EtMode getEtMode() {
		return mode(EtMode.values(), getValue("Evapotranspiration"), EtMode.NONE);
	}

	public TempMode getTempMode() {
		return mode(TempMode.values(), getValue("Snowmelt"), TempMode.NONE);
	}

	private static <E extends Enum<E>> E mode(E[] modes, String text, E none) {
		String key = text.trim().replace(' ', '_');
		for (E e : modes) {
			if (e.name().equalsIgnoreCase(key)) {
				return e;
			}
		}
		return none;
	}

	private hms.model.basin.BasinModel basinModel;

	/** The basin model's file: the one its Filename record names, else NAME.basin, in the project folder. */
	public java.io.File getBasinFile() {
		String file = getValue("Filename");
		return new java.io.File(project.getFile().getParentFile(), file.isEmpty() ? name + ".basin" : file);
	}

	/**
	 * The basin model of this component, read once from its basin file; a new empty model when no
	 * Filename record names one and NAME.basin is not there, null (with the loader's message) when
	 * the file can't be read.
	 */
	public hms.model.basin.BasinModel getBasinModel() {
		if (basinModel == null && project != null) {
			java.io.File f = getBasinFile();
			basinModel = getValue("Filename").isEmpty() && !f.exists() ? new hms.model.basin.BasinModel(name)
					: hms.model.basin.BasinModel.open(name, f);
		}
		return basinModel;
	}
}
