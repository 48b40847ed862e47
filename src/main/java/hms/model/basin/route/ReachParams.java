/*
 * Holds length, slope and roughness as plain doubles that start at 0.0 and change only through
 * their setters, together with the RouteOwner fixed at construction.
 */
package hms.model.basin.route;

public class ReachParams {
	private double length, slope, roughness;
	final RouteOwner owner;
	
	public ReachParams(RouteOwner owner) {
		this.owner = owner;
	}
	public double getLength() { return length; }
	public void setLength(double length) { this.length = length; }

	public double getSlope() { return slope; }
	public void setSlope(double slope) { this.slope = slope; }

	public double getRoughness() { return roughness; }
	public void setRoughness(double roughness) { this.roughness = roughness; }

}
