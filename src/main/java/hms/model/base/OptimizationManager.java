package hms.model.base;

/** The project's optimization trials. */
public class OptimizationManager {
	private final ComponentSet trials;

	OptimizationManager(ComponentSet trials) {
		this.trials = trials;
	}

	public ComponentSet getTrialSet() {
		return trials;
	}

	/** The parameters of the trial added last (the one the tree is adding); null with no trial. */
	public ParamSet getParamSet() {
		java.util.List<ProjectComponent> all = trials.getComponents();
		return all.isEmpty() ? null : all.get(all.size() - 1).getParamSet(true);
	}
}
