package hms.model.basin.waterquality;

import hms.model.basin.Source;
import hms.model.basin.SourceQualityMethod;
import hms.model.basin.SubbasinQualityMethod;

/**
 * The water-quality method of an element under the names the uniform and gage methods use
 * (owner, quality method); everything else is SubbasinWaterQualityMethod's.
 */
public abstract class SourceWaterQuality extends SubbasinWaterQualityMethod {
	protected final Source owner;

	public SourceWaterQuality(Source owner) {
		super(owner);
		this.owner = owner;
	}

	public SourceWaterQuality(SourceWaterQuality other, Source owner) {
		super(owner);
		this.owner = owner;
	}

	public Source getOwner() {
		return owner;
	}

	public abstract SourceQualityMethod getQualityMethod();

	public abstract void copyFrom(SourceWaterQuality quality);

	@Override
	public SubbasinQualityMethod getMethod() {
		return SubbasinQualityMethod.valueOf(getQualityMethod().name());
	}

	@Override
	public void copyFrom(SubbasinWaterQualityMethod quality) {
		if (quality instanceof SourceWaterQuality) {
			copyFrom((SourceWaterQuality) quality);
		}
	}

	/**
	 * A change of the method's settings: the owner needs a new compute.
	 */
	protected void notifyListeners() {
		owner.setComputeNeeded(true);
	}
}
