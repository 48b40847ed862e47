package hec.util;

import hec.dataTable.SavableDataFrame;
import hec.io.TextContainer;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import rma.awt.ButtonCmdPanel;
import rma.awt.FontChooser;
import rma.awt.print.DocumentRenderer;
import rma.util.RMAIO;

/**
 * <p>
 * TextDialog for editing text.
 * </p>
 *
 */
public class TextDialog extends JDialog implements ActionListener
{
	protected Component _parent;

	protected JEditorPane _textPane;

	protected TextContainer _textContainer = null;

	protected String _fileName = null;

	protected JMenuBar _menuBar;

	protected JMenu _fileMenu;

	protected JMenuItem _saveItem;

	protected JMenuItem _saveAsItem;

	protected JMenuItem _saveAsTxtItem;

	protected JMenuItem _insertItem;

	protected JMenuItem _fontItem;

	protected JMenuItem _printSetupItem;

	protected JMenuItem _printItem;

	protected JMenuItem _exitItem;

	protected boolean _editMode = false;

	protected boolean _modal;

	protected boolean _saved = false;

	protected boolean _savedAs = false;

	protected ButtonCmdPanel _cmdPanel;

	protected JButton _saveButton;

	protected Font _font;
	
	final DocumentRenderer renderer = new DocumentRenderer();

	/**
	 * Creates an uninitialized dialog box with the specified parent
	 * and modality.
	 * 
	 * @param parent
	 *            the parent Frame component.
	 * @param modal
	 *            true for a modal dialog box, false for a modeless one.
	 */
	public TextDialog(JFrame parent, boolean modal)
	{
		super(parent, modal);
		_parent = parent;
		_modal = modal;
		// buildMenu and buildFrame must both run before setEditMode or showMenuItems, which use
		// their menu items and _cmdPanel.
		buildMenu();
		buildFrame();
	}

	/**
	 * Create a modeless dialog with the specified parent.
	 * 
	 * @param parent
	 *            the parent component.
	 */
	public TextDialog(Component parent)
	{
		super();
		_parent = parent;
		_modal = false;
		buildMenu();
		buildFrame();
	}

	protected void buildMenu()
	{
		_menuBar = new JMenuBar();
		_fileMenu = new JMenu("File");
		_fileMenu.setMnemonic('F');
		_menuBar.add(_fileMenu);
		_saveItem = new JMenuItem("Save", KeyEvent.VK_S);
		_saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
			KeyEvent.CTRL_MASK, false));
		_saveItem.addActionListener(this);
		// The item starts disabled; setEditMode enables it where the Save button is offered.
		_saveItem.setEnabled(false);
		_fileMenu.add(_saveItem);

		_saveAsItem = new JMenuItem("Save As...");
		_saveAsItem.addActionListener(this);
		_fileMenu.add(_saveAsItem);

		_saveAsTxtItem = new JMenuItem("Save As .txt ...");
		_saveAsTxtItem.addActionListener(this);
		_fileMenu.add(_saveAsTxtItem);

		_fileMenu.addSeparator();

		_insertItem = new JMenuItem("Insert .txt file...", KeyEvent.VK_I);
		_insertItem.addActionListener(this);
		_fileMenu.add(_insertItem);

		_fileMenu.addSeparator();

		_fontItem = new JMenuItem("Font...", KeyEvent.VK_F);
		_fontItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
			KeyEvent.CTRL_MASK, false));
		_fontItem.addActionListener(this);
		_fileMenu.add(_fontItem);

		_printSetupItem = new JMenuItem("Print Setup...");
		_printSetupItem.addActionListener(this);
		_fileMenu.add(_printSetupItem);

		_printItem = new JMenuItem("Print...", KeyEvent.VK_P);
		_printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
			KeyEvent.CTRL_MASK, false));
		_printItem.addActionListener(this);
		_fileMenu.add(_printItem);

		_fileMenu.addSeparator();

		_exitItem = new JMenuItem("Close", KeyEvent.VK_C);
		// Close is bound to Ctrl+W, while its mnemonic is C.
		_exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
			KeyEvent.CTRL_MASK, false));
		_exitItem.addActionListener(this);
		_fileMenu.add(_exitItem);

		setJMenuBar(_menuBar);
		_menuBar.setVisible(true);
	}

	/**
	 * Initialize the dialog box with a TextContainer.
	 * 
	 * @param text
	 *            the text in a TextContainer. It will be used to populate the
	 *            text document area of the dialog box.
	 * @param editMode
	 *            true to allow editing of the text, false to just display.
	 */
	public void initialize(TextContainer text, boolean editMode)
	{
		// text must not be null; its fullName is read at once.
		_textContainer = text;
		setTitle(_textContainer.fullName);
		_textPane.setText(_textContainer.text);
		setEditMode(editMode);
	}

	/**
	 * Initialize the dialog box with a file.
	 * 
	 * @param fileName
	 *            the file containing the text. It will be used to populate the
	 *            text document area of the dialog box.
	 * @param editMode
	 *            true to allow editing of the text, false to just display.
	 */
	public void initialize(String fileName, boolean editMode)
	{
		try
		{
			_fileName = fileName;
			FileReader reader;
			try
			{
				reader = new FileReader(_fileName);
				_textPane.read(reader, null);
				reader.close();
			}
			catch (Exception ex)
			{
				// Any read failure, including a missing file, is wrapped in a plain Exception. The
				// outer catch rethrows it undeclared, so callers receive that wrapper with the
				// original as its cause.
				throw new Exception(ex);
			}
			// The title and edit mode are set only after a successful read; on failure, _fileName
			// is already replaced.
			setTitle(_fileName);
			setEditMode(editMode);
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}

	/**
	 * Sets whether edit mode is allowed or not.
	 * 
	 * @param editMode
	 *            true to allow editing, false to disallow.
	 */
	public void setEditMode(boolean editMode)
	{
		_editMode = editMode;
		_textPane.setEditable(_editMode);
		_cmdPanel.setVisible(_editMode);
		_saveAsItem.setVisible(_editMode);
		_saveAsTxtItem.setVisible(_editMode);
		_insertItem.setVisible(_editMode);
		_saveItem.setVisible(_editMode);
		if (_editMode)
		{
			if (_textContainer != null)
			{
				// This only hides the Save button. Nothing here shows it again; showMenuItems can.
				if (_textContainer.fullName == null
					|| _textContainer.fullName.length() < 7)
				{
					// hide the Save button if it doesn't
					// have a valid name
					_saveButton.setVisible(false);
				}
			}
		}
		_saveItem.setEnabled(_editMode && _saveButton.isVisible());
	}

	public void showMenuItems(boolean save, boolean saveAs,
			boolean insertFile, boolean print)
	{
		_saveItem.setVisible(save);
		_saveItem.setEnabled(save);
		_saveButton.setVisible(save);
		_saveAsItem.setVisible(saveAs);
		// The Apply button is the one relabeled "Save As..." in buildFrame.
		_cmdPanel.getButton(ButtonCmdPanel.APPLY).setVisible(saveAs);
		_saveAsTxtItem.setVisible(saveAs);
		_insertItem.setVisible(insertFile);
		_printSetupItem.setVisible(print);
		_printItem.setVisible(print);
	}

	protected void buildFrame()
	{
		GridBagLayout gbl = new GridBagLayout();
		getContentPane().setLayout(gbl);

		_font = new Font("Courier New", Font.PLAIN, 12);
		_textPane = new JEditorPane();
		_textPane.setContentType("text/plain");

		_textPane.setFont(_font);

		JScrollPane scrollPane = new JScrollPane(_textPane);

		scrollPane.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.;
		// Only the scroll pane takes extra space. The command panel below keeps its preferred
		// height and sits at the right.
		c.weighty = 1.;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		((GridBagLayout) getContentPane().getLayout())
			.setConstraints(scrollPane, c);
		getContentPane().add(scrollPane);

		// cmd panel
		_cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK | ButtonCmdPanel.CANCEL | ButtonCmdPanel.APPLY);

		_cmdPanel.setApplyAlwaysOn(true);

		// The Cancel and Apply buttons of the panel are repurposed as Save and Save As.
		_saveButton = _cmdPanel.getButton(ButtonCmdPanel.CANCEL);
		_saveButton.setText("Save");
		_cmdPanel.getButton(ButtonCmdPanel.APPLY).setText("Save As...");
		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(2, 2, 2, 2);
		((GridBagLayout) getContentPane().getLayout())
			.setConstraints(_cmdPanel, c);
		getContentPane().add(_cmdPanel);
		_cmdPanel
			.addCmdPanelListener(
				new CmdPanelHandler(this));
	}

	/**
	 * save file.
	 */
	protected void save()
	{
		if (_textContainer == null)
		{
			// save to the file that this dialog is associated with
			try
			{
				// With no container, _fileName set by initialize(String) is the target. If it is
				// null, FileWriter throws, and that is reported through the warning below.
				FileWriter writer = new FileWriter(_fileName);
				_textPane.write(writer);
				writer.close();
				_saved = true;
				// A successful save only hides the dialog, so saved() can still be read afterward.
				cancel();
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this,
					"Unable to save file " + ex, "Save File",
					JOptionPane.WARNING_MESSAGE);
			}
			return;
		}
		// A name shorter than 7 characters, or a null name, cannot be saved in place and goes to
		// saveAs instead. For example, a 6-character name never reaches the parent's save. The
		// same rule hides the Save button in setEditMode.
		if (_textContainer.fullName != null
			&& _textContainer.fullName.length() >= 7)
		{
			// A clone is sent so that _textContainer keeps its unmodified text if the parent
			// rejects the save.
			TextContainer save = (TextContainer) _textContainer.clone();
			save.text = _textPane.getText();
			save.modified = true;
			boolean success = false;
			// Success needs a SavableDataFrame parent that returns true. Otherwise the dialog
			// stays open and is raised.
			if (_parent instanceof SavableDataFrame)
			{
				success = ((SavableDataFrame) _parent).save(save);
			}
			if (success)
			{
				_saved = true;
				cancel();
			}
			else
			{
				toFront();
			}
		}
		else
		{
			saveAs();
		}
	}

	/**
	 * save as file.
	 */
	protected void saveAs()
	{
		String dir;
		if (_textContainer == null)
		{
			// save to a file chosen by the user
			dir = ".";
			if (_fileName != null)
			{
				dir = RMAIO.getDirectoryFromPath(_fileName);

			}
			JFileChooser fileChooser = new JFileChooser(dir);
			fileChooser.setDialogTitle("Save " + _fileName + " as:");
			int status = fileChooser.showSaveDialog(this);
			if (status != JFileChooser.APPROVE_OPTION)
			{
				return;
			}
			File file = fileChooser.getSelectedFile();
			if (file == null)
			{
				return;
			}
			try
			{
				FileWriter writer = new FileWriter(file);
				_textPane.write(writer);
				writer.close();
				_savedAs = true;
				cancel();
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this,
					"Unable to save file " + ex, "Save File",
					JOptionPane.WARNING_MESSAGE);
			}
			return;
		}
		TextContainer saveAs = (TextContainer) _textContainer.clone();
		saveAs.text = _textPane.getText();
		saveAs.modified = true;
		boolean success = false;
		if (_parent instanceof SavableDataFrame)
		{
			success = ((SavableDataFrame) _parent).saveAs(saveAs);
		}
		if (success)
		{
			_savedAs = true;
			cancel();
		}
		else
		{
			toFront();
		}
	}

	public boolean saved()
	{
		return _saved;
	}

	/**
	 * Writes the text to a .txt file the user picks; the dialog stays open.
	 */
	protected void saveAsTxt()
	{
		File file = chooseTxtFile("Save as .txt file", true);
		if (file == null)
		{
			return;
		}
		if (!file.getName().toLowerCase().endsWith(".txt"))
		{
			file = new File(file.getPath() + ".txt");
		}
		try
		{
			Files.writeString(file.toPath(), _textPane.getText());
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(this,
				"Unable to save file " + ex, "Save File",
				JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Inserts the text of a .txt file the user picks at the caret.
	 */
	protected void insertTxtFile()
	{
		File file = chooseTxtFile("Insert .txt file", false);
		if (file == null)
		{
			return;
		}
		try
		{
			_textPane.getDocument().insertString(_textPane.getCaretPosition(),
				Files.readString(file.toPath()), null);
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(this,
				"Unable to read file " + ex, "Insert File",
				JOptionPane.WARNING_MESSAGE);
		}
	}

	private File chooseTxtFile(String title, boolean save)
	{
		JFileChooser fileChooser = new JFileChooser(_fileName == null ? "."
			: RMAIO.getDirectoryFromPath(_fileName));
		fileChooser.setDialogTitle(title);
		fileChooser.setFileFilter(new FileNameExtensionFilter("Text files (*.txt)", "txt"));
		int status = save ? fileChooser.showSaveDialog(this)
			: fileChooser.showOpenDialog(this);
		return status == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile() : null;
	}

	protected void cancel()
	{
		// Hiding keeps the dialog and its state; only terminate disposes it.
		setVisible(false);
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		// Sources are matched by identity; events from any other source are ignored.
		Object source = ae.getSource();
		if (source == _exitItem)
		{
			Exit_Action();
		}
		else if (source == _saveItem)
		{
			save();
		}
		else if (source == _saveAsItem)
		{
			saveAs();
		}
		else if (source == _saveAsTxtItem)
		{
			saveAsTxt();
		}
		else if (source == _insertItem)
		{
			insertTxtFile();
		}
		else if (source == _printSetupItem)
		{
			printSetup();
		}
		else if (source == _printItem)
		{
			print();
		}
		else if (source == _fontItem)
		{
			fontDialog();
		}
	}

	protected void Exit_Action()
	{
		terminate();
	}

	protected void terminate()
	{
		// dispose of the dialog
		dispose();
	}

	protected void fontDialog()
	{
		FontChooser fontChooser = new FontChooser(this, "Select Font", true,
			_font);
		Font font = fontChooser.getSelectedFont();
		// A null result means no font was chosen, and the current font stays.
		if (font != null)
		{
			_font = font;
			_textPane.setFont(_font);
		}
	}

	/**
	 * Runs PrintSetupTask in a secondary thread
	 */
	public void printSetup()
	{
		// Runs on its own thread so the dialog's event thread is not blocked while the print setup
		// runs.
		Thread t = new Thread(new PrintSetupTask(this));
		t.start();
	}

	/**
	 * Runs PrintTask in a secondary thread
	 */
	public void print()
	{
		Thread t = new Thread(new PrintTask(this));
		t.start();
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
