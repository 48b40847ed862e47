package hms.gui.elementsource;

/** Shows the cobble travel in its field. */
final class CobbleTravelUpdater extends TextUpdater {
	CobbleTravelUpdater(SedimentParametersPanel panel, String value) {
		super(panel.cobbleTravelField, value);
	}
}
