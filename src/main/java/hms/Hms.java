/*
 * Startup runs in a fixed order: the saved settings are read from the data store and applied, then
 * the window is built on the event thread and waited for, then a project folder may be opened, and
 * finally a start note is posted. Because invokeAndWait blocks, trees exists before the project
 * open uses it.
 */
package hms;

import hms.gui.MessageList;
import hms.gui.ToolsSettingsDialog;
import hms.gui.tree.ConfigTreePanel;
import hms.loader.commands.SaveSettingsCommand;
import hms.model.SettingsModel;
import hms.model.data.DataStore;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The modelling program's start: puts the saved program settings in force and opens the main
 * window with its menus, a work area and the message list.
 */
public final class Hms {
	private static JFrame frame;
	/**
	 * Set by openFrame on the event thread; main reads it only after invokeAndWait has returned.
	 */
	private static ConfigTreePanel trees;

	private Hms() {
	}

	/** The main window (null before the program has started). */
	public static Frame hmsFrame() {
		return frame;
	}

	public static void main(String[] args) throws InterruptedException, InvocationTargetException {
		SettingsModel settings = new SettingsModel(DataStore.getInstance());
		SaveSettingsCommand.apply(settings);
		SwingUtilities.invokeAndWait(Hms::openFrame);
		// The first argument names a project folder to open; without one, Open last project opens the last opened.
		String last = SettingsModel.node().get("lastProject", null);
		// A command-line argument wins even when the setting is on; with no argument, the setting
		// off, or no saved lastProject, dir stays null and nothing opens.
		File dir = args.length > 0 ? new File(args[0]) : settings.isOpenLastProject() && last != null ? new File(last) : null;
		if (dir != null) {
			SwingUtilities.invokeAndWait(() -> {
				// A failed open goes to the message list, and startup still goes on to post the
				// start note.
				try {
					trees.openProject(dir);
				} catch (IOException e) {
					ErrorProcessor.notifyError(e.getMessage(), ErrorLevel.ERROR, ErrorDestination.DISPLAYLIST);
				}
			});
		}
		// Posted only once the window is built; if no display has been added, ErrorProcessor
		// prints it to standard error.
		ErrorProcessor.notifyError(Messages.getString("Hms_Started"), ErrorLevel.NOTE,
				ErrorDestination.DISPLAYLIST);
	}

	private static void openFrame() {
		frame = new JFrame(Messages.getString("Hms_Title"));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu(Messages.getString("Hms_Menu_File"));
		// Built before the menus, because the Open item and the component and compute menus come
		// from it.
		trees = new ConfigTreePanel();
		file.add(trees.createOpenItem());
		JMenuItem exit = new JMenuItem(Messages.getString("Hms_Menu_Exit"));
		exit.addActionListener(e -> frame.dispose());
		file.add(exit);
		JMenu tools = new JMenu(Messages.getString("Hms_Menu_Tools"));
		JMenuItem settings = new JMenuItem(Messages.getString("Hms_Menu_ProgramSettings"));
		settings.addActionListener(e -> new ToolsSettingsDialog(frame).display());
		tools.add(settings);
		bar.add(file);
		bar.add(trees.createComponentMenu());
		bar.add(trees.createComputeMenu());
		bar.add(tools);
		frame.setJMenuBar(bar);

		JScrollPane messages = new JScrollPane(new MessageList());
		messages.setBorder(BorderFactory.createTitledBorder(Messages.getString("Hms_Messages")));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, trees, messages);
		// On resize, the work area gets 80% of any extra height and the message list 20%.
		split.setResizeWeight(0.8);
		frame.getContentPane().add(split, BorderLayout.CENTER);
		frame.setSize(1000, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
