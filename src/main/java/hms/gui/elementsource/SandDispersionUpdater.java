package hms.gui.elementsource;

/** Shows the sand dispersion in its field. */
final class SandDispersionUpdater extends TextUpdater {
	SandDispersionUpdater(SedimentParametersPanel panel, String value) {
		super(panel.sandDispersionField, value);
	}
}
