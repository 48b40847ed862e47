package hms.gui.elementsource;

/** Shows the bed depth in its field. */
final class BedDepthUpdater extends TextUpdater {
	BedDepthUpdater(SedimentParametersPanel panel, String value) {
		super(panel.bedDepthField, value);
	}
}
