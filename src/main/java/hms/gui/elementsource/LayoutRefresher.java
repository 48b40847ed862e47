package hms.gui.elementsource;

/** Lays the sediment tab's trailing rows out again, on the event thread. */
class LayoutRefresher implements Runnable {
	private final SedimentParametersPanel panel;

	LayoutRefresher(SedimentParametersPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.refreshLayout(true);
	}
}
