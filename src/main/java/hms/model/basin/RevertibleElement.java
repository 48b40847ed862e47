package hms.model.basin;

/** An element whose editor can be put back to the element's applied state. */
public interface RevertibleElement {
	/** Tells the element's editors to show its applied state again; null when that went well. */
	Object revert();
}
