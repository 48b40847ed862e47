/*
 * Base for components held by a ModelStep owner; detach unregisters and clears the owner.
 */
package hms.model.basin.waterquality;

public class OwnedComponent {
	protected ModelStep owner;
	public OwnedComponent() {
		super();
	}
	public void detach() {
		try {
			owner.removeComponent(this);
			owner = null;
		} catch (NullPointerException ex) {
		}
	}
	public void onDetach() {
	}

}
