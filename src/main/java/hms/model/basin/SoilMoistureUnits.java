package hms.model.basin;

import hms.model.data.StringComparators;

import java.util.ArrayList;
import java.util.List;

/** The soil-moisture units of a project, found by name. */
public class SoilMoistureUnits {
    private final List<SoilMoistureUnit> units = new ArrayList<>();

    public synchronized void add(SoilMoistureUnit unit) {
        this.units.add(unit);
    }

    /** The unit whose name matches under the project's name comparison, or null. */
    public synchronized SoilMoistureUnit findByName(String name) {
        for (SoilMoistureUnit unit : this.units) {
            if (StringComparators.nameComparator().compare(name, unit.getName()) == 0) {
                return unit;
            }
        }
        return null;
    }
}
