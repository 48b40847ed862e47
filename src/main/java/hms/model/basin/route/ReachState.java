/*
 * Holds depth, flow, area and volume, each starting at 0.0 with a plain getter and setter, and
 * keeps the RouteOwner given at construction, which cannot change.
 */
package hms.model.basin.route;

public class ReachState {
	private double depth, flow, area, volume;
	
	final RouteOwner owner;
	
	public ReachState(RouteOwner owner) {
		this.owner = owner;
	}

	public double getDepth() { return depth; }
	public void setDepth(double depth) { this.depth = depth; }

	public double getFlow() { return flow; }
	public void setFlow(double flow) { this.flow = flow; }

	public double getArea() { return area; }
	public void setArea(double area) { this.area = area; }

	public double getVolume() { return volume; }
	public void setVolume(double volume) { this.volume = volume; }
}
