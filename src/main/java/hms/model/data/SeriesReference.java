package hms.model.data;

/**
 * One data record named by a model component, gathered through a DataEvent.
 */
public class SeriesReference {
    private final DataEvent event;
    private final String name;
    private final DataContainer container;

    public SeriesReference(DataEvent event, String name, DataContainer container) {
        this.event = event;
        this.name = name;
        this.container = container;
    }

    public DataEvent getEvent() {
        return event;
    }

    public String getName() {
        return name;
    }

    public DataContainer getContainer() {
        return container;
    }
}
