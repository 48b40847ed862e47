package hms.model.basin.diversion;

import hms.HmsParam;

/** Hears of a diversion's efficiencies changing (one per grain type). */
public interface EfficiencyListener {
    void efficienciesChanged(HmsParam[] efficiencies);
}
