package hms.model.basin;

import hms.HmsParam;
import hms.model.basin.baseflow.BaseflowKind;
import hms.model.basin.baseflow.BaseflowMethod;
import hms.model.basin.canopy.CanopyKind;
import hms.model.basin.canopy.CanopyMethod;
import hms.model.basin.loss.LossRateMethod;
import hms.model.basin.loss.LossKind;
import hms.model.basin.sediment.ErosionKind;
import hms.model.basin.sediment.ErosionMethod;
import hms.model.basin.surface.SurfaceKind;
import hms.model.basin.surface.SurfaceMethod;
import hms.model.basin.transform.TransformKind;
import hms.model.basin.transform.TransformMethod;
import hms.model.basin.waterquality.SubbasinWaterQualityMethod;

/**
 * A subbasin as its methods see it. Each select call makes the method of the kind current and
 * returns it, or null when the kind has no method.
 */
public interface BasinMethodProvider {
    String getName();

    void setFlowRatio(HmsParam ratio);

    void setObservedSweGage(String gage);

    CanopyMethod selectCanopy(CanopyKind kind);

    CanopyMethod selectSecondCanopy(CanopyKind kind);

    SurfaceMethod selectSurface(SurfaceKind kind);

    SurfaceMethod selectSecondSurface(SurfaceKind kind);

    LossRateMethod selectLossRate(LossKind kind);

    LossRateMethod selectSecondLossRate(LossKind kind);

    TransformMethod selectTransform(TransformKind kind);

    BaseflowMethod selectBaseflow(BaseflowKind kind);

    ErosionMethod selectErosion(ErosionKind kind);

    SubbasinWaterQualityMethod selectWaterQuality(SubbasinQualityMethod kind);

    boolean isGridded();

    /** The subbasin's cells and their compute (a gridded subbasin's). */
    GridElement getGridElement();

    /** The subbasin's cells in the grid cell file. */
    void setSpec(ElementSpec spec);

    // What SubstepSolver asks of a subbasin
    hms.model.meteorology.SubbasinRun getRun();

    boolean isCancelled();

    // What ComputeSeries asks of a subbasin (the same components on each call)
    hms.model.basin.storage.StorageComponent getStorage();

    hms.model.basin.loss.LossComponent getLoss();

    hms.model.basin.constraint.Accumulator getAccumulator();

    hms.model.basin.storage.StorageComponent copyOf(hms.model.basin.storage.StorageComponent storage);

    hms.model.basin.loss.LossComponent copyOf(hms.model.basin.loss.LossComponent loss);

    hms.model.basin.constraint.Accumulator copyOf(hms.model.basin.constraint.Accumulator constraints);

    hms.model.meteorology.MeteorologyMethod getMeteorologyMethod();

    /** True when the subbasin changed since its compute elements were built. */
    boolean isModified();

    // What the subbasin methods fill
    hms.model.basin.waterquality.WaterQualityConstituents getConstituents();

    int getPeriod();
}
