package hms.gui.elementsource;

/** Shows the average temperature in its field. */
final class TempAvgUpdater extends TextUpdater {
	TempAvgUpdater(SedimentParametersPanel panel, String value) {
		super(panel.tempAvgField, value);
	}
}
