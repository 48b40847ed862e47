/*
 * Starts the whole program through Hms.main after saving settings to preferences, then finds its
 * windows through the Gui helpers. @After disposes the windows and removes the settings node, so
 * no test sees another test's preferences.
 */
package hms;

import static org.junit.Assert.assertEquals;

import hms.loader.commands.SaveSettingsCommand;
import hms.model.SettingsModel;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swingtest.Gui;

public class HmsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() throws Exception {
		Gui.disposeAll();
		SettingsModel.node().removeNode();
	}

	private static void save(SettingsModel settings) {
		new SaveSettingsCommand(settings).run();
	}

	@Test
	public void withOpenLastProjectAStartWithoutAFolderOpensTheOneOpenedLast() throws Exception {
		File dir = tmp.newFolder("proj");
		// A minimal project file with one basin named Upper.
		Files.writeString(dir.toPath().resolve("proj.hms"), "Basin: Upper\nEnd:\n");
		SettingsModel settings = new SettingsModel(null);
		settings.setOpenLastProject(true);
		save(settings);
		// The first start, given the folder, opens the project and records it as the one opened
		// last.
		Hms.main(new String[] {dir.getPath()});
		Gui.disposeAll();
		// The second start has no folder argument, so with Open Last Project on it reopens the
		// project, whose basin appears in row 1 of the tree.
		Hms.main(new String[0]);
		JTree components = Gui.find(JTree.class);
		assertEquals("Upper", components.getPathForRow(1).getLastPathComponent().toString());
	}

	@Test
	public void openProjectsChooserStartsInTheProjectDirectory() throws Exception {
		SettingsModel settings = new SettingsModel(null);
		settings.setProjectDirectory(tmp.getRoot().getPath());
		save(settings);
		Hms.main(new String[0]);
		// The first item of the first menu opens the chooser, which can block, so the click goes
		// through invokeLater.
		SwingUtilities.invokeLater(((JFrame)Hms.hmsFrame()).getJMenuBar().getMenu(0).getItem(0)::doClick);
		JFileChooser chooser = Gui.find(JFileChooser.class);
		assertEquals(tmp.getRoot().getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		// The chooser is cancelled so it does not stay open.
		Gui.edt(chooser::cancelSelection);
	}
}
