package hms.model.basin.transform;

import java.util.List;

/** A transform method of a subbasin; it reads its own records from the subbasin's block. */
public abstract class TransformMethod {
    /** Marks used every record of the block that it reads. */
    public abstract void load(List lines);
}
