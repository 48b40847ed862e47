package hec.dssgui.plugins.usgs;

import hec.dssgui.ListSelection;
import hec.dssgui.plugins.RetrievalControlFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import rma.awt.FlatPanelButton;
import rma.awt.RMAInsets;
import rma.awt.RmaImage;
import rma.util.RMAFilenameFilter;
import rma.util.RMAIO;

/**
 * Frame for the USGS data download plug-in
 */
public class UsgsControlFrame extends RetrievalControlFrame {
	protected UsgsControlPanel _usgsPanel; // Content pane

	private JMenuItem plotMenuItem;
	private JMenuItem tabulateMenuItem;
	private JMenuItem tabulateExcelMenuItem;

	// Are MS Excel tabulate actions available?
	protected boolean _excelTabulateAvailable = false;

	// version ID includes date
	protected String _versionID = "1.8, April 2008";

	public UsgsControlFrame() {
		// The panel built here is used by buildMenus, pack and loadSettings, and buildControls
		// sets _excelTabulateAvailable, which buildMenus reads. Keep this order.
		buildControls(); // build content

		buildMenus();
		pack(); // make them fit
		// Settings are loaded after pack so that values restored into the panel do not change the
		// packed size.
		loadSettings();

		setLocationRelativeTo(null);
		setVisible(true);
	}

	protected void buildControls() {
		// A non-null tabulate class means the Excel tabulate actions can be offered in the menu
		// and toolbar.
		if (UsgsControlPanel.getTabulateExcelClass() != null) {
			_excelTabulateAvailable = true;
		}

		setTitle("USGS Download");

		// print version ID
		System.out.println("USGS Download Plug-in, version " + _versionID);

		// content pane , panels set to specific controls panel
		Container content = getContentPane(); // controls contained here
		content.setLayout(new GridBagLayout());

		setSize(900, 500);
		setLocation(200, 300);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = RMAInsets.insets(5, 5, 0, 5); // top, right, bottom, left)

		JPanel toolBar;
		// The toolbar takes row 2 and does not grow vertically, and the control panel moves to row
		// 3. Without the toolbar, the panel uses row 2.
		if (_startedFromDssVue) {
			toolBar = buildToolBar(); // add toolbar when called from DssVue
			gbc.weighty = 0.; // don't grow
			gbc.fill = GridBagConstraints.HORIZONTAL; // grow horizontally
			content.add(toolBar, gbc);
			// set back for dataPanel
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		}

		_usgsPanel = createControlPanel();
		content.add(_usgsPanel, gbc);
		addWindowListener(new WindowCloseListener(this));
	}

	/**
	 * Creates the control panel shown in the frame
	 */
	protected UsgsControlPanel createControlPanel() {
		return new UsgsControlPanel(_startedFromDssVue, _parent, this);
	}

	/**
	 * Build Menu Bar
	 */
	protected void buildMenus() {
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar); // add to frame

		// Menu labels and keyboard mnemonics
		String[] menuStr = { "File", "View", "Edit", "Help" };
		char[] menuMnemonic = { 'F', 'V', 'E', 'H' };

		// create menu category headings
		_fileMenu = new JMenu(menuStr[0]);
		JMenu viewMenu = new JMenu(menuStr[1]);
		JMenu editMenu = new JMenu(menuStr[2]);
		JMenu helpMenu = new JMenu(menuStr[3]);

		// Add menu mnemonics, ALT plus letter
		_fileMenu.setMnemonic(menuMnemonic[0]);
		viewMenu.setMnemonic(menuMnemonic[1]);
		editMenu.setMnemonic(menuMnemonic[2]);
		helpMenu.setMnemonic(menuMnemonic[3]);

		// Add menu headings to menubar
		menuBar.add(_fileMenu);
		menuBar.add(viewMenu);
		menuBar.add(editMenu);
		menuBar.add(helpMenu);

		// File menu items
		JMenuItem menuItem;

		menuItem = new JMenuItem("Open Station Table");
		menuItem.setName("Open Station Table");
		menuItem.addActionListener(new OpenStationTableListener(this));
		_fileMenu.add(menuItem);

		menuItem = new JMenuItem("Save Station Table");
		menuItem.setName("Save");
		menuItem.addActionListener(new SaveStationTableListener(this));
		_fileMenu.add(menuItem);

		menuItem = new JMenuItem("Clear Station Table");
		menuItem.setName("clear");
		menuItem.addActionListener(new ClearStationTableListener(this));
		_fileMenu.add(menuItem);

		// Separator
		_fileMenu.addSeparator();

		menuItem = new JMenuItem("Save Retrieved Text File");
		menuItem.addActionListener(new SaveRetrievedTextListener(this));
		_fileMenu.add(menuItem);

		menuItem = new JMenuItem("Import Text File");
		menuItem.setName("Import");
		menuItem.addActionListener(new ImportTextFileListener(this));
		_fileMenu.add(menuItem);

		// Separator
		_fileMenu.addSeparator();

		menuItem = new JMenuItem("Get Station ID's by State...",
				KeyEvent.VK_P);
		_fileMenu.add(menuItem);
		menuItem.addActionListener(new GetStationIdsByStateListener(this));

		// This item gets its listener in every case, but it is added to the menu only when running
		// standalone.
		menuItem = new JMenuItem("Pick Output DSS File",
				KeyEvent.VK_P);
		menuItem.setName("PickDSSFile");
		menuItem.addActionListener(new PickDssFileListener(this));

		// Separator
		if (!_startedFromDssVue) {
			_fileMenu.addSeparator();
			_fileMenu.add(menuItem);
		}

		// Separator
		_fileMenu.addSeparator();

		menuItem = new JMenuItem((_startedFromDssVue) ? "Close" : "Exit");
		menuItem.setName("Exit");
		menuItem.addActionListener(new ExitListener(this));
		_fileMenu.add(menuItem);

		// --------------------------------------------------------------------
		// Edit menu items
		menuItem = new JMenuItem("Delete Checked Rows",
				KeyEvent.VK_R);
		editMenu.add(menuItem);
		menuItem.addActionListener(new DeleteCheckedRowsListener(this));

		menuItem = new JMenuItem("Insert Rows", KeyEvent.VK_I);
		editMenu.add(menuItem);
		menuItem.addActionListener(new InsertRowsListener(this));

		menuItem = new JMenuItem("Set B Part to Station ID");
		editMenu.add(menuItem);
		menuItem.addActionListener(new SetBPartToIdListener(this));

		// Separator
		editMenu.addSeparator();

		menuItem = new JMenuItem("Options", KeyEvent.VK_O);
		editMenu.add(menuItem);
		menuItem.addActionListener(new EditOptionsListener(this));

		// --------------------------------------------------------------------
		// Help menu items
		menuItem = new JMenuItem("About", KeyEvent.VK_A);
		menuItem.setActionCommand("HelpAbout");
		helpMenu.add(menuItem);
		menuItem.addActionListener(new HelpAboutListener(this));

		// --------------------------------------------------------------------
		// View menu items
		tabulateMenuItem = new JMenuItem("Tabulate");
		viewMenu.add(tabulateMenuItem);
		tabulateMenuItem.addActionListener(new TabulateMenuListener(this));

		plotMenuItem = new JMenuItem("Plot");
		viewMenu.add(plotMenuItem);
		plotMenuItem.addActionListener(new PlotMenuListener(this));

		// The item and its listener are always created, but the item is shown only when the Excel
		// tabulate class is found.
		tabulateExcelMenuItem = new JMenuItem("Tabulate with Excel");
		if (_excelTabulateAvailable) {
			viewMenu.add(tabulateExcelMenuItem);
		}
		tabulateExcelMenuItem
				.addActionListener(new TabulateExcelMenuListener(this));
	}

	/**
	 * build plotting toolBar
	 */
	protected JPanel buildToolBar() {
		JPanel toolBarPanel = new JPanel();
		toolBarPanel.setBorder(new EtchedBorder());
		toolBarPanel.setLayout(new BorderLayout());
		JToolBar toolBar = new JToolBar();
		toolBarPanel.add(toolBar, BorderLayout.WEST);

		// new plot button
		FlatPanelButton button = new FlatPanelButton();
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setToolTipText("Plot");
		button.setIcon(RmaImage.getImageIcon("Images/plot.gif"));
		toolBar.add(button);
		button.addActionListener(new PlotToolBarListener(this));

		button = new FlatPanelButton();
		button.setMargin(new Insets(0, 5, 0, 0));
		button.setToolTipText("Tabulate");
		button.setBounds(93, 2, 7, 7);
		button.setIcon(RmaImage.getImageIcon("Images/tabulate.gif"));
		toolBar.add(button);
		button.addActionListener(new TabulateToolBarListener(this));

		// The "Excel" text stays as the label unless the icon loads with a positive height.
		button = new FlatPanelButton("Excel");
		button.setMargin(new Insets(0, 5, 0, 0));
		button.setToolTipText("Tabulate in MS Excel");
		button.setBounds(93, 2, 7, 7);
		// The button is created in every case but added to the toolbar only when Excel tabulation
		// is available.
		if (_excelTabulateAvailable) {
			// Excel export is available
			ImageIcon imageIcon = RmaImage.getImageIcon("Images/Excel.gif");
			if (imageIcon != null && imageIcon.getIconHeight() > 0) {
				button.setText("");
				button.setIcon(imageIcon);
			}
			toolBar.add(button);
			button.addActionListener(new TabulateExcelToolBarListener(this));
		}

		return toolBarPanel;
	}

	/**
	 * This method handles Plot action from View menu item or toolbar
	 */
	public void plotItemsAction() {
		_usgsPanel.plot();
	}

	/**
	 * This method handles Tabulate action from View menu item or toolbar
	 */
	public void tabulateItemsAction() {
		_usgsPanel.tabulate();
	}

	/**
	 * This method handles Tabulate MS Excel action from View menu item or toolbar
	 */
	public void tabulateExcelAction() {
		_usgsPanel.tabulateExcel();
	}

	/**
	 * This method handles Import File action from File menu item
	 */
	public void importFile() {
		// get last directory path
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		String lastDir = prefs.get("directory", "");
		JFileChooser fileChooser;
		if (lastDir.length() > 0)
			fileChooser = new JFileChooser(lastDir);
		else
			fileChooser = new JFileChooser();
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = fileChooser.getSelectedFile();
		if (file == null)
			return;
		// The "directory" key is shared with saveText, so either dialog starts where the other one
		// last ended.
		prefs.put("directory", RMAIO.getDirectoryFromPath(file
				.getAbsolutePath()));
		StringBuffer errorBuffer = new StringBuffer();
		UsgsDataRetrieval usgsDataRetrieval = new UsgsDataRetrieval(_parent,
				_usgsPanel);
		boolean rtnValue = usgsDataRetrieval.importFile(file, _usgsPanel
				.getFilename(), errorBuffer);
		// display any error message
		if (errorBuffer.length() > 0) {
			// Messages from a successful import are shown as information. Messages from a failed
			// import are shown as warnings.
			if (rtnValue) {
				JOptionPane.showMessageDialog(this, errorBuffer.toString(),
						UsgsControlPanel._optionTitle,
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, errorBuffer.toString(),
						UsgsControlPanel._optionTitle,
						JOptionPane.WARNING_MESSAGE);
			}
		} else {
			// display success
			JOptionPane.showMessageDialog(_parent, "Data imported from file "
					+ file.getAbsolutePath(), UsgsControlPanel._optionTitle,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * This method handles Save Text action from File menu item
	 */
	public void saveText() {
		// get last directory path
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		String lastDir = prefs.get("directory", "");
		JFileChooser fileChooser;
		if (lastDir.length() > 0)
			fileChooser = new JFileChooser(lastDir);
		else
			fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new RMAFilenameFilter(new String[] { "txt" },
				"*.txt"));
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = fileChooser.getSelectedFile();
		if (file == null)
			return;
		prefs.put("directory", RMAIO.getDirectoryFromPath(file
				.getAbsolutePath()));
		// The extension check ignores case, so "DATA.TXT" is kept as is and "data" becomes
		// "data.txt".
		if (!file.getAbsolutePath().toLowerCase().endsWith(".txt")) {
			file = new File(file.getAbsolutePath() + ".txt");
		}
		if (file.exists() == false) {
			JOptionPane.showMessageDialog(this, "Created file "
					+ file.getAbsolutePath(), "Open text output file",
					JOptionPane.INFORMATION_MESSAGE);
		}
		BufferedWriter bw = null;
		try {
			// FileWriter truncates an existing file. The "Created" message above is shown only for
			// a file that did not exist yet.
			FileWriter fw = new FileWriter(file);
			bw = new BufferedWriter(fw);
			// The open writer passes to the panel, and closeDialog closes it. If opening fails,
			// the panel keeps whatever writer it had before.
			_usgsPanel.setBufferedWriter(bw, file.getAbsolutePath());
		} catch (Exception E) {
			JOptionPane.showMessageDialog(this, file.getAbsolutePath()
					+ "\n" + E.toString(), "Cannot open text output file",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * This method handles Help-About action from Help menu item
	 */
	public void helpAboutAction() {
		StringBuffer aboutText = new StringBuffer();
		// Swing renders the text as HTML because it starts with "<html>".
		aboutText.append("<html>"); // \n to <br> if using html
		aboutText.append("<font size=5><b>");
		aboutText.append("USGS Data Downloader Plug-in");
		aboutText.append("</b></font>");
		aboutText.append("<br><font size=4><b>Version ");
		aboutText.append(_versionID);

		JOptionPane.showMessageDialog(this, aboutText.toString(),
				"About USGS DSS Downloader", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * This method handles loading saved GUI settings
	 */
	protected void loadSettings() {
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		// set button settings
		_usgsPanel.setFileName(prefs.get("DssFile", ""));
		_usgsPanel.setStartTime(prefs.get("StartDate", ""));
		_usgsPanel.setEndTime(prefs.get("EndDate", ""));
		_usgsPanel.setRecentLookback(prefs.get("RecentLookback", ""));
		_usgsPanel.setRealTimeLookback(prefs.get("RealTimeLookback", ""));

		// initialize file menu with last used files
		int numFiles = prefs.getInt("LastFilesCnt", 0);
		String lastFile;
		for (int i = 0; i < numFiles; ++i) {
			lastFile = prefs.get("LastFile" + i, null);
			if (lastFile != null)
				_lastFileList.add(lastFile);
		}
		buildLastFilesList();

		new UsgsDataRetrieval(_parent, _usgsPanel);

		loadProxySettings();
	}

	/**
	 * This method handles loading proxy setting
	 */
	protected void loadProxySettings() {
		// load proxy setting
		Preferences prefs = Preferences.userNodeForPackage(UsgsControlPlugin.class);
		boolean proxySet = prefs.getBoolean("proxySet", false);
		// These system properties affect the whole JVM. They are set only when proxySet is saved
		// as true and are never cleared here, so an earlier setting stays in effect.
		if (proxySet) {
			System.setProperty("proxySet", "true");
			String proxyHost = prefs.get("proxyHost", "");
			int proxyPort = prefs.getInt("proxyPort", 0);
			System.setProperty("proxyHost", proxyHost);
			System.setProperty("proxyPort", String.valueOf(proxyPort));
		}
	}

	/**
	 * This method handles saving GUI settings before exiting plug-in
	 */
	@Override
	protected void saveSettings() {
		Preferences prefs = Preferences.userNodeForPackage(getClass());
		prefs.put("StartDate", _usgsPanel.getStartTime());
		prefs.put("EndDate", _usgsPanel.getEndTime());
		prefs.put("RecentLookback", _usgsPanel.getRecentLookback());
		prefs.put("RealTimeLookback", _usgsPanel.getRealTimeLookback());
		String filename = _usgsPanel.getFilename();
		// An empty filename does not overwrite the last saved DSS file.
		if (filename.length() > 0) {
			prefs.put("DssFile", filename);
		}

		// save last files
		int cnt = _lastFileList.size();
		prefs.put("LastFilesCnt", String.valueOf(cnt));
		// Null entries are not written, which leaves gaps that loadSettings skips. Entries above
		// cnt from earlier sessions stay in the store but are never read.
		for (int i = 0; i < cnt; ++i) {
			String lastFile = (String) _lastFileList.get(i);
			if (lastFile != null) {
				prefs.put("LastFile" + i, lastFile);
			}
		}

		// Store the preference settings
		try {
			prefs.flush();
		} catch (BackingStoreException ex) {
			// A failed flush is only logged, and the settings may be lost.
			System.out.println("BackingStoreException " + ex);
		}
	}

	/**
	 * This method reads data from user selected text file
	 *
	 * @param file
	 *            file to read
	 * @return true if file was read successfully
	 */
	@Override
	public boolean readFile(File file) {
		return _usgsPanel.readFile(file);
	}

	/**
	 * This method writes data to a text file
	 *
	 * @param file
	 *            file to write
	 */
	@Override
	public boolean writeFile(File file) {
		return _usgsPanel.writeFile(file);
	}

	public void populateTableAction() {
		new PopulateTableDialog(this, _usgsPanel, _usgsPanel.getDataType());
	}

	public void deleteRowsAction() {
		_usgsPanel.deleteRowsAction();
	}

	public void insertRowsAction() {
		_usgsPanel.insertRowsAction();
	}

	public void useIDsAction() {
		// check to see if any row selected
		if (_usgsPanel.getSelectedStationList().size() == 0) {
			JOptionPane.showMessageDialog(null, "No Rows Selected.",
					"Use Gage ID for Location", JOptionPane.WARNING_MESSAGE);
			return;
		}

		// verify with user
		int retVal = JOptionPane.showConfirmDialog(null,
				"Are you sure that you want to use gage IDs for B parts instead of location names?",
				"Set B Part to ID", JOptionPane.YES_NO_OPTION);
		// Only an explicit Yes goes on to rename the B parts; No or closing the dialog cancels.
		if (retVal != JOptionPane.YES_OPTION)
			return;

		_usgsPanel.useIDsAction();
	}

	public void editOptionsAction() {
		OptionsDialog optionsDialog = new OptionsDialog(this);
		optionsDialog.setVisible(true);
	}

	/**
	 * This method handles closing application
	 */
	@Override
	public void closeDialog() {
		// update catalog, so new pathnames display
		if (_startedFromDssVue && _usgsPanel.getDataRetrieved()
				&& _parent instanceof ListSelection) {
			setVisible(false);
			((ListSelection) _parent).updateCatalog();
		}

		// The writer opened by saveText is owned by the panel until here. It is closed exactly
		// once, on close, and a failure to close is shown as a warning.
		BufferedWriter bw = _usgsPanel.getBufferedWriter();
		if (bw != null) {
			try {
				bw.close();
				JOptionPane.showMessageDialog(this,
						"Retrieved text saved in file "
								+ _usgsPanel.getBufferedWriterFileName(),
						"Saved Text", JOptionPane.INFORMATION_MESSAGE);
			} catch (Exception E) {
				JOptionPane.showMessageDialog(this,
						_usgsPanel.getBufferedWriterFileName() + "\n"
								+ E.toString(), "Cannot save text output file",
						JOptionPane.WARNING_MESSAGE);
			}
		}

		// The superclass close runs last, after the writer is flushed and closed.
		super.closeDialog();
	}

	/**
	 * Standalone entry point
	 */
	public static void main(String args[]) {
		try {
			// The look and feel must be set before the frame is built so that its components use
			// it. Disabled text fields then use the inactive background.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIManager.put("TextField.disabledBackground", UIManager
					.get("TextField.inactiveBackground"));
		} catch (Exception exc) {
			System.out.println("main:error setting look ant field");
		}
		new UsgsControlFrame();
	}
}
