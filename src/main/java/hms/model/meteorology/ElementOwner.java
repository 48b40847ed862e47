package hms.model.meteorology;

/** The owner an element of a meteorologic model is built for. */
public interface ElementOwner
{
}
