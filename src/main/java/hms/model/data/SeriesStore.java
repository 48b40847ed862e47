package hms.model.data;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Where HmsTimeSeries keeps its values: one regular series per file and pathname (D part left
 * out), as value by time in minutes.
 */
final class SeriesStore {

    /** One stored series. */
    static final class Stored {
        final TreeMap<Integer, Double> values = new TreeMap<Integer, Double>();
        int interval;
        String units = "";
        String type = "";
        int unitSystem;
    }

    private static final Map<String, Stored> SERIES = new HashMap<String, Stored>();

    private SeriesStore() {
    }

    private static String key(String file, String pathname) {
        return new java.io.File(file == null ? "" : file).getAbsolutePath() + "|" + pathname.toUpperCase();
    }

    static synchronized void write(String file, String pathname, int start, int interval, double[] values, int count,
            String units, String type, int unitSystem) {
        Stored s = SERIES.get(key(file, pathname));
        if (s == null || s.interval != interval) {
            s = new Stored();
            SERIES.put(key(file, pathname), s);
        }
        s.interval = interval;
        s.units = units;
        s.type = type;
        s.unitSystem = unitSystem;
        for (int i = 0; i < count; i++) {
            s.values.put(start + i * interval, values[i]);
        }
    }

    static synchronized Stored get(String file, String pathname) {
        return SERIES.get(key(file, pathname));
    }
}
