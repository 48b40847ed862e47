package hms.model.basin.waterquality;

/**
 * Listener of the gage water-quality method's record names; the hook is empty so a subclass
 * overrides it only if it needs it.
 */
public class NullStringListener extends OwnedComponent {
	public void onStringChanged(String value) {
	}
}
