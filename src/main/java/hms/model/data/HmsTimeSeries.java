package hms.model.data;

import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.intContainer;
import hec.io.TimeSeriesContainer;

/**
 * A regular time series in a DSS file, named by the pathname /A/B/C/D/E/F/, over a time window.
 * Values are written and read for the window from start to end, both included.
 */
public class HmsTimeSeries {

    private String dssFileName = "";
    private String[] parts = {"", "", "", "", "", ""};
    private String type = "INST-VAL";
    private String units = "";
    private int unitSystem = 2;
    private boolean storeDoubles;
    private HecTime startTime = new HecTime();
    private HecTime endTime = new HecTime();
    private int interval = 60;
    private DataDescriptor descriptor = new DataDescriptor();

    public HmsTimeSeries() {
    }

    public HmsTimeSeries(HmsTimeSeries other) {
        dssFileName = other.dssFileName;
        parts = other.parts.clone();
        type = other.type;
        units = other.units;
        unitSystem = other.unitSystem;
        storeDoubles = other.storeDoubles;
        startTime = new HecTime(other.startTime);
        endTime = new HecTime(other.endTime);
        interval = other.interval;
        descriptor = new DataDescriptor(other.descriptor);
    }

    public void setDSSFileName(String name) {
        dssFileName = name;
    }

    public String DSSFileName() {
        return dssFileName;
    }

    public void setBPart(String b) {
        parts[1] = b;
    }

    public void setCPart(String c) {
        parts[2] = c;
    }

    public void setFPart(String f) {
        parts[5] = f;
    }

    public String fPart() {
        return parts[5];
    }

    /**
     * Sets all parts from a pathname /A/B/C/D/E/F/; the E part gives the interval.
     */
    public void setPathname(String pathname) {
        String[] p = pathname.split("/", -1);
        for (int i = 0; i < 6 && i + 1 < p.length; i++) {
            parts[i] = p[i + 1];
        }
        String e = parts[4].toUpperCase();
        int unit = e.endsWith("DAY") ? 1440 : e.endsWith("HOUR") ? 60 : e.endsWith("MIN") ? 1 : 0;
        String count = e.replaceAll("[A-Z]", "");
        if (unit > 0 && count.length() > 0) {
            interval = Integer.parseInt(count) * unit;
        }
    }

    /**
     * @return the pathname, with the D part left blank and the E part from the interval
     */
    public String pathname() {
        return "/" + parts[0] + "/" + parts[1] + "/" + parts[2] + "//" + ePart(interval) + "/" + parts[5] + "/";
    }

    /** The E part naming an interval: 15MIN, 1HOUR, 1DAY... */
    static String ePart(int minutes) {
        if (minutes % 1440 == 0) {
            return (minutes / 1440) + "DAY";
        }
        if (minutes % 60 == 0) {
            return (minutes / 60) + "HOUR";
        }
        return minutes + "MIN";
    }

    /**
     * @param seriesType PER-CUM for depths per period, INST-CUM for running totals, INST-VAL...
     */
    public void setType(String seriesType) {
        type = seriesType;
    }

    public void setDescriptor(DataDescriptor desc) {
        descriptor = desc;
    }

    public DataDescriptor getDescriptor() {
        return descriptor;
    }

    public void setStartTime(HecTime t) {
        startTime = new HecTime(t);
    }

    public HecTime startTime() {
        return new HecTime(startTime);
    }

    public void setEndTime(HecTime t) {
        endTime = new HecTime(t);
    }

    public HecTime endTime() {
        return new HecTime(endTime);
    }

    public void setInterval(int minutes) {
        interval = minutes;
    }

    public int interval() {
        return interval;
    }

    /**
     * The series keeps no copy of stored values, so a changed window needs no further step.
     */
    public void resetArrayTime() {
    }

    /**
     * The series keeps no copy of stored values, so there is nothing to drop.
     */
    public void reset() {
    }

    /**
     * @return the number of values from start to end, both included; 0 for an empty window
     */
    public int timeWindowNumber() {
        if (!startTime.isDefined() || !endTime.isDefined() || interval <= 0) {
            return 0;
        }
        int n = (endTime.value() - startTime.value()) / interval + 1;
        return Math.max(n, 0);
    }

    /**
     * @param units 1 = English, 2 = metric
     */
    public void setLocalUnitSystem(int units) {
        unitSystem = units;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public void setUnits(String unitLabel) {
        units = unitLabel;
    }

    public String getUnits() {
        return units;
    }

    public void setStoreDoubles(boolean onOff) {
        storeDoubles = onOff;
    }

    /**
     * Writes count values from the start time on.
     *
     * @param values the values
     * @param count how many of them
     * @param overwrite stored values at the same times are replaced (always so here)
     * @return 0, or -1 when there is nothing to write
     */
    public int write(double[] values, int count, boolean overwrite) {
        if (values == null || count <= 0 || !startTime.isDefined() || interval <= 0) {
            return -1;
        }
        if (!storeDoubles) {
            values = values.clone();
            for (int i = 0; i < count; i++) {
                if (values[i] != DataRecord.MISSING) {
                    values[i] = (float) values[i];
                }
            }
        }
        SeriesStore.write(dssFileName, pathname(), startTime.value(), interval, values, count, units, type, unitSystem);
        return 0;
    }

    /**
     * Reads the values of the window.
     *
     * @return the number of values, or -2 when the series or a value of the window is not stored
     */
    public int read(doubleArrayContainer out) {
        int n = timeWindowNumber();
        SeriesStore.Stored s = SeriesStore.get(dssFileName, pathname());
        if (s == null || n <= 0) {
            return -2;
        }
        double[] v = new double[n];
        for (int i = 0; i < n; i++) {
            Double d = s.values.get(startTime.value() + i * interval);
            if (d == null) {
                return -2;
            }
            v[i] = d;
        }
        unitSystem = s.unitSystem;
        units = s.units;
        out.array = v;
        out.length = n;
        return n;
    }

    /**
     * Reads the values of the window into a container with their times.
     *
     * @param removeMissing unused here; missing values stay in place
     * @return the number of values, or -2 as for read(doubleArrayContainer)
     */
    public int read(TimeSeriesContainer tsc, boolean removeMissing) {
        doubleArrayContainer v = new doubleArrayContainer();
        int n = read(v);
        if (n < 0) {
            return n;
        }
        tsc.values = v.array;
        tsc.numberValues = n;
        tsc.interval = interval;
        tsc.startTime = startTime.value();
        tsc.endTime = endTime.value();
        tsc.units = units;
        tsc.type = type;
        tsc.times = new int[n];
        for (int i = 0; i < n; i++) {
            tsc.times[i] = startTime.value() + i * interval;
        }
        return n;
    }

    /**
     * Reads the stored values within the window and takes over the first stored time and the
     * stored unit system.
     *
     * @return the values, or null when nothing is stored in the window
     */
    double[] readStored() {
        SeriesStore.Stored s = SeriesStore.get(dssFileName, pathname());
        if (s == null) {
            return null;
        }
        java.util.SortedMap<Integer, Double> window = s.values.subMap(startTime.value(), endTime.value() + 1);
        if (window.isEmpty()) {
            return null;
        }
        unitSystem = s.unitSystem;
        units = s.units;
        startTime.set(window.firstKey());
        double[] v = new double[(window.lastKey() - window.firstKey()) / interval + 1];
        for (int i = 0; i < v.length; i++) {
            Double d = window.get(window.firstKey() + i * interval);
            v[i] = d == null ? DataRecord.MISSING : d;
        }
        return v;
    }

    /**
     * @return the interval of the stored series, or this series' interval when none is stored
     */
    public int getStoredInterval() {
        SeriesStore.Stored s = SeriesStore.get(dssFileName, pathname());
        return s == null ? interval : s.interval;
    }

    /**
     * Gets the stored value at a time.
     *
     * @return 0, or -1 when no value is stored at that time
     */
    public int getValue(HecTime t, HecDouble out) {
        SeriesStore.Stored s = SeriesStore.get(dssFileName, pathname());
        Double d = s == null ? null : s.values.get(t.value());
        if (d == null) {
            return -1;
        }
        unitSystem = s.unitSystem;
        out.set(d);
        return 0;
    }

    /**
     * The amount of a stored period series falling in (from, to]; parts of a period count in
     * proportion.
     *
     * @param status set to 0, or -1 when a needed value is not stored or missing
     */
    public double incrementalValue(HecTime from, HecTime to, intContainer status) {
        SeriesStore.Stored s = SeriesStore.get(dssFileName, pathname());
        status.value = -1;
        if (s == null) {
            return DataRecord.MISSING;
        }
        int step = s.interval;
        double sum = 0.0;
        for (int t = from.value(); t < to.value();) {
            int periodEnd = s.values.ceilingKey(t + 1) == null ? Integer.MAX_VALUE : s.values.ceilingKey(t + 1);
            Double v = s.values.get(periodEnd);
            if (v == null || v == DataRecord.MISSING || periodEnd - step > t) {
                return DataRecord.MISSING;
            }
            int upTo = Math.min(periodEnd, to.value());
            sum += v * (upTo - t) / step;
            t = upTo;
        }
        unitSystem = s.unitSystem;
        status.value = 0;
        return sum;
    }
}
