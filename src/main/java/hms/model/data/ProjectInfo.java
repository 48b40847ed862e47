package hms.model.data;

/**
 * Identifies the kind of project input an editor field holds.
 */
public enum ProjectInfo {
    TEXT_INPUT, CHOICE_INPUT, AREA, FLOW_METHOD;

    /**
     * @return the id passed to the field that edits this kind of input
     */
    public int getId() {
        return ordinal();
    }
}
