package hms.model.basin.diversion;

/** What a diversion listener serves: an editor of the diversion's records. */
public interface DiversionOwner {
}
