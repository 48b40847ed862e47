package hms.gui.elementsource;

import hms.gui.controls.ChoiceBox;

/**
 * Selects a model's choice in a choice list, on the event thread, and keeps it as the list's
 * original item. An empty name, or one the list does not hold, selects the none item.
 */
class ChoiceUpdater implements Runnable {
	private final ChoiceBox box;
	private final String item;
	private final String none;

	ChoiceUpdater(ChoiceBox box, String item, String none) {
		this.box = box;
		this.item = item;
		this.none = none;
	}

	@Override
	public void run() {
		String chosen = item == null || item.isEmpty() ? none : item;
		box.setSelectedItem(chosen);
		if (box.getSelectedItem() == null || !box.getSelectedItem().equals(chosen)) {
			chosen = none;
			box.setSelectedItem(chosen);
		}
		box.setOriginalItem(chosen);
	}
}
