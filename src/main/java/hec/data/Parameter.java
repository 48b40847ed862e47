package hec.data;

/**
 * Parameter ids of the series kinds a result descriptor names (flow, stage, depth...).
 */
public final class Parameter {
    public static final int PARAMID_FLOW = 1;
    public static final int PARAMID_STAGE = 2;
    public static final int PARAMID_DEPTH = 3;
    public static final int PARAMID_PRECIP = 4;
    public static final int PARAMID_EVAP = 5;
    public static final int PARAMID_ELEV = 6;
    public static final int PARAMID_STOR = 7;
    public static final int PARAMID_AREARESERVOIR = 8;
    public static final int PARAMID_TEMP = 9;
    public static final int PARAMID_SED_LOAD = 10;
    public static final int PARAMID_CONC = 11;

    private Parameter() {
    }
}
