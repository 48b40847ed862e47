/*
 * Registers with DataStore's static listener list when built and stays registered until detach;
 * each change refills the grade-curve list, then calls syncGradeCurve(false).
 */
package hms.gui.elementsource;

import hms.model.data.DataStore;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Lists the project's grade curves again when the data store's tables change. */
final class DataStoreListener implements ChangeListener {
	private final SedimentParametersPanel target;

	DataStoreListener(SedimentParametersPanel parent, SedimentParametersPanel target, DataStore store) {
		this.target = target;
		DataStore.addChangeListener(this);
	}

	void detach() {
		DataStore.removeChangeListener(this);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// Posted with invokeLater, so the panel's Swing components are updated on the event thread
		// whatever thread fires the change.
		SwingUtilities.invokeLater(() -> {
			target.populateGradeCurves();
			target.syncGradeCurve(false);
		});
	}
}
