package hec.dssgui.plugins;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Base frame of the data-retrieval plug-ins: a table of items kept in a text file that the
 * subclass reads and writes, a list of the last files used in the File menu, and saving of
 * settings on close.
 */
public abstract class RetrievalControlFrame extends JFrame {
	/** The most recently used files listed in the File menu. */
	protected static final int MAX_LAST_FILES = 4;

	protected boolean _startedFromDssVue = false;
	protected JFrame _parent = null;
	protected JMenu _fileMenu;
	/** Last files used, most recent first. */
	protected Vector _lastFileList = new Vector();

	private final List<Component> _lastFileItems = new ArrayList<>();

	protected abstract void saveSettings();

	public abstract boolean readFile(File file);

	public abstract boolean writeFile(File file);

	/**
	 * Asks for a file, reads it and lists it in the File menu.
	 */
	public void openFile() {
		openOrSave(false);
	}

	/**
	 * Asks for a file, writes it and lists it in the File menu.
	 */
	public void saveFile() {
		openOrSave(true);
	}

	private void openOrSave(boolean save) {
		File file = chooseFile(save);
		if (file == null)
			return;
		if (save ? writeFile(file) : readFile(file)) {
			addLastFile(file);
		} else {
			JOptionPane.showMessageDialog(this, "Cannot " + (save ? "write" : "read") + " file "
					+ file.getAbsolutePath(), getTitle(), JOptionPane.WARNING_MESSAGE);
		}
	}

	private File chooseFile(boolean save) {
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		JFileChooser fileChooser = new JFileChooser(prefs.get("tableDirectory", ""));
		int rtn = save ? fileChooser.showSaveDialog(this) : fileChooser.showOpenDialog(this);
		if (rtn != JFileChooser.APPROVE_OPTION)
			return null;
		File file = fileChooser.getSelectedFile();
		prefs.put("tableDirectory", file.getAbsoluteFile().getParent());
		return file;
	}

	@SuppressWarnings("unchecked")
	public void addLastFile(File file) {
		String path = file.getAbsolutePath();
		_lastFileList.remove(path);
		_lastFileList.add(0, path);
		while (_lastFileList.size() > MAX_LAST_FILES)
			_lastFileList.remove(_lastFileList.size() - 1);
		buildLastFilesList();
	}

	/**
	 * Lists the last files in the File menu between its final separator and the exit item;
	 * choosing one reads that file again.
	 */
	protected void buildLastFilesList() {
		for (Component item : _lastFileItems)
			_fileMenu.remove(item);
		_lastFileItems.clear();
		int pos = Math.max(0, _fileMenu.getMenuComponentCount() - 1);
		for (int i = 0; i < _lastFileList.size(); ++i) {
			String path = (String) _lastFileList.get(i);
			JMenuItem item = new JMenuItem((i + 1) + " " + path);
			item.addActionListener(e -> {
				if (readFile(new File(path)))
					addLastFile(new File(path));
			});
			_fileMenu.insert(item, pos + i);
			_lastFileItems.add(item);
		}
		if (!_lastFileItems.isEmpty()) {
			_fileMenu.insertSeparator(pos + _lastFileItems.size());
			_lastFileItems.add(_fileMenu.getMenuComponent(pos + _lastFileItems.size()));
		}
	}

	/**
	 * Saves the settings and closes the frame; a stand-alone program ends with its last window.
	 */
	public void closeDialog() {
		saveSettings();
		setVisible(false);
		dispose();
	}
}
