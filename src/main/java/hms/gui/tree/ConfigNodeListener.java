package hms.gui.tree;

import hms.model.base.ModelEvent;
import hms.model.base.ModelListener;
import hms.model.base.ObservableModel;

/**
 *  Listens for events on a tree configuration node.
 *  
 */
public class ConfigNodeListener extends ModelListener {
	
	/** The parent container. */
	private ConfigTreePanel panel;

	/**
	 *  Creates a new <code>ConfigNodeListener</code>.
	 *
	 */
	public ConfigNodeListener(ObservableModel model, ConfigTreePanel panel) {
		super(model);
		this.panel = panel;
	}
	
	/**
	 * Unhooks this listener from the data model.
	 *
	 */
	@Override
	public void dispose() {
		super.dispose();
		// After dispose the panel is null. Later events throw inside their try blocks and are
		// ignored.
		panel = null;
	}

	/**
	 * Returns the model name.
	 * 
	 * @return the model name
	 */
	public String getName() {
		// This returns null once the model reference is null.
		String name = null;		
		if (model != null) {
			name = model.getName();
		}
		return name;
	}

	/**
	 * Updates an item value.
	 * 
	 * @param value an item value entry
	 * @param dim the update flag
	 */
	@Override
	public void updateValue(String value, boolean dim) {
		// Single values are forwarded with an empty string in the third position. A null panel or
		// model makes the call throw, and it is ignored.
		try {
			panel.updateValues(model.getName(), value, "", dim);
		} catch (NullPointerException ex) {}
	}

	/**
	 * Updates multiple values.
	 * 
	 * @param key the key
	 * @param value an item value entry
	 * @param dim the update flag
	 */
	@Override
	public void updateValues(String key, String value, boolean dim) {
		try {
			// This throws and is ignored when the panel or model is null, for example after
			// dispose.
			panel.updateValues(model.getName(), key, value, dim);
		} catch (NullPointerException ex) {}
	}
	
	/**
	 * Records child alteration events.
	 * 
	 * @param e a tree alteration event
	 */
	@Override
	public void childAdded(ModelEvent e) {
		try {
			// Both child additions and removals refresh the whole key. The event itself is not
			// inspected.
			panel.updateKey(model.getName());
		} catch (NullPointerException ex) {}
	}

	/**
	 * Records child alteration events.
	 * 
	 * @param e a tree alteration event
	 */
	@Override
	public void childRemoved(ModelEvent e) {
		try {
			// This is the same refresh as for an added child. The event contents are unused.
			panel.updateKey(model.getName());
		} catch (NullPointerException ex) {}
	}
	
}
