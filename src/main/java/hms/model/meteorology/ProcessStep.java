package hms.model.meteorology;

/**
 * A child step a task runs when it computes and finishes.
 */
public interface ProcessStep {
	int process();

	void finish();
}
