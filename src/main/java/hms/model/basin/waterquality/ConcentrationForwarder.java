package hms.model.basin.waterquality;

import hms.HmsParam;

/**
 * Relays every change of a ChemicalProperties set to the target model as a single
 * notifyChemicalPropertiesChanged call; the twin of ForwardingListener for the chemical set.
 */
class ConcentrationForwarder extends OwnedListener {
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

	@Override
	public void onStart(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onEnd(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onStep(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onUpdate(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onCheck(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onSave(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onLoad(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onReset(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onInit(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onFinish(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onError(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

	@Override
	public void onClose(final HmsParam event) {
		target.notifyChemicalPropertiesChanged();
	}

}
