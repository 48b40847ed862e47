package hms.gui.elementsource;

/** Shows the boulder dispersion in its field. */
final class BoulderDispersionUpdater extends TextUpdater {
	BoulderDispersionUpdater(SedimentParametersPanel panel, String value) {
		super(panel.boulderDispersionField, value);
	}
}
