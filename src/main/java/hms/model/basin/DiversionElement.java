package hms.model.basin;

import hms.model.basin.sediment.GradeScale;
import hms.model.basin.sediment.SedimentTable;
import hms.model.data.HmsTimeSeries;

/**
 * An element that divides its inflow in two, flow and sediment, as its diversion method sees
 * it: the inflow and diverted flow series and the sediment loads in, out and diverted.
 */
public interface DiversionElement {
    int getTimeStepMinutes();

    GradeScale getGradeScale();

    SedimentTable getSedimentInflow();

    SedimentTable getSedimentOutflow();

    /** The diverted sediment load. */
    SedimentTable getSedimentStorage();

    HmsTimeSeries getInflow();

    HmsTimeSeries getDiversion();

    String getElementName();

    void setChanged();

    // The constituents merged each step
    /** The constituents flowing in. */
    hms.model.basin.waterquality.WaterQualityConstituents getBasinConstituents();

    /** The constituents passed downstream. */
    hms.model.basin.waterquality.WaterQualityConstituents getReachConstituents();

    /** The constituents added to the inflow's. */
    hms.model.basin.waterquality.WaterQualityConstituents getAdditionalConstituents();

    /** The constituents of the diverted flow. */
    hms.model.basin.waterquality.WaterQualityConstituents getOutflowLinkConstituents();
}
