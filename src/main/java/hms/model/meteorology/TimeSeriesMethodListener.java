package hms.model.meteorology;

/** Told by a TimeSeriesMethod when its results are ready and when they are updated. */
public interface TimeSeriesMethodListener {

	void resultsReady();

	void resultsUpdated();
}
