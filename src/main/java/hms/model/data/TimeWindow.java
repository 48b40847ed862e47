package hms.model.data;

import hec.heclib.util.HecTime;

/**
 * The start and end times of a record's values.
 */
public class TimeWindow {
    private final HecTime start;
    private final HecTime end;

    public TimeWindow(HecTime start, HecTime end) {
        this.start = new HecTime(start);
        this.end = new HecTime(end);
    }

    public HecTime getStart() {
        return new HecTime(start);
    }

    public HecTime getEnd() {
        return new HecTime(end);
    }
}
