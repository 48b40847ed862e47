/*
 * Base listener that registers itself with a ChemicalProperties owner when constructed and
 * unregisters on detach. The transfer and sorption callbacks are empty, so subclasses override
 * only the ones they need.
 */
package hms.model.basin.waterquality;

import hms.HmsParam;

public class OwnedListener {
	protected ChemicalProperties owner;
	/**
	 * Registration happens inside the constructor, so the owner can hold this object before a
	 * subclass constructor finishes. A null parent throws here.
	 */
	public OwnedListener(final ChemicalProperties parent) {
		super();
		owner = parent;
		owner.addListener(this);
	}
	/**
	 * A second detach finds owner null, and the caught exception makes the call do nothing.
	 */
	public void detach() {
		try {
			owner.removeListener(this);
			owner = null;
		} catch (NullPointerException ex) {
		}
	}
	public void onNitriteTransferChanged(final HmsParam event) {
	}
	public void onNitrateTransferChanged(final HmsParam event) {
	}
	public void onAmmoniumTransferChanged(final HmsParam event) {
	}
	public void onOrganicNitrogenTransferChanged(final HmsParam event) {
	}
	public void onDissolvedPhosphorusTransferChanged(final HmsParam event) {
	}
	public void onOrganicPhosphorusTransferChanged(final HmsParam event) {
	}
	public void onNitriteSorptionChanged(final HmsParam event) {
	}
	public void onNitrateSorptionChanged(final HmsParam event) {
	}
	public void onAmmoniumSorptionChanged(final HmsParam event) {
	}
	public void onOrganicNitrogenSorptionChanged(final HmsParam event) {
	}
	public void onDissolvedPhosphorusSorptionChanged(final HmsParam event) {
	}
	public void onOrganicPhosphorusSorptionChanged(final HmsParam event) {
	}
}
