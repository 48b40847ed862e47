package hms.model.meteorology;

/** How a meteorologic model gives evapotranspiration. */
public enum EtMode {
	NONE, MONTHLY, ALTERNATE, METHOD
}
