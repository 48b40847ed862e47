package hms.gui.elementsource;

/** The layout refresh that refreshLater schedules. */
final class DelayedLayoutRefresher extends LayoutRefresher {
	DelayedLayoutRefresher(SedimentParametersPanel panel) {
		super(panel);
	}
}
