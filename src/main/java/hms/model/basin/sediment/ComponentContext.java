package hms.model.basin.sediment;

/** What a sediment component works in: the element whose sediment it handles. */
public interface ComponentContext {
}
