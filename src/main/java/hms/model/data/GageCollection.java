package hms.model.data;

import hec.heclib.util.HecTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The precipitation gages a weighted-gage method draws on.
 */
public class GageCollection {

    private final List<Gage> gages = new ArrayList<Gage>();
    private final List<Runnable> watchers = new ArrayList<Runnable>();
    private boolean processing = true;
    private boolean validation = true;
    private HecTime startTime = new HecTime();
    private HecTime endTime = new HecTime();

    public synchronized void addGage(Gage gage) {
        gages.add(gage);
        gage.setOwner(this);
    }

    public synchronized List<Gage> getGages() {
        return new ArrayList<Gage>(gages);
    }

    /**
     * @return the gage of that name, or null
     */
    public synchronized Gage getGage(String name) {
        for (Gage g : gages) {
            if (StringComparators.nameComparator().equals(g.getName(), name)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Enables or disables loading the gages' data.
     */
    public void setProcessing(boolean onOff) {
        processing = onOff;
    }

    /**
     * Enables or disables checking the gages' records.
     */
    public void setValidation(boolean onOff) {
        validation = onOff;
    }

    /**
     * @return true when validation is on and a gage has no record or its record has errors
     */
    public boolean hasProblems() {
        if (!validation) {
            return false;
        }
        for (Gage g : getGages()) {
            DataRecord r = DataStore.getRecord(g.getName(), DataContainer.PRECIP_GAGE);
            if (r == null || r.validate() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true when a gage has no record
     */
    public boolean hasErrors() {
        for (Gage g : getGages()) {
            if (DataStore.getRecord(g.getName(), DataContainer.PRECIP_GAGE) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds every gage to its record.
     *
     * @return 0, or -1 when a gage has no record
     */
    public int initialize() {
        int status = 0;
        for (Gage g : getGages()) {
            if (g.bind() == null) {
                status = -1;
            }
        }
        return status;
    }

    public void setStartTime(HecTime t) {
        startTime = new HecTime(t);
    }

    public void setEndTime(HecTime t) {
        endTime = new HecTime(t);
    }

    /**
     * Loads the gages' records for the window set before.
     *
     * @return 0, or -1 when a record could not be loaded
     */
    public int loadData() {
        if (!processing) {
            return 0;
        }
        int status = 0;
        for (Gage g : getGages()) {
            if (DataStore.getInstance().loadData(g.getName(), DataContainer.PRECIP_GAGE, startTime, endTime) != 0) {
                status = -1;
            }
        }
        return status;
    }

    /**
     * Runs the watcher whenever a gage's data changes.
     */
    public synchronized void addWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public synchronized void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    void gageChanged() {
        List<Runnable> list;
        synchronized (this) {
            list = new ArrayList<Runnable>(watchers);
        }
        for (Runnable r : list) {
            r.run();
        }
    }
}
