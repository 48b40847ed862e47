/*
 * Holds a table's name and type, both fixed at construction, and a description that can be edited;
 * PairedDataManager filters its tables on the type and matches on the name.
 */
package hms.model.data;

/**
 * A named paired-data table of the project.
 */
public class PairedDataTable {
    private String name;
    private String description;
    private final PairedDataType type;

    public PairedDataTable(String name, PairedDataType type) {
        this.name = name;
        this.type = type;
        // Starts as an empty string rather than null.
        this.description = "";
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PairedDataType getType() {
        return type;
    }
}
