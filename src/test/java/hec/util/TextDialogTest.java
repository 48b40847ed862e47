/*
 * Opens TextDialog either on a file path, with a plain frame as parent, or on a TextContainer,
 * with an Owner window. The tests drive its buttons and menu items on the event thread through the
 * Gui helpers. A file-backed dialog writes to the file, while a container-backed one hands the
 * text to the owner's save or saveAs, which Owner records. pick() clicks an item that shows a file
 * chooser and approves a chosen file. @After disposes all windows.
 */
package hec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hec.dataTable.SavableDataFrame;
import hec.io.TextContainer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swingtest.Gui;

public class TextDialogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A window that keeps what the dialog hands it. */
	static class Owner extends JFrame implements SavableDataFrame
	{
		final List<String> calls = new ArrayList<>();

		public boolean save(TextContainer tc)
		{
			// The modified flag is recorded too, so a test can tell that the save marked the
			// container as changed.
			calls.add("save " + tc.fullName + " " + tc.text + " " + tc.modified);
			return true;
		}

		public boolean saveAs(TextContainer tc)
		{
			calls.add("saveAs " + tc.fullName + " " + tc.text);
			return true;
		}
	}

	private TextDialog dialog;

	@After
	public void closeWindows() throws Exception
	{
		Gui.disposeAll();
	}

	private TextDialog open(Object source, Owner owner) throws Exception
	{
		return open(source, owner, true);
	}

	private TextDialog open(Object source, Owner owner, boolean editMode) throws Exception
	{
		Gui.edt(() ->
		{
			// Without an Owner, the dialog gets a new JFrame as parent.
			dialog = owner == null ? new TextDialog(new JFrame(), false) : new TextDialog(owner);
			if (source instanceof String)
				dialog.initialize((String) source, editMode);
			else
				dialog.initialize((TextContainer) source, editMode);
			dialog.setVisible(true);
		});
		return dialog;
	}

	/** Picks the menu item, then the file in the chooser it shows. */
	private static void pick(JMenuItem item, File f) throws Exception
	{
		// The click goes through invokeLater because it may block on the chooser it shows. The
		// chooser is then looked up from the test thread.
		SwingUtilities.invokeLater(item::doClick);
		JFileChooser chooser = Gui.find(JFileChooser.class);
		Gui.edt(() ->
		{
			chooser.setSelectedFile(f);
			// Approving closes the chooser and lets the blocked menu action go on with the chosen
			// file.
			chooser.approveSelection();
		});
	}

	@Test
	public void saveButtonAndSaveItemWriteTheEditedTextToTheFile() throws Exception
	{
		File f = tmp.newFile("notes.txt");
		Files.writeString(f.toPath(), "old");
		TextDialog d = open(f.getPath(), null);
		Gui.edt(() ->
		{
			d._textPane.setText("new text");
			d._saveButton.doClick();
		});
		assertEquals("new text", Files.readString(f.toPath()));
		// After a successful save the dialog reports that it has saved.
		assertTrue(d.saved());
		// File > Save does the same.
		TextDialog m = open(f.getPath(), null);
		Gui.edt(() ->
		{
			m._textPane.setText("from the menu");
			m._saveItem.doClick();
		});
		assertEquals("from the menu", Files.readString(f.toPath()));
	}

	@Test
	public void viewOnlyTextCannotBeChangedOrWritten() throws Exception
	{
		File f = tmp.newFile("notes.txt");
		Files.writeString(f.toPath(), "read me");
		TextDialog d = open(f.getPath(), null, false);
		// In view-only mode the pane cannot be edited, and each save or insert item is hidden or
		// disabled, while Print stays.
		assertFalse(d._textPane.isEditable());
		for (JMenuItem item : new JMenuItem[] {d._saveItem, d._saveAsItem, d._saveAsTxtItem, d._insertItem})
			assertFalse(item.getText(), item.isVisible() && item.isEnabled());
		assertTrue(d._printItem.isVisible());
	}

	@Test
	public void containerGoesToTheOwnerAndAShortNameToSaveAs() throws Exception
	{
		Owner owner = new Owner();
		TextDialog d = open(new TextContainer("/BASIN/NOTES/", "a"), owner);
		Gui.edt(() ->
		{
			d._textPane.setText("b");
			// Saving a container calls the owner's save with the edited text "b" and modified set
			// to true.
			d._saveButton.doClick();
		});
		TextDialog s = open(new TextContainer("/A/B/", "c"), owner);
		// A name too short has no Save button, and no Save item either.
		assertFalse(s._saveItem.isEnabled());
		// For a name that short, save() goes to the owner's saveAs with the text unchanged.
		Gui.edt(() -> s.save());
		assertEquals(List.of("save /BASIN/NOTES/ b true", "saveAs /A/B/ c"), owner.calls);
	}

	@Test
	public void saveAsTxtWritesTheTextUnderATxtName() throws Exception
	{
		TextDialog d = open(new TextContainer("/BASIN/NOTES/", "to file"), new Owner());
		File out = new File(tmp.getRoot(), "export.txt");
		// The name chosen has no extension, yet the text is written to export.txt.
		pick(d._saveAsTxtItem, new File(tmp.getRoot(), "export"));
		// The write happens after the chooser closes, so the test waits until the file exists.
		Gui.waitFor(out::exists);
		assertEquals("to file", Files.readString(out.toPath()));
	}

	@Test
	public void insertPutsTheFileAtTheCaret() throws Exception
	{
		File f = tmp.newFile("part.txt");
		Files.writeString(f.toPath(), "XY");
		TextDialog d = open(new TextContainer("/BASIN/NOTES/", "ab"), new Owner());
		// Caret 1 is between "a" and "b", so the inserted text splits them.
		Gui.edt(() -> d._textPane.setCaretPosition(1));
		pick(d._insertItem, f);
		// "ab" plus "XY" makes 4 characters once the insert has run.
		Gui.waitFor(() -> d._textPane.getText().length() == 4);
		assertEquals("aXYb", d._textPane.getText());
	}
}
