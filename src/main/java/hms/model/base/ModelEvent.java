package hms.model.base;

import java.util.EventObject;

/** A change of a model's children: the kind and name of the child, and its old name on a rename. */
public class ModelEvent extends EventObject {
	private final String kind;
	private final String name;
	private final String oldName;

	public ModelEvent(ObservableModel source, String kind, String name, String oldName) {
		super(source);
		this.kind = kind;
		this.name = name;
		this.oldName = oldName;
	}

	public String getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public String getOldName() {
		return oldName;
	}
}
