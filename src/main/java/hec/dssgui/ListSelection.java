package hec.dssgui;

/**
 * The host program's data-file browser, as its plug-ins see it: a plug-in that stored new
 * records asks it to refresh its list of pathnames.
 */
public interface ListSelection {
	void updateCatalog();
}
