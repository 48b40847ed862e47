package hec.dataTable;

import hec.io.TextContainer;

/**
 * A window that keeps text containers: it saves one under its own name or under a name it asks for.
 */
public interface SavableDataFrame
{
	/** Saves the container under its fullName; true on success. */
	boolean save(TextContainer tc);

	/** Saves the container under a new name; true on success. */
	boolean saveAs(TextContainer tc);
}
