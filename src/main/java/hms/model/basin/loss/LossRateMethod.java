package hms.model.basin.loss;

import java.io.PrintWriter;
import java.util.List;

/** A loss-rate method of a subbasin; it reads its own records from the subbasin's block. */
public abstract class LossRateMethod extends LossComponent {
    /** Marks used every record it reads; true when the subbasins must be reconciled afterwards. */
    public abstract boolean load(List lines);

    /** Writes the method's records back into the subbasin's block. */
    public abstract void print(PrintWriter out);
}
