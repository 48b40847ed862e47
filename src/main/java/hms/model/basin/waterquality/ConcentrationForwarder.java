/*
 * Turns each of the twelve transfer and sorption callbacks of a ChemicalProperties set into one
 * argument-free notifyChemicalPropertiesChanged call on the target model. The forwarder is
 * attached to the source set through OwnedListener's constructor and keeps only the target itself.
 * detach clears that reference before the inherited detach runs.
 */
package hms.model.basin.waterquality;

import hms.HmsParam;

/**
 * Relays every change of a ChemicalProperties set to the target model as a single
 * notifyChemicalPropertiesChanged call; the twin of ForwardingListener for the chemical set.
 */
class ConcentrationForwarder extends OwnedListener {
	/**
	 * The model told of each change; null once detach has run.
	 */
	private WaterQualityModel target;

	ConcentrationForwarder(WaterQualityModel parent, WaterQualityModel target, ChemicalProperties source) {
		super(source);
		this.target = target;
	}

	@Override
	public void detach() {
		target = null;
		super.detach();
	}

	/**
	 * The changed parameter is dropped. Every callback sends the same notification, so the target
	 * learns that some coefficient changed but not which one or its new value.
	 */
	@Override
	public void onNitriteTransferChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onNitrateTransferChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onAmmoniumTransferChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onOrganicNitrogenTransferChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onDissolvedPhosphorusTransferChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onOrganicPhosphorusTransferChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	/**
	 * Sorption changes take the same path as transfer changes, one notification per event, so
	 * twelve changes in a row give twelve calls on the target.
	 */
	@Override
	public void onNitriteSorptionChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onNitrateSorptionChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onAmmoniumSorptionChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onOrganicNitrogenSorptionChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onDissolvedPhosphorusSorptionChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onOrganicPhosphorusSorptionChanged(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

}
