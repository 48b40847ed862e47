package hms.gui.elementsource;

/** Shows the cobble dispersion in its field. */
final class CobbleDispersionUpdater extends TextUpdater {
	CobbleDispersionUpdater(SedimentParametersPanel panel, String value) {
		super(panel.cobbleDispersionField, value);
	}
}
