/*
 * Owned component whose reset does nothing, leaving every state untouched.
 */
package hms.model.basin.waterquality;

public class NoOpWaterQuality extends OwnedComponent {
	public void reset() {
	}
}
