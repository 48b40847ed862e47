package hms.gui.elementsource;

/** Shows the silt dispersion in its field. */
final class SiltDispersionUpdater extends TextUpdater {
	SiltDispersionUpdater(SedimentParametersPanel panel, String value) {
		super(panel.siltDispersionField, value);
	}
}
