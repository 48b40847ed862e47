package hms.gui.elementsource;

/** Shows a source's area in its editor, on the event thread. */
final class RefreshAreaTask extends TextUpdater {
	RefreshAreaTask(SourceElementPanel panel, String area) {
		super(panel.areaField, area);
	}
}
