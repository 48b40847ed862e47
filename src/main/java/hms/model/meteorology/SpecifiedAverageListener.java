package hms.model.meteorology;

/**
 * Told when the options of a specified-average method change.
 */
public interface SpecifiedAverageListener {
	void depthOverrideChanged(boolean allowed);

	void missingToZeroChanged(boolean toZero);
}
