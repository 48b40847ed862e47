package hms.model.basin.loss;

import java.util.List;

/** A loss-rate method of a subbasin; it reads its own records from the subbasin's block. */
public abstract class Accumulator {
    /** Marks used every record it reads; true when the subbasins must be reconciled afterwards. */
    public abstract boolean load(List lines);
}
