/*
 * Holds a component's name, given at construction, and its descriptive text attributes, which
 * start empty rather than null so readers can use them without a null check; the setters store
 * values as given, without validation.
 */
package hms.model;

/**
 * A named model read from its own file (basin, meteorology, control), with the descriptive
 * attributes every such file carries.
 */
public class ModelComponent {
    /**
     * No setter exists; being protected, only this class, subclasses and the package can reassign
     * it.
     */
    protected String name;
    protected String description = "";
    protected String version = "";
    protected String defaultDssFileName = "";
    protected String unitSystem = "";
    /**
     * Kept as text as stored, never parsed into a time here.
     */
    protected String lastModified = "";

    public ModelComponent(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDefaultDssFileName(String file) {
        this.defaultDssFileName = file;
    }

    public String getUnitSystem() {
        return this.unitSystem;
    }

    public void setUnitSystem(String unitSystem) {
        this.unitSystem = unitSystem;
    }

    public String getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }
}
