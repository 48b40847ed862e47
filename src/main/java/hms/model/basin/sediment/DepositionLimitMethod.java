package hms.model.basin.sediment;

/** What limits a reach's deposition: nothing, or the fall velocity over the effective depth. */
public enum DepositionLimitMethod {
	NONE, FALL_VELOCITY
}
