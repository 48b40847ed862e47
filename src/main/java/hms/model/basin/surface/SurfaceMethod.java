package hms.model.basin.surface;

import java.util.List;

/** A surface method of a subbasin; it reads its own records from the subbasin's block. */
public abstract class SurfaceMethod {
    /** Marks used every record of the block that it reads. */
    public abstract void load(List lines);
}
