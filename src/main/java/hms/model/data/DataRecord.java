package hms.model.data;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.doubleContainer;
import hms.model.meteorology.ModelEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A time-series gage of the project: a named, regular series of values. The values come from
 * manual entry (event MANUAL) or from a series in a DSS file (event DSS, read by load). A value at
 * time T covers the period (T - interval, T].
 */
public class DataRecord {

    /** Marker of a missing value: the DSS store's. */
    public static final double MISSING = HecTimeSeriesBase.UNDEFINED;

    private String name;
    private String description = "";
    private final DataContainer container;
    private ModelEvent event = ModelEvent.NONE;
    /** 1 = English units (IN, DEG F), 2 = metric units (MM, DEG C). */
    private int unitSystem = 2;
    private int interval = 60;
    private HecTime startTime = new HecTime();
    private double[] values;
    private String dssFile;
    private String dssPath;
    private final List<SeriesEditor> editors = new ArrayList<SeriesEditor>();

    public DataRecord(String name, DataContainer container) {
        this.name = name;
        this.container = container;
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        name = newName;
        for (SeriesEditor e : snapshot()) {
            e.nameChanged(newName);
            e.setPath(newName);
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String text) {
        description = text;
        for (SeriesEditor e : snapshot()) {
            e.descriptionChanged(text);
            e.setLabel(text);
        }
    }

    public DataContainer getContainer() {
        return container;
    }

    public ModelEvent getEvent() {
        return event;
    }

    public int getInterval() {
        return interval;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public void setUnitSystem(int units) {
        int old = unitSystem;
        unitSystem = units;
        for (SeriesEditor e : snapshot()) {
            e.unitsChanged(old);
            e.onParamId(units);
        }
    }

    public String getDssFile() {
        return dssFile;
    }

    public String getDssPath() {
        return dssPath;
    }

    /**
     * @return the time of the first value, or an undefined time when the record holds none
     */
    public HecTime getStartTime() {
        return new HecTime(startTime);
    }

    /**
     * @return the time of the last value, or an undefined time when the record holds none
     */
    public HecTime getEndTime() {
        HecTime end = new HecTime(startTime);
        if (values != null && values.length > 0) {
            end.addMinutes(interval * (values.length - 1));
        }
        return end;
    }

    /**
     * Gives the record manually entered values.
     *
     * @param start time of the first value
     * @param minutes the interval
     * @param data the values, MISSING for a missing one
     */
    public void setValues(HecTime start, int minutes, double[] data) {
        TimeWindow old = new TimeWindow(getStartTime(), getEndTime());
        int oldInterval = interval;
        startTime = new HecTime(start);
        interval = minutes;
        values = data.clone();
        setEvent(ModelEvent.MANUAL);
        fireData(old, oldInterval);
    }

    /**
     * Binds the record to a series in a DSS file; the values are read by load.
     */
    public void setDssSource(String file, String pathname) {
        dssFile = file;
        dssPath = pathname;
        values = null;
        setEvent(ModelEvent.DSS);
        for (SeriesEditor e : snapshot()) {
            e.pathChanged(file, pathname);
            e.setPathAndLabel(pathname, description);
        }
    }

    private void setEvent(ModelEvent newEvent) {
        if (event == newEvent) {
            return;
        }
        event = newEvent;
        for (SeriesEditor e : snapshot()) {
            e.eventChanged(newEvent);
            e.onEvent(newEvent);
        }
    }

    private void fireData(TimeWindow old, int oldInterval) {
        TimeWindow cur = new TimeWindow(getStartTime(), getEndTime());
        for (SeriesEditor e : snapshot()) {
            e.dataChanged();
            e.reset();
            e.onRange(old, cur);
            if (oldInterval != interval) {
                e.intervalChanged(interval);
                e.onIndex(interval);
            }
        }
    }

    /**
     * Reads the DSS series of the record over the window. Manual records need no loading.
     *
     * @return 0, or -1 when the series could not be read
     */
    int load(HecTime start, HecTime end) {
        if (event != ModelEvent.DSS) {
            return 0;
        }
        HmsTimeSeries series = new HmsTimeSeries();
        series.setDSSFileName(dssFile);
        series.setPathname(dssPath);
        series.setStartTime(start);
        series.setEndTime(end);
        double[] read = series.readStored();
        if (read == null) {
            return -1;
        }
        TimeWindow old = new TimeWindow(getStartTime(), getEndTime());
        int oldInterval = interval;
        startTime = new HecTime(series.startTime());
        interval = series.interval();
        unitSystem = series.getUnitSystem();
        values = read;
        fireData(old, oldInterval);
        return 0;
    }

    /**
     * Drops values read from DSS so the next load reads them again.
     */
    void unload() {
        if (event == ModelEvent.DSS) {
            values = null;
        }
    }

    /**
     * @return the number of errors in the record's definition
     */
    public int validate() {
        int errors = 0;
        if (interval <= 0) {
            errors++;
        }
        if (event == ModelEvent.DSS && (dssFile == null || dssPath == null)) {
            errors++;
        }
        return errors;
    }

    /**
     * @return the values when they are loaded and cover the window, else null
     */
    public double[] getData(HecTime start, HecTime end) {
        if (values == null || !startTime.isDefined()) {
            return null;
        }
        if (start.getMinutes() < startTime.getMinutes() - interval || end.getMinutes() > getEndTime().getMinutes()) {
            return null;
        }
        return values;
    }

    /**
     * Reads values at the given interval from start to end, both included.
     *
     * @param start time of the first value
     * @param end time of the last value
     * @param minutes the interval of the values read
     * @param units 1 = English, 2 = metric
     * @param mode 2 = depths summed over each interval; otherwise values interpolated at each time
     * @param out receives the values
     * @return the number of values, or -2 when the record holds no values
     */
    public synchronized int readValues(HecTime start, HecTime end, int minutes, int units, int mode,
            doubleArrayContainer out) {
        if (values == null || minutes <= 0 || !startTime.isDefined()) {
            return -2;
        }
        int count = (end.getMinutes() - start.getMinutes()) / minutes + 1;
        if (count <= 0) {
            return -2;
        }
        double[] result = new double[count];
        for (int i = 0; i < count; i++) {
            int t = start.getMinutes() + i * minutes;
            double v = (mode == 2) ? depthOver(t - minutes, t) : valueAt(t);
            result[i] = (v == MISSING) ? MISSING : convert(v, units);
        }
        out.array = result;
        out.length = count;
        return count;
    }

    /**
     * Averages the values present in the window.
     *
     * @return the number of values averaged, or a negative count when none could be read
     */
    public int computeAverage(HecTime start, HecTime end, int minutes, int units, doubleContainer average) {
        doubleArrayContainer read = new doubleArrayContainer();
        int n = readValues(start, end, minutes, units, 0, read);
        if (n <= 0) {
            return n;
        }
        double sum = 0.0;
        int used = 0;
        for (int i = 0; i < n; i++) {
            if (read.array[i] != MISSING) {
                sum += read.array[i];
                used++;
            }
        }
        average.value = used > 0 ? sum / used : MISSING;
        return used;
    }

    /**
     * The depth fallen in (from, to]. Record periods are taken as uniform rates, so a part of a
     * period gives the same part of its depth. Missing when a needed period is missing or outside
     * the record.
     */
    private double depthOver(int from, int to) {
        int first = startTime.getMinutes() - interval;
        if (from < first || to > first + values.length * interval) {
            return MISSING;
        }
        double sum = 0.0;
        int k = (from - first) / interval;
        for (int t = from; t < to; k++) {
            int periodEnd = first + (k + 1) * interval;
            int upTo = Math.min(periodEnd, to);
            if (values[k] == MISSING) {
                return MISSING;
            }
            sum += values[k] * (upTo - t) / interval;
            t = upTo;
        }
        return sum;
    }

    /** The value at time t, interpolated between the neighbouring values. */
    private double valueAt(int t) {
        int offset = t - startTime.getMinutes();
        if (offset < 0 || offset > (values.length - 1) * interval) {
            return MISSING;
        }
        int k = offset / interval;
        int rest = offset % interval;
        if (rest == 0) {
            return values[k];
        }
        if (values[k] == MISSING || values[k + 1] == MISSING) {
            return MISSING;
        }
        return values[k] + (values[k + 1] - values[k]) * rest / interval;
    }

    /** Converts a value of the record's unit system into the asked one. */
    private double convert(double v, int units) {
        if (units == unitSystem) {
            return v;
        }
        double toMetric;
        switch (container) {
            case PRECIP_GAGE:
                toMetric = 25.4;
                break;
            case WIND_SPEED:
                toMetric = 1.609344;
                break;
            case FLOW_GAGE: // CFS to CMS
                toMetric = 1 / 35.3146667;
                break;
            case TEMPERATURE_GAGE:
            case AIR_TEMPERATURE:
                return units == 2 ? (v - 32.0) * 5.0 / 9.0 : v * 9.0 / 5.0 + 32.0;
            default:
                return v;
        }
        return units == 2 ? v * toMetric : v / toMetric;
    }

    void addEditor(SeriesEditor e) {
        synchronized (editors) {
            editors.add(e);
        }
    }

    void removeEditor(SeriesEditor e) {
        synchronized (editors) {
            editors.remove(e);
        }
    }

    private List<SeriesEditor> snapshot() {
        synchronized (editors) {
            return new ArrayList<SeriesEditor>(editors);
        }
    }
}
