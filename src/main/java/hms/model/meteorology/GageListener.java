package hms.model.meteorology;

/**
 * Told when the options of a weighted-gage method change.
 */
public interface GageListener extends SpecifiedAverageListener {
	void indexingChanged(boolean indexing);
}
