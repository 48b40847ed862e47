package hms.model.base;

import hms.model.data.StringComparators;

import java.util.ArrayList;
import java.util.List;

/** The components of one kind in a project; listeners hear of additions, removals and renames. */
public class ComponentSet extends ObservableModel {
	private final ComponentKind kind;
	private final Project project;
	private final List<ProjectComponent> components = new ArrayList<>();

	ComponentSet(Project project, ComponentKind kind) {
		super(kind.getHeader());
		this.project = project;
		this.kind = kind;
	}

	public ComponentKind getKind() {
		return kind;
	}

	public synchronized List<ProjectComponent> getComponents() {
		return new ArrayList<>(components);
	}

	/** The component with the name (names compare as the trees sort them); null for none. */
	public synchronized ProjectComponent get(String name) {
		for (ProjectComponent c : components)
			if (StringComparators.nameComparator().equals(c.getName(), name))
				return c;
		return null;
	}

	/** Adds a new component; false when the name is empty or taken. */
	public boolean add(ProjectComponent c) {
		synchronized (this) {
			if (c.getName().isBlank() || get(c.getName()) != null)
				return false;
			c.project = project;
			components.add(c);
		}
		fireChildAdded(new ModelEvent(this, kind.name(), c.getName(), null));
		project.changed();
		return true;
	}

	public boolean remove(String name) {
		ProjectComponent c;
		synchronized (this) {
			c = get(name);
			if (c == null)
				return false;
			components.remove(c);
		}
		fireChildRemoved(new ModelEvent(this, kind.name(), c.getName(), null));
		project.componentRemoved(c);
		return true;
	}

	/** Renames a component; false when it does not exist or the new name is empty or taken. */
	public boolean rename(String oldName, String newName) {
		ProjectComponent c;
		synchronized (this) {
			c = get(oldName);
			if (c == null || newName.isBlank() || get(newName) != null)
				return false;
			c.setName(newName);
		}
		fireChildRenamed(new ModelEvent(this, kind.name(), newName, oldName));
		project.componentRenamed(c, oldName);
		return true;
	}

	// the names the tree code uses for this set's list and lookup

	public List<ProjectComponent> getRuns() {
		return getComponents();
	}

	public List<ProjectComponent> getTrials() {
		return getComponents();
	}

	public ProjectComponent getTrial(String name) {
		return get(name);
	}
}
