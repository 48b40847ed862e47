package hms.model.basin;

import hms.Defaults;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.HmsParam;
import hec.heclib.util.doubleArrayContainer;
import hms.loader.ParamRecord;
import hms.model.common.ElementKind;
import hms.model.data.DataContainer;
import hms.model.data.DataRecord;
import hms.model.data.DataStore;
import hms.model.data.HmsTimeSeries;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;
import java.util.List;

/**
 * A source element: it gives flow into the basin by its flow method (zero, constant or from a
 * gage's series), added to any inflow. Its area is in the basin's unit system. Editors hear every change as a property change
 * ("area", "flowMethod", or "revert" when they should show the applied state again).
 */
public class Source extends BasinElement implements RevertibleElement {
	/** The program's messages for an area that is not a number, or out of range. */
	public static final int AREA_INVALID = 40850;
	public static final int AREA_OUT_OF_RANGE = 40851;

	private SourceFlowMethod flowMethod = SourceFlowMethod.ZERO_FLOW;
	private final HmsParam constantFlow = new HmsParam(Defaults.FLOW_100000_1, 1);
	private String flowGage;
	private final HmsTimeSeries gage = new HmsTimeSeries();
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	Source(String name) {
		super(name, ElementKind.SOURCE);
		this.area = new HmsParam(Defaults.AREA, 1);
	}

	/** Puts the area and the constant flow in the basin's unit system (their values unchanged). */
	public void setMetric(boolean metric) {
		this.area.setParam(Defaults.AREA, metric ? 2 : 1);
		this.constantFlow.setParam(Defaults.FLOW_100000_1, metric ? 2 : 1);
	}

	public SourceFlowMethod getFlowMethod() {
		return this.flowMethod;
	}

	/** Sets the flow method; returns null (the method has nothing that can fail). */
	public Object setFlowMethod(SourceFlowMethod method) {
		SourceFlowMethod old = this.flowMethod;
		this.flowMethod = method;
		this.listeners.firePropertyChange("flowMethod", old, method);
		return null;
	}

	public void setConstantFlow(double flow) {
		this.constantFlow.setValue(flow, 2);
	}

	/** The flow of the method, added to any inflow. Returns 0 or a negative series error. */
	@Override
	public int computeOutflow(double[] inflow) {
		double[] flow = new double[inflow.length];
		if (this.flowMethod == SourceFlowMethod.GAGE_FLOW) {
			this.gage.setStartTime(this.outflow.startTime());
			this.gage.setEndTime(this.outflow.endTime());
			this.gage.setInterval(this.outflow.interval());
			doubleArrayContainer read = new doubleArrayContainer();
			// The "Flow Gage" record names a flow gage of the project; else the unnamed gage series is read
			DataRecord record = this.flowGage == null ? null : DataStore.getRecord(this.flowGage, DataContainer.FLOW_GAGE);
			if (record != null) {
				DataStore.getInstance().loadData(this.flowGage, DataContainer.FLOW_GAGE, this.gage.startTime(),
						this.gage.endTime());
			}
			int n = record != null ? record.readValues(this.gage.startTime(), this.gage.endTime(), this.gage.interval(),
					getUnitSystem(), 0, read) : this.gage.read(read);
			if (n < 0) {
				return n;
			}
			flow = read.array;
		} else if (this.flowMethod == SourceFlowMethod.CONSTANT_FLOW) {
			java.util.Arrays.fill(flow, this.constantFlow.convertUnits(getUnitSystem()).value());
		}
		for (int i = 0; i < flow.length; i++) {
			flow[i] += inflow[i];
		}
		return super.computeOutflow(flow);
	}

	/**
	 * Takes the area typed by a user: empty text clears it. Text that is not a number or is out
	 * of range is refused with the program's message, and the area stays as it was.
	 *
	 * @return 0 when taken, else the number of errors (1)
	 */
	public int validateArea(String text) {
		HmsParam typed = new HmsParam(this.area);
		int status = typed.parseString(text == null ? "" : text.trim());
		if (status != 0) {
			ErrorProcessor.notifyError(status > 0 ? AREA_OUT_OF_RANGE : AREA_INVALID,
					new Object[] {getName(), text}, ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
			return 1;
		}
		String old = this.area.toString();
		this.area.copyFrom(typed);
		this.listeners.firePropertyChange("area", old, this.area.toString());
		return 0;
	}

	@Override
	public Object revert() {
		this.listeners.firePropertyChange("revert", null, this.flowMethod);
		return null;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.listeners.removePropertyChangeListener(l);
	}

	/** Reads the source's records: Area, Flow Method, Constant Flow, Flow Gage. */
	public void load(List lines) {
		for (Object o : lines) {
			ParamRecord r = (ParamRecord) o;
			if (r.used) {
				continue;
			}
			r.used = true;
			if (r.name.equalsIgnoreCase("Area")) {
				parse(this.area, r.value);
			} else if (r.name.equalsIgnoreCase("FlowMethod")) {
				this.flowMethod = SourceFlowMethod.fromName(r.value);
			} else if (r.name.equalsIgnoreCase("ConstantFlow")) {
				parse(this.constantFlow, r.value);
			} else if (r.name.equalsIgnoreCase("FlowGage")) {
				this.flowGage = r.value;
			} else if (r.name.equalsIgnoreCase("WaterQuality")) {
				SourceQualityMethod method = SourceQualityMethod.valueOf(r.value.trim());
				this.waterQuality = method == SourceQualityMethod.UNIFORM
						? new hms.model.basin.waterquality.UniformWaterQuality(this)
						: new hms.model.basin.waterquality.GageWaterQuality(this);
				this.waterQuality.applyParameters(lines);
			} else {
				r.used = false;
			}
		}
	}

	private static void parse(HmsParam param, String text) {
		param.setParseMode(3);
		param.parseString(text);
	}

	@Override
	protected void printOwn(PrintWriter out) {
		put(out, "Flow Method", this.flowMethod);
		put(out, "Constant Flow", this.constantFlow.isDefined() ? this.constantFlow : null);
		put(out, "Flow Gage", this.flowGage);
		if (this.waterQuality != null) {
			this.waterQuality.writeReport(out);
		}
	}

	private hms.model.basin.waterquality.SourceWaterQuality waterQuality;
	private boolean computeNeeded;

	/** The source's water-quality method, or null when its block names none. */
	public hms.model.basin.waterquality.SourceWaterQuality getWaterQuality() {
		return this.waterQuality;
	}

	/** The steps of the run's window (one constituent value each). */
	public HmsTimeSeries getSegments() {
		return this.outflow;
	}

	public void setComputeNeeded(boolean needed) {
		this.computeNeeded = needed;
	}

	public boolean isComputeNeeded() {
		return this.computeNeeded;
	}

	@Override
	public boolean hasWaterQuality() {
		return this.waterQuality != null;
	}

	/** The method gives the constituents: uniform ones directly, a gage method writes its series in the run's file. */
	@Override
	public int computeQuality() {
		if (this.waterQuality == null) {
			return super.computeQuality();
		}
		if (this.waterQuality.validate() > 0) {
			return -1;
		}
		this.waterQuality.setDssPaths(this.outflow.DSSFileName(), getName(), this.outflow.fPart());
		this.waterQuality.setTimeWindow(this.outflow.startTime(), this.outflow.endTime(), this.outflow.interval());
		int error = this.waterQuality.updateAquaticStates();
		error = error != 0 ? error : this.waterQuality.writeAllSeries();
		if (error == 0 && this.waterQuality.getQualityMethod() == SourceQualityMethod.GAGE) {
			// the gage method's series, written in the run's file, are the source's constituents
			for (hms.model.basin.waterquality.AquaticSpeciesType type
					: hms.model.basin.waterquality.AquaticSpeciesType.values()) {
				HmsTimeSeries series = new HmsTimeSeries(this.outflow);
				series.setCPart(this.constituents.getData(type).getDescriptor().getPath());
				doubleArrayContainer values = new doubleArrayContainer();
				if (series.read(values) > 0) {
					this.constituents.getData(type).setValues(values.array);
				}
			}
		}
		return error;
	}
}
