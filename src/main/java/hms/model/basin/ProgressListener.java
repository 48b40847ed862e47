package hms.model.basin;

/** Hears the progress of a meteorology method's work (registered through its worker). */
public interface ProgressListener
{
}
