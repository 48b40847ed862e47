package hms.model.data;

import hms.model.meteorology.ModelEvent;

/**
 * Watches one data record. The record calls the hooks below on every change; subclasses override
 * the ones they need. Each change is reported in two vocabularies: nameChanged with setPath,
 * descriptionChanged with setLabel, pathChanged with setPathAndLabel, dataChanged with reset,
 * eventChanged with onEvent, unitsChanged with onParamId, intervalChanged with onIndex.
 */
public class SeriesEditor {

    private DataRecord record;

    /**
     * Registers this editor with the record.
     *
     * @param record the watched record
     */
    public SeriesEditor(DataRecord record) {
        this.record = record;
        record.addEditor(this);
    }

    /**
     * Stops watching the record.
     */
    public void clear() {
        if (record != null) {
            record.removeEditor(this);
            record = null;
        }
    }

    /**
     * Same as clear.
     */
    public void dispose() {
        clear();
    }

    public void nameChanged(String newName) {
    }

    public void descriptionChanged(String newDescription) {
    }

    public void pathChanged(String bPart, String ePart) {
    }

    public void dataChanged() {
    }

    public void eventChanged(ModelEvent event) {
    }

    public void unitsChanged(int oldValue) {
    }

    public void intervalChanged(int newValue) {
    }

    public void setPath(String path) {
    }

    public void setLabel(String label) {
    }

    public void setPathAndLabel(String path, String label) {
    }

    public void reset() {
    }

    public void onEvent(ModelEvent evt) {
    }

    public void onFlag(boolean flag) {
    }

    public void onIndex(int index) {
    }

    public void onRange(TimeWindow old, TimeWindow cur) {
    }

    public void onParamId(int paramId) {
    }
}
