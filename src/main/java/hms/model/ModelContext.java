package hms.model;

/** The models a basin element rename works in; the basin model that holds the elements renames them. */
public interface ModelContext {
	boolean renameElement(String basinName, String oldName, String newName);
}
