package hms.gui.elementsource;

/** Shows the gravel travel in its field. */
final class GravelTravelUpdater extends TextUpdater {
	GravelTravelUpdater(SedimentParametersPanel panel, String value) {
		super(panel.gravelTravelField, value);
	}
}
