package hms.model.basin.sediment;

/** What limits a reach's bed erosion: nothing, or the characteristic length (length/depth ratio). */
public enum ErosionLimitMethod {
	NONE, CHARACTERISTIC_LENGTH
}
