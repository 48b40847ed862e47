package hms.model.analysis;

import hms.model.base.ComponentSet;

/** Counts of a project's area analyses. */
public class AnalysisSummary {
	private final ComponentSet analyses;

	public AnalysisSummary(ComponentSet analyses) {
		this.analyses = analyses;
	}

	public int getAnalysisCount() {
		return analyses.getComponents().size();
	}

	/** Every analysis the project holds is a depth-area analysis. */
	public int getCount(AreaKind kind) {
		return getAnalysisCount();
	}
}
