package hms.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed to model components, which add a SeriesReference for each data record they use.
 */
public class DataEvent {
    private final List<SeriesReference> references = new ArrayList<SeriesReference>();

    public void add(SeriesReference reference) {
        references.add(reference);
    }

    /**
     * @return the references added so far
     */
    public List<SeriesReference> getReferences() {
        return references;
    }
}
