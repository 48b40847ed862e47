package hms.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The paired-data tables of the project.
 */
public class PairedDataManager {
    private final List<PairedDataTable> tables = new ArrayList<PairedDataTable>();

    public synchronized void add(PairedDataTable table) {
        tables.add(table);
    }

    /**
     * @return the tables of the given type, in the order they were added
     */
    public synchronized List getTables(PairedDataType type) {
        List list = new ArrayList();
        for (PairedDataTable t : tables) {
            if (t.getType() == type) {
                list.add(t);
            }
        }
        return list;
    }

    public synchronized PairedDataTable getTable(String name, PairedDataType type) {
        for (PairedDataTable t : tables) {
            if (t.getType() == type && StringComparators.nameComparator().equals(t.getName(), name)) {
                return t;
            }
        }
        return null;
    }
}
