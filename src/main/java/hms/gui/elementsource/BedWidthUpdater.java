package hms.gui.elementsource;

/** Shows the bed width in its field. */
final class BedWidthUpdater extends TextUpdater {
	BedWidthUpdater(SedimentParametersPanel panel, String value) {
		super(panel.bedWidthField, value);
	}
}
