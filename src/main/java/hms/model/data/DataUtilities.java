package hms.model.data;

import hec.heclib.util.HecTime;

/**
 * Text forms of data values for messages.
 */
public final class DataUtilities {

    private DataUtilities() {
    }

    /**
     * @param time the time
     * @param beginningOfDay show midnight as 0000 of the next day rather than 2400
     * @return the date and time, e.g. "05JAN2001, 2400", or "" for an undefined time
     */
    public static String formatTime(HecTime time, boolean beginningOfDay) {
        HecTime t = new HecTime(time);
        t.showTimeAsBeginningOfDay(beginningOfDay);
        return t.isDefined() ? t.date() + ", " + t.time() : "";
    }
}
