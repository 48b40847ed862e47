package hms.gui.elementsource;

/** Shows the clay dispersion in its field. */
final class ClayDispersionUpdater extends TextUpdater {
	ClayDispersionUpdater(SedimentParametersPanel panel, String value) {
		super(panel.clayDispersionField, value);
	}
}
