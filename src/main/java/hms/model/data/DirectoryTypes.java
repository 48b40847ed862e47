package hms.model.data;

/** The kinds of directory the program keeps; get() gives the kind's identifier. */
public enum DirectoryTypes {
	ProjectDirectory;

	public String get() {
		return name();
	}
}
