package hms.model.data;

import hms.model.meteorology.ModelEvent;

/**
 * Forwards edits and events to the delegate Gage, calling update() after each. Once clear() has
 * nulled the delegate, every edit and event is dropped without error.
 */
class SafeDataEditor extends SeriesEditor {

    protected Gage delegate;
    
    /**
     * Unlike delegate, this reference is final and survives clear().
     */
    final Gage source;

    /**
     * Constructor
     * 
     * @param source
     * @param record
     * @param delegate
     */
    public SafeDataEditor(Gage source, DataRecord record, Gage delegate) {
        super(record);
        this.source = source;
        this.delegate = delegate;
    }

    @Override
    public void clear() {
        // Because the delegate is nulled before super.clear() runs, any call reaching this editor
        // during or after that clear becomes a no-op.
        delegate = null;
        super.clear();
    }

    @Override
    public void setPath(String path) {
        try {
            delegate.setPath(path);
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

    @Override
    public void setLabel(String label) {
        try {
            delegate.setLabel(label);
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

    @Override
    public void setPathAndLabel(String path, String label) {
        // Both values are set before a single update(), so the delegate refreshes once rather than
        // twice.
        try {
            delegate.setPath(path);
            delegate.setLabel(label);
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

    @Override
    public void reset() {
        try {
            delegate.reset();
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

    @Override
    public void onEvent(ModelEvent evt) {
        try {
            // The event callbacks ignore their arguments. Each one only asks the delegate to
            // refresh.
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

    @Override
    public void onFlag(boolean flag) {
        try {
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

    @Override
    public void onIndex(int index) {
        try {
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

    @Override
    public void onRange(TimeWindow old, TimeWindow cur) {
        try {
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

    @Override
    public void onParamId(int paramId) {
        try {
            delegate.update();
        } catch (NullPointerException ex) {
            // ignore event; precondition of this method is not satisfied
            return;
        }
    }

}
