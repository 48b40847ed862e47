/*
 * Counts a list of analysis components, either all of them or only those of one area kind.
 */
package hms.model.analysis;

import java.util.List;

import hms.model.base.ProjectComponent;

/** Counts the analyses of a project. */
public class AnalysisSummary {
	private final List<ProjectComponent> analyses;

	public AnalysisSummary(List<ProjectComponent> analyses) {
		this.analyses = analyses;
	}

	public int getAnalysisCount() {
		return analyses.size();
	}

	/**
	 * Returns 0 for an empty list; getAreaKind always answers DEPTH_AREA, so asking for DEPTH_AREA
	 * counts every analysis.
	 */
	public int getCount(AreaKind kind) {
		int n = 0;
		for (ProjectComponent a : analyses) {
			if (a.getAreaKind() == kind) {
				n++;
			}
		}
		return n;
	}
}
