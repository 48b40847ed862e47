package hms.model.basin.channel;

/**
 * Per-step results of a reach's routing: column 0 the storage, column 1 the outflow. Storage is
 * interpolated over outflow from the two columns.
 */
public class StorageTable {
    private final double[][] columns = { new double[0], new double[0] };
    private int count;

    /** Sizes the storage column to n steps, keeping what fits. */
    public void resize(int n) {
        this.columns[0] = java.util.Arrays.copyOf(this.columns[0], Math.max(n, 1));
    }

    public void setValue(int index, double storage) {
        this.columns[0][index] = storage;
    }

    public void setValues(int column, double[] values) {
        this.columns[column] = values.clone();
    }

    public double[] getValues(int column) {
        return this.columns[column];
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    /** Ends a compute: the columns are cut to the step count. */
    public void finish() {
        for (int c = 0; c < 2; c++) {
            if (this.columns[c].length > this.count) {
                this.columns[c] = java.util.Arrays.copyOf(this.columns[c], this.count);
            }
        }
    }

    /** The storage at an outflow, linear between the steps' (outflow, storage) pairs; 0 with none. */
    public double interpolate(double outflow) {
        double[] q = this.columns[1];
        double[] s = this.columns[0];
        int n = Math.min(q.length, s.length);
        double best = 0.0;
        double bestGap = Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (q[i] <= outflow && outflow <= q[j] && q[j] - q[i] < bestGap) {
                    bestGap = q[j] - q[i];
                    best = bestGap == 0 ? s[i] : s[i] + (outflow - q[i]) / bestGap * (s[j] - s[i]);
                }
            }
        }
        return best;
    }
}
