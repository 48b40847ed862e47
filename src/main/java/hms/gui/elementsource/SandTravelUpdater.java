package hms.gui.elementsource;

/** Shows the sand travel in its field. */
final class SandTravelUpdater extends TextUpdater {
	SandTravelUpdater(SedimentParametersPanel panel, String value) {
		super(panel.sandTravelField, value);
	}
}
