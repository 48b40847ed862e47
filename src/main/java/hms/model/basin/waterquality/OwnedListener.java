package hms.model.basin.waterquality;

import hms.HmsParam;

public class OwnedListener {
	protected ChemicalProperties owner;
	/**
	 * Registers with parent during construction, so a null parent throws out of the constructor.
	 */
	public OwnedListener(final ChemicalProperties parent) {
		super();
		owner = parent;
		owner.addListener(this);
	}
	/**
	 * When owner is already null, a repeat call does nothing.
	 */
	public void detach() {
		try {
			owner.removeListener(this);
			owner = null;
		} catch (NullPointerException ex) {
		}
	}
	/**
	 * These hooks are empty, so subclasses override only the events they handle.
	 */
	public void onStart(final HmsParam event) {
	}
	public void onEnd(final HmsParam event) {
	}
	public void onStep(final HmsParam event) {
	}
	public void onUpdate(final HmsParam event) {
	}
	public void onCheck(final HmsParam event) {
	}
	public void onSave(final HmsParam event) {
	}
	public void onLoad(final HmsParam event) {
	}
	public void onReset(final HmsParam event) {
	}
	public void onInit(final HmsParam event) {
	}
	public void onFinish(final HmsParam event) {
	}
	public void onError(final HmsParam event) {
	}
	public void onClose(final HmsParam event) {
	}
}
