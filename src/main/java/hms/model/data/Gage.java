package hms.model.data;

import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;

/**
 * A precipitation gage of a gage collection: a precipitation record, an index multiplier and a
 * total-storm depth override. The gage follows its record through a SafeDataEditor.
 */
public class Gage {

    private static volatile boolean missingToZero = true;

    private String recordName;
    private String label = "";
    private HecDouble indexMultiplier = new HecDouble();
    private HecDouble depthOverride = new HecDouble();
    private SafeDataEditor binding;
    private GageCollection owner;

    public Gage(String recordName) {
        this.recordName = recordName;
    }

    /**
     * Sets how every gage reads missing values: as zero, or left missing.
     */
    public static void setMissingToZero(boolean onOff) {
        missingToZero = onOff;
    }

    public static boolean isMissingToZero() {
        return missingToZero;
    }

    public synchronized String getName() {
        return recordName;
    }

    public synchronized String getLabel() {
        return label;
    }

    public synchronized void setIndexMultiplier(HecDouble value) {
        indexMultiplier = new HecDouble(value.value());
    }

    public synchronized HecDouble getIndexMultiplier() {
        return indexMultiplier;
    }

    public synchronized void setDepthOverride(HecDouble value) {
        depthOverride = new HecDouble(value.value());
    }

    public synchronized HecDouble getDepthOverride() {
        return depthOverride;
    }

    /**
     * Follows a renamed record.
     */
    public synchronized void setPath(String path) {
        recordName = path;
    }

    public synchronized void setLabel(String text) {
        label = text;
    }

    /**
     * Drops what the gage keeps of its record's values; it keeps none, so this does nothing.
     */
    public void reset() {
    }

    /**
     * Tells the collection that the gage's data changed.
     */
    public void update() {
        GageCollection c = owner;
        if (c != null) {
            c.gageChanged();
        }
    }

    void setOwner(GageCollection collection) {
        owner = collection;
    }

    /**
     * Binds the gage to its record in the data store.
     *
     * @return the record, or null when the store has none of that name
     */
    synchronized DataRecord bind() {
        if (binding != null) {
            binding.clear();
            binding = null;
        }
        DataRecord record = DataStore.getRecord(recordName, DataContainer.PRECIP_GAGE);
        if (record != null) {
            binding = new SafeDataEditor(this, record, this);
        }
        return record;
    }

    /**
     * Reads the gage's depths for the periods ending at start + interval ... end, in mm.
     * Missing values become zero when missing-to-zero is set.
     *
     * @return the depths, or null when the record is missing or holds no values there
     */
    public double[] readDepths(HecTime start, HecTime end, int interval) {
        DataRecord record = DataStore.getRecord(getName(), DataContainer.PRECIP_GAGE);
        if (record == null) {
            return null;
        }
        doubleArrayContainer read = new doubleArrayContainer();
        int n = record.readValues(start, end, interval, 2, 2, read);
        if (n <= 1) {
            return null;
        }
        double[] depths = new double[n - 1];
        for (int i = 0; i < depths.length; i++) {
            depths[i] = read.array[i + 1];
            if (depths[i] == DataRecord.MISSING && missingToZero) {
                depths[i] = 0.0;
            }
        }
        return depths;
    }
}
