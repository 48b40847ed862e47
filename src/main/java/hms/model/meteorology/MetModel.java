package hms.model.meteorology;

import hms.model.ModelComponent;

/**
 * A meteorologic model: the part the project trees need, its precipitation (depth), ET and
 * temperature modes.
 */
public class MetModel extends ModelComponent {
	private DepthMode depthMode = DepthMode.NONE;
	private EtMode etMode = EtMode.NONE;
	private TempMode tempMode = TempMode.NONE;

	public MetModel(String name) {
		super(name);
	}

	public DepthMode getDepthMode() {
		return depthMode;
	}

	public void setDepthMode(DepthMode depthMode) {
		this.depthMode = depthMode;
	}

	public EtMode getEtMode() {
		return etMode;
	}

	public void setEtMode(EtMode etMode) {
		this.etMode = etMode;
	}

	public TempMode getTempMode() {
		return tempMode;
	}

	public void setTempMode(TempMode tempMode) {
		this.tempMode = tempMode;
	}
}
