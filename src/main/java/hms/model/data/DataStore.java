package hms.model.data;

import hec.heclib.util.HecTime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The project's data manager: the time-series gage records and the paired-data tables. The gage
 * records are kept in the project's gage file (see open and save).
 */
public class DataStore implements PrecipGrid {

    private static final DataStore INSTANCE = new DataStore();

    private final List<DataRecord> records = new ArrayList<DataRecord>();
    private final PairedDataManager pairedData = new PairedDataManager();
    private File file;
    private boolean changed;

    /**
     * @return the data store of the open project
     */
    public static DataStore getInstance() {
        return INSTANCE;
    }

    /**
     * @return the named record of the given kind, or null
     */
    public static DataRecord getRecord(String name, DataContainer container) {
        return INSTANCE.findRecord(name, container);
    }

    /**
     * @return the records of the given kind, in the order they were added
     */
    public static List<DataRecord> getRecords(DataContainer container) {
        List<DataRecord> list = new ArrayList<DataRecord>();
        synchronized (INSTANCE) {
            for (DataRecord r : INSTANCE.records) {
                if (r.getContainer() == container) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    public static PairedDataManager getPairedDataManager() {
        return INSTANCE.pairedData;
    }

    public static PairedDataTable getPairedDataTable(String name, PairedDataType type) {
        return INSTANCE.pairedData.getTable(name, type);
    }

    /**
     * Writes the gage records to the project's gage file.
     *
     * @return 0, or -1 when no file is open or it cannot be written
     */
    public static int save() {
        return INSTANCE.write();
    }

    @Override
    public synchronized DataRecord findRecord(String name, DataContainer container) {
        if (name == null) {
            return null;
        }
        for (DataRecord r : records) {
            if (r.getContainer() == container && StringComparators.nameComparator().equals(r.getName(), name)) {
                return r;
            }
        }
        return null;
    }

    public synchronized void addRecord(DataRecord record) {
        records.add(record);
        changed = true;
    }

    /**
     * Makes sure the named record holds its values for the window.
     *
     * @return 0, or -1 when the record is unknown or its values cannot be read
     */
    public int loadData(String name, DataContainer container, HecTime start, HecTime end) {
        DataRecord r = findRecord(name, container);
        return r == null ? -1 : r.load(start, end);
    }

    /**
     * @return true: results are kept in DSS files, so stored results can be read back
     */
    public boolean usesDss() {
        return true;
    }

    /**
     * Drops the values read from DSS files, so a new run reads them for its own window.
     */
    public synchronized void reset() {
        for (DataRecord r : records) {
            r.unload();
        }
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Replaces the records with the ones of a gage file; a missing file gives an empty store.
     *
     * @return 0, or -1 when the file cannot be read
     */
    public synchronized int open(File gageFile) {
        records.clear();
        file = gageFile;
        changed = false;
        if (!gageFile.exists()) {
            return 0;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(gageFile))) {
            DataRecord r = null;
            HecTime start = new HecTime();
            int interval = 60;
            String line;
            while ((line = in.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (key.equals("Gage")) {
                    String[] parts = value.split(" ", 2);
                    r = new DataRecord(parts[1], DataContainer.valueOf(parts[0]));
                    records.add(r);
                } else if (r == null) {
                    continue;
                } else if (key.equals("Description")) {
                    r.setDescription(value);
                } else if (key.equals("Units")) {
                    r.setUnitSystem(Integer.parseInt(value));
                } else if (key.equals("Interval")) {
                    interval = Integer.parseInt(value);
                } else if (key.equals("Start")) {
                    start.set(value);
                } else if (key.equals("Values")) {
                    String[] items = value.split(",");
                    double[] v = new double[items.length];
                    for (int i = 0; i < v.length; i++) {
                        v[i] = items[i].trim().equals("M") ? DataRecord.MISSING : Double.parseDouble(items[i]);
                    }
                    r.setValues(start, interval, v);
                } else if (key.equals("DSS")) {
                    int split = value.lastIndexOf(" /");
                    r.setDssSource(value.substring(0, split), value.substring(split + 1));
                }
            }
        } catch (IOException | RuntimeException ex) {
            return -1;
        }
        return 0;
    }

    private synchronized int write() {
        if (file == null) {
            return -1;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            for (DataRecord r : records) {
                out.println("Gage: " + r.getContainer() + " " + r.getName());
                out.println("     Description: " + r.getDescription());
                out.println("     Units: " + r.getUnitSystem());
                double[] data = r.getData(r.getStartTime(), r.getEndTime());
                if (r.getDssFile() != null) {
                    out.println("     DSS: " + r.getDssFile() + " " + r.getDssPath());
                } else if (data != null) {
                    out.println("     Interval: " + r.getInterval());
                    out.println("     Start: " + r.getStartTime().dateAndTime());
                    StringBuilder b = new StringBuilder();
                    for (double v : data) {
                        b.append(b.length() > 0 ? "," : "").append(v == DataRecord.MISSING ? "M" : Double.toString(v));
                    }
                    out.println("     Values: " + b);
                }
                out.println("End:");
            }
        } catch (IOException ex) {
            return -1;
        }
        changed = false;
        return 0;
    }

    /** The models element renames work in: the open project. */
    public static hms.model.ModelContext getContext() {
        return hms.model.base.Project.getCurrent();
    }

    private static final hms.model.basin.SoilMoistureUnits soilMoistureUnits = new hms.model.basin.SoilMoistureUnits();

    /** The soil-moisture units of the project; a basin file's unit blocks are read into them. */
    public static hms.model.basin.SoilMoistureUnits getSoilMoistureUnits() {
        return soilMoistureUnits;
    }

    /** Where new elements find their gages and tables: this store. */
    public DataStore getDataSource() {
        return this;
    }

    private static final List<javax.swing.event.ChangeListener> storeListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Listeners hear when the paired-data tables change. */
    public static void addChangeListener(javax.swing.event.ChangeListener l) {
        storeListeners.add(l);
    }

    public static void removeChangeListener(javax.swing.event.ChangeListener l) {
        storeListeners.remove(l);
    }

    /**
     * Adds the tables of a project's paired-data file (blocks "Paired Data: TYPE Name" with an
     * optional "Description: text", then "End:") that the store does not hold yet; a missing file
     * adds none.
     *
     * @return 0, or -1 when the file cannot be read
     */
    public static int openPairedData(File pairedFile) {
        if (!pairedFile.exists()) {
            return 0;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(pairedFile))) {
            PairedDataTable table = null;
            String line;
            while ((line = in.readLine()) != null) {
                int colon = line.indexOf(':');
                String key = colon < 0 ? "" : line.substring(0, colon).trim();
                String value = colon < 0 ? "" : line.substring(colon + 1).trim();
                if (key.equals("Paired Data")) {
                    String[] parts = value.split(" ", 2);
                    table = new PairedDataTable(parts[1], PairedDataType.valueOf(parts[0]));
                    if (getPairedDataTable(table.getName(), table.getType()) == null) {
                        INSTANCE.pairedData.add(table);
                    }
                } else if (key.equals("Description") && table != null) {
                    table.setDescription(value);
                }
            }
        } catch (IOException | RuntimeException ex) {
            return -1;
        }
        javax.swing.event.ChangeEvent e = new javax.swing.event.ChangeEvent(INSTANCE);
        for (javax.swing.event.ChangeListener l : storeListeners) {
            l.stateChanged(e);
        }
        return 0;
    }
}
