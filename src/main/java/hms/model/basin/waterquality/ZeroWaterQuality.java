package hms.model.basin.waterquality;

import hms.loader.ParamRecord;
import hms.model.basin.BasinMethodProvider;
import hms.model.basin.SubbasinQualityMethod;

import java.io.PrintWriter;
import java.util.List;

public class ZeroWaterQuality extends SubbasinWaterQualityMethod {

	public ZeroWaterQuality(BasinMethodProvider provider) {
		super(provider);
	}

	/**
	 * Copy constructor.
	 * 
	 * @param other
	 *            The ZeroWaterQuality to copy.
	 * @param owner
	 *            Identifies the BasinMethodProvider which owns this ZeroWaterQuality.
	 */
	public ZeroWaterQuality(ZeroWaterQuality other,
			BasinMethodProvider owner) {
		super(other, owner);
	}

	@Override
	public List getParameterList() {
		return super.getParameterList();
	}

	/**
	 * Updates the subbasin quality data. After successful completion, returned
	 * error should be zero.
	 * 
	 * @return Error code indicating success or failure.
	 */
	@Override
	public int updateAquaticStates() {
		int err = 0;
		BasinMethodProvider sb = this.getBasin();
		WaterQualityConstituents data = sb.getConstituents();
		// Every constituent is cleared, not filled, and the period is still copied afterwards, in
		// the same order as the uniform method.
		data.resetAll();
		data.setPeriod(sb.getPeriod());
		return err;
	}

	@Override
	public SubbasinQualityMethod getMethod() {
		return SubbasinQualityMethod.ZERO;
	}

	@Override
	public void setAllConcentrations(int value) {
		// no-op.
	}

	@Override
	public int validate() {
		// There are no parameters, so validation always reports zero errors.
		return 0;
	}

	@Override
	public void copyFrom(SubbasinWaterQualityMethod quality) {
		// no-op: no parameters to copy.
	}

	@Override
	public void applyParameters(List list) {
		// No parameters to apply; only the end marker is consumed.
		int count = list.size();
		ParamRecord pr;
		for (int i = 0; i < count; ++i) {
			pr = (ParamRecord) list.get(i);
			if (pr.name.equalsIgnoreCase("EndWaterQuality")) {
				pr.used = true;
				break;
			}
		}
	}

	@Override
	public void writeReport(PrintWriter writer) {
		// This report starts with a blank line, unlike the uniform one.
		writer.println();
		writer.println("     Water Quality: ZERO");
		writer.println("     End Water Quality:");
	}
}
