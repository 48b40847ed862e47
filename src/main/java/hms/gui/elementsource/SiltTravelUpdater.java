package hms.gui.elementsource;

/** Shows the silt travel in its field. */
final class SiltTravelUpdater extends TextUpdater {
	SiltTravelUpdater(SedimentParametersPanel panel, String value) {
		super(panel.siltTravelField, value);
	}
}
