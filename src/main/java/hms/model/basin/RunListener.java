package hms.model.basin;

import hec.heclib.util.HecTime;

/** Told before and after each step of a gridded run (RunController). */
public interface RunListener
{
	void beforeStep(HecTime time);

	void afterStep(HecTime time);

	void dispose();
}
