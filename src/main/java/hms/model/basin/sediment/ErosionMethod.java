package hms.model.basin.sediment;

import java.util.List;

/** A erosion method of a subbasin; it reads its own records from the subbasin's block. */
public abstract class ErosionMethod {
    /** Marks used every record of the block that it reads. */
    public abstract void load(List lines);
}
