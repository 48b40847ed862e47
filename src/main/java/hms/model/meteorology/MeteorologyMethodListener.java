package hms.model.meteorology;

/** Hears that a meteorology method's results are ready or were updated. */
public interface MeteorologyMethodListener
{
	void resultsReady();

	void resultsUpdated();
}
