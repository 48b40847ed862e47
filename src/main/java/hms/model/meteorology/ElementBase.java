package hms.model.meteorology;

/** Base of the elements a meteorologic model builds for its owner. */
public class ElementBase
{
	protected final ElementOwner parent;

	public ElementBase(ElementOwner parent)
	{
		this.parent = parent;
	}
}
