package hms.model.basin.baseflow;

import java.util.List;

/** A baseflow method of a subbasin; it reads its own records from the subbasin's block. */
public abstract class BaseflowMethod {
    /** Marks used every record of the block that it reads. */
    public abstract void load(List lines);
}
