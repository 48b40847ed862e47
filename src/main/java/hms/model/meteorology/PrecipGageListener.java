package hms.model.meteorology;

import hms.HmsParam;

/**
 * Told when a subbasin's gage or storm total changes.
 */
public interface PrecipGageListener {
	void precipValueChanged(HmsParam value);

	void gageNameChanged(String name);
}
