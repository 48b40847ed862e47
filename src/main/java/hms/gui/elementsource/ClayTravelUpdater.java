package hms.gui.elementsource;

/** Shows the clay travel in its field. */
final class ClayTravelUpdater extends TextUpdater {
	ClayTravelUpdater(SedimentParametersPanel panel, String value) {
		super(panel.clayTravelField, value);
	}
}
