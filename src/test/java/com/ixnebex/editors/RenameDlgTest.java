/*
 * Exercises renaming a Manager through RenameDlg, the name check of ExistingNameVerifier, and
 * RenameManagerCmd called directly. The dialog is driven from the test thread: it is built with
 * invokeLater and located through Gui.find. It is then edited and clicked on the event thread, and
 * the confirmation or warning JOptionPane it raises is answered with setValue. Files live in a
 * TemporaryFolder. Gui.disposeAll after each test closes any windows left open, so the next test's
 * Gui.find does not pick them up.
 */
package com.ixnebex.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixnebex.commands.RenameManagerCmd;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;
import com.ixnebex.ui.ExistingNameVerifier;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.awt.ButtonCmdPanel;
import swingtest.Gui;

public class RenameDlgTest
{
	/**
	 * Each test gets its own folder, deleted afterwards, so names like Basin_1.basin never clash
	 * between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every manager a test creates is built with this project, and the name test reads them back
	 * from it by type.
	 */
	private final Project project = new Project();

	@After
	public void closeWindows() throws Exception
	{
		Gui.disposeAll();
	}

	/**
	 * Writes the text into a new file of that name in the temp folder, so a Manager can own a real
	 * file on disk.
	 */
	private RmaFile file(String name, String text) throws Exception
	{
		RmaFile f = new RmaFile(new File(tmp.getRoot(), name).getPath());
		Files.writeString(f.toPath(), text);
		return f;
	}

	/** Opens the dialog on m, types the name and presses OK; returns the dialog, still open. */
	private RenameDlg renameTo(Manager m, String name) throws Exception
	{
		// invokeLater returns at once, so the test thread carries on while the dialog is built and
		// shown; the dialog is then found as the window holding its ButtonCmdPanel.
		SwingUtilities.invokeLater(() -> new RenameDlg(new JFrame(), m, "Basin"));
		RenameDlg dlg = (RenameDlg) SwingUtilities.getWindowAncestor(Gui.find(ButtonCmdPanel.class));
		Gui.edt(() -> dlg._nameTxt.setText(name));
		// The OK click is queued rather than run with Gui.edt, so the test thread is not held
		// while the click's JOptionPane is open; the caller answers that pane.
		SwingUtilities.invokeLater(() -> dlg._cmdPanel.getButton(ButtonCmdPanel.OK).doClick());
		return dlg;
	}

	@Test
	public void okRenamesTheManagerAndItsFileOnDisk() throws Exception
	{
		Manager m = new Manager(project, "Basin 1", "old", file("Basin_1.basin", "data"));
		RenameDlg dlg = renameTo(m, "Upper Basin");
		// Answers the confirmation pane with YES, then waits for the dialog to close before
		// checking the result.
		Gui.find(JOptionPane.class).setValue(JOptionPane.YES_OPTION);
		Gui.waitFor(() -> !dlg.isShowing());
		// The space in the new name becomes an underscore in the file name, and the .basin
		// extension is kept: "Upper Basin" gives Upper_Basin.basin.
		File renamed = new File(tmp.getRoot(), "Upper_Basin.basin");
		assertEquals("Upper Basin", m.getName());
		assertEquals(renamed, m.getFile());
		assertEquals("data", Files.readString(renamed.toPath()));
		// The file is moved, not copied: its content "data" comes along and the old name no longer
		// exists.
		assertFalse(new File(tmp.getRoot(), "Basin_1.basin").exists());
	}

	@Test
	public void anotherFileInTheWayIsWarnedAndNothingChanges() throws Exception
	{
		Manager m = new Manager(project, "Basin 1", "old", file("Basin_1.basin", "data"));
		// Taken.basin already exists, so renaming to "Taken" collides with it.
		file("Taken.basin", "other");
		RenameDlg dlg = renameTo(m, "Taken");
		JOptionPane warning = Gui.find(JOptionPane.class);
		// The collision is reported as a warning pane. Once it is dismissed the dialog stays open,
		// and only Cancel closes it.
		assertEquals(JOptionPane.WARNING_MESSAGE, warning.getMessageType());
		warning.setValue(JOptionPane.OK_OPTION);
		Gui.edt(() -> dlg._cmdPanel.getButton(ButtonCmdPanel.CANCEL).doClick());
		assertTrue(dlg.isCanceled());
		assertEquals("Basin 1", m.getName());
		// The file in the way keeps its own content, so nothing was overwritten.
		assertEquals("other", Files.readString(new File(tmp.getRoot(), "Taken.basin").toPath()));
	}

	@Test
	public void aNameIsRefusedOnlyWhenAnotherManagerOfTheSameTypeHasIt()
	{
		Manager m = new Manager(project, "Basin 1", null, null);
		new Manager(project, "Basin 2", null, null);
		// The anonymous subclass gives "Met 1" another class, so it is left out of the list for
		// m's type.
		new Manager(project, "Met 1", null, null) { };
		List<Manager> sameType = project.getManagerListForType(m.getClass());
		// The verifier gets only the names of the first two managers of m's type, which the checks
		// below expect to be Basin 1 and Basin 2.
		ExistingNameVerifier v = new ExistingNameVerifier(List.of(sameType.get(0).toString(),
			sameType.get(1).toString()));
		// The original name is accepted although it is in the list, so leaving the name unchanged
		// passes.
		v.setOriginalName("Basin 1");
		JTextField field = new JTextField();
		for (String ok : new String[] { "Basin 1", "Met 1", "Basin 3" })
		{
			field.setText(ok);
			assertTrue(ok, v.verify(field));
		}
		// A name held by another manager of the same type is refused, and so is a blank name.
		for (String refused : new String[] { "Basin 2", " " })
		{
			field.setText(refused);
			assertFalse(refused, v.verify(field));
		}
	}

	@Test
	public void aManagerWithoutFileIgnoresTheFileNameAndAFailedMoveChangesNothing() throws Exception
	{
		Manager plain = new Manager(project, "A", null, null);
		// A manager without a file is renamed and its file stays null; the "/B" file name is
		// ignored.
		new RenameManagerCmd(plain, "B", "d", "/B");
		assertEquals("B", plain.getName());
		assertNull(plain.getFile());

		RmaFile f = file("A.basin", "a");
		Manager m = new Manager(project, "A", null, f);
		try
		{
			// C.basin already exists, so the move fails with UncheckedIOException and the manager
			// keeps its old name and file; fail() runs only if nothing is thrown.
			new RenameManagerCmd(m, "C", "d", file("C.basin", "c").getPath());
			fail();
		}
		catch (UncheckedIOException expected)
		{
			assertEquals("A", m.getName());
			assertEquals(f, m.getFile());
		}
	}
}
