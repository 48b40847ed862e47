package hms.gui.elementsource;

/** Shows the boulder travel in its field. */
final class BoulderTravelUpdater extends TextUpdater {
	BoulderTravelUpdater(SedimentParametersPanel panel, String value) {
		super(panel.boulderTravelField, value);
	}
}
