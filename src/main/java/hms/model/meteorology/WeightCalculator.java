package hms.model.meteorology;

import hms.model.data.GageCollection;

/**
 * Watches a gage collection and marks the weighted-gage method's results stale when the data of
 * a gage changes.
 */
class WeightCalculator implements Runnable
{
	private final WeightedGagePrecip owner;
	private WeightedGagePrecip target;
	private final GageCollection source;

	WeightCalculator(WeightedGagePrecip owner, WeightedGagePrecip target, GageCollection source)
	{
		this.owner = owner;
		this.target = target;
		this.source = source;
		source.addWatcher(this);
	}

	@Override
	public void run()
	{
		WeightedGagePrecip t = target;
		if (t != null)
			t.dataChanged();
	}

	void dispose()
	{
		source.removeWatcher(this);
		target = null;
	}
}
