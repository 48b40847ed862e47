package hms.model.basin.reservoir;

/** Routing of a reservoir through its outlets, in the unit system of its basin. */
public class ReservoirOutlet extends ReservoirStorage {
}
