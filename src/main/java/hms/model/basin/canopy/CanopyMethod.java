package hms.model.basin.canopy;

import java.util.List;

/** A canopy method of a subbasin; it reads its own records from the subbasin's block. */
public abstract class CanopyMethod {
    /** Marks used every record of the block that it reads. */
    public abstract void load(List lines);
}
