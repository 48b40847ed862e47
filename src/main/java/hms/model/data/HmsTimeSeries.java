package hms.model.data;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.intContainer;
import hec.io.TimeSeriesContainer;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A regular time series in a DSS file, named by the pathname /A/B/C/D/E/F/, over a time window.
 * Values are written and read for the window from start to end, both included, through the
 * DSS store HecTimeSeriesBase.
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
        return "/" + parts[0] + "/" + parts[1] + "/" + parts[2] + "//" + HecTimeSeriesBase.getEPartFromInterval(interval) + "/" + parts[5] + "/";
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
        int n = (endTime.getMinutes() - startTime.getMinutes()) / interval + 1;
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
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        tsc.fileName = dssFileName;
        tsc.fullName = pathname();
        int[] times = new int[count];
        double[] written = new double[count];
        for (int i = 0; i < count; i++) {
            times[i] = startTime.getMinutes() + i * interval;
            written[i] = storeDoubles || values[i] == DataRecord.MISSING ? values[i] : (float) values[i];
        }
        tsc.set(times, written);
        tsc.interval = interval;
        tsc.units = units;
        tsc.type = type;
        return HecTimeSeriesBase.write(tsc);
    }

    /**
     * Reads the values of the window.
     *
     * @return the number of values, or -2 when the series or a value of the window is not stored
     */
    public int read(doubleArrayContainer out) {
        int n = timeWindowNumber();
        TreeMap<Integer, Double> s = n > 0 ? storedValues(stored()) : null;
        if (s == null) {
            return -2;
        }
        double[] v = new double[n];
        for (int i = 0; i < n; i++) {
            Double d = s.get(startTime.getMinutes() + i * interval);
            if (d == null) {
                return -2;
            }
            v[i] = d;
        }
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
        tsc.startTime = startTime.getMinutes();
        tsc.endTime = endTime.getMinutes();
        tsc.units = units;
        tsc.type = type;
        tsc.times = new int[n];
        for (int i = 0; i < n; i++) {
            tsc.times[i] = startTime.getMinutes() + i * interval;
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
        TreeMap<Integer, Double> s = storedValues(stored());
        if (s == null) {
            return null;
        }
        SortedMap<Integer, Double> window = s.subMap(startTime.getMinutes(), endTime.getMinutes() + 1);
        if (window.isEmpty()) {
            return null;
        }
        startTime.set(window.firstKey());
        double[] v = new double[(window.lastKey() - window.firstKey()) / interval + 1];
        for (int i = 0; i < v.length; i++) {
            Double d = window.get(window.firstKey() + i * interval);
            v[i] = d == null ? DataRecord.MISSING : d;
        }
        return v;
    }

    /** The stored series, or null when the file holds none of this pathname. */
    private TimeSeriesContainer stored() {
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        tsc.fileName = dssFileName;
        tsc.fullName = pathname();
        return HecTimeSeriesBase.read(tsc) == 0 ? tsc : null;
    }

    /** The stored values by time; takes over the stored units (a series stored without units keeps its own). */
    private TreeMap<Integer, Double> storedValues(TimeSeriesContainer s) {
        if (s == null) {
            return null;
        }
        if (s.units != null && !s.units.isEmpty()) {
            units = s.units;
            unitSystem = HecDataConversion.getUnitSystem(s.units);
        }
        TreeMap<Integer, Double> map = new TreeMap<Integer, Double>();
        for (int i = 0; i < s.numberValues; i++) {
            map.put(s.times[i], s.values[i]);
        }
        return map;
    }

    /**
     * @return the interval of the stored series, or this series' interval when none is stored
     */
    public int getStoredInterval() {
        TimeSeriesContainer s = stored();
        return s == null ? interval : s.interval;
    }

    /**
     * Gets the stored value at a time.
     *
     * @return 0, or -1 when no value is stored at that time
     */
    public int getValue(HecTime t, HecDouble out) {
        TreeMap<Integer, Double> s = storedValues(stored());
        Double d = s == null ? null : s.get(t.getMinutes());
        if (d == null) {
            return -1;
        }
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
        TimeSeriesContainer stored = stored();
        int step = stored == null ? interval : stored.interval;
        TreeMap<Integer, Double> s = storedValues(stored);
        status.value = -1;
        if (s == null) {
            return DataRecord.MISSING;
        }
        double sum = 0.0;
        for (int t = from.getMinutes(); t < to.getMinutes();) {
            Integer next = s.ceilingKey(t + 1);
            int periodEnd = next == null ? Integer.MAX_VALUE : next;
            Double v = s.get(periodEnd);
            if (v == null || v == DataRecord.MISSING || periodEnd - step > t) {
                return DataRecord.MISSING;
            }
            int upTo = Math.min(periodEnd, to.getMinutes());
            sum += v * (upTo - t) / step;
            t = upTo;
        }
        status.value = 0;
        return sum;
    }

    /** The number of values of the window: a source's segments are the steps of its window. */
    public int getCount() {
        return timeWindowNumber();
    }
}
