package hms.gui.elementsource;

/** Shows the active factor in its field. */
final class ActiveFactorUpdater extends TextUpdater {
	ActiveFactorUpdater(SedimentParametersPanel panel, String value) {
		super(panel.activeFactorField, value);
	}
}
