package hms.gui.elementsource;

/** Shows the gravel dispersion in its field. */
final class GravelDispersionUpdater extends TextUpdater {
	GravelDispersionUpdater(SedimentParametersPanel panel, String value) {
		super(panel.gravelDispersionField, value);
	}
}
