package hec.dssgui.plugins.usgs;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import rma.awt.RMAInsets;

/**
 * The station table and the retrieval fields of the USGS download frame: the output DSS file,
 * the kind of data (historical daily values by dates, recent daily values or real-time values
 * by a look-back in days) and the Retrieve button.
 */
public class UsgsControlPanel extends JPanel {
	public static String _optionTitle = "USGS Download";

	/** Data types, as getDataType returns them. */
	public static final int HISTORICAL_DAILY = 0;
	public static final int RECENT_DAILY = 1;
	public static final int REAL_TIME = 2;

	static final int COL_SELECT = 0;
	static final int COL_ID = 1;
	static final int COL_BPART = 2;

	private static final String TABLE_HEADER = "# Select\tStation ID\tB Part (Location)";

	protected final boolean _startedFromDssVue;
	protected final JFrame _parent;
	protected final UsgsControlFrame _frame;

	final DefaultTableModel _model;
	final JTable _table;
	final JTextField _dssFileField = new JTextField(30);
	final JTextField _startField = new JTextField(10);
	final JTextField _endField = new JTextField(10);
	final JTextField _recentField = new JTextField(5);
	final JTextField _realTimeField = new JTextField(5);
	final JRadioButton[] _typeButtons = { new JRadioButton("Historical daily values"),
			new JRadioButton("Recent daily values"), new JRadioButton("Real-time values") };
	final JButton _retrieveButton = new JButton("Retrieve");

	private BufferedWriter _bufferedWriter;
	private String _bufferedWriterFileName;
	private boolean _dataRetrieved = false;

	public UsgsControlPanel(boolean startedFromDssVue, JFrame parent, UsgsControlFrame frame) {
		_startedFromDssVue = startedFromDssVue;
		_parent = parent;
		_frame = frame;
		_model = new DefaultTableModel(new Object[] { "Select", "Station ID", "B Part (Location)" }, 0) {
			@Override
			public Class<?> getColumnClass(int column) {
				return column == COL_SELECT ? Boolean.class : String.class;
			}
		};
		_table = new JTable(_model);
		_table.getColumnModel().getColumn(COL_SELECT).setMaxWidth(60);
		_table.getColumnModel().getColumn(COL_ID).setPreferredWidth(100);
		_table.getColumnModel().getColumn(COL_BPART).setPreferredWidth(400);
		buildControls();
	}

	private void buildControls() {
		setLayout(new BorderLayout());
		JScrollPane scroll = new JScrollPane(_table);
		scroll.setPreferredSize(new java.awt.Dimension(600, 250));
		add(scroll, BorderLayout.CENTER);

		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridy = 0;
		fields.add(new JLabel("DSS File:"), gbc);
		gbc.gridwidth = 4;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		fields.add(_dssFileField, gbc);
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;

		ButtonGroup group = new ButtonGroup();
		JTextField[][] typeFields = { { _startField, _endField }, { _recentField }, { _realTimeField } };
		String[][] labels = { { "Start date (yyyy-mm-dd):", "End date:" }, { "Look-back days:" },
				{ "Look-back days:" } };
		for (int t = 0; t < _typeButtons.length; ++t) {
			gbc.gridy = t + 1;
			group.add(_typeButtons[t]);
			fields.add(_typeButtons[t], gbc);
			for (int f = 0; f < typeFields[t].length; ++f) {
				fields.add(new JLabel(labels[t][f]), gbc);
				fields.add(typeFields[t][f], gbc);
			}
		}
		_typeButtons[HISTORICAL_DAILY].setSelected(true);

		gbc.gridy = _typeButtons.length + 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 4;
		gbc.insets = RMAInsets.insets(5, 5, 5, 5);
		fields.add(_retrieveButton, gbc);
		_retrieveButton.addActionListener(e -> retrieveAction());
		add(fields, BorderLayout.SOUTH);
	}

	/** Non-null when the checked stations can be tabulated in a spreadsheet program. */
	public static Class getTabulateExcelClass() {
		return null;
	}

	public void plot() {
	}

	public void tabulate() {
	}

	public void tabulateExcel() {
	}

	public String getFilename() {
		return _dssFileField.getText().trim();
	}

	public void setFileName(String fileName) {
		_dssFileField.setText(fileName);
	}

	public String getStartTime() {
		return _startField.getText().trim();
	}

	public void setStartTime(String time) {
		_startField.setText(time);
	}

	public String getEndTime() {
		return _endField.getText().trim();
	}

	public void setEndTime(String time) {
		_endField.setText(time);
	}

	public String getRecentLookback() {
		return _recentField.getText().trim();
	}

	public void setRecentLookback(String days) {
		_recentField.setText(days);
	}

	public String getRealTimeLookback() {
		return _realTimeField.getText().trim();
	}

	public void setRealTimeLookback(String days) {
		_realTimeField.setText(days);
	}

	/** HISTORICAL_DAILY, RECENT_DAILY or REAL_TIME. */
	public int getDataType() {
		for (int t = 0; t < _typeButtons.length; ++t) {
			if (_typeButtons[t].isSelected())
				return t;
		}
		return HISTORICAL_DAILY;
	}

	/**
	 * The writer that receives the raw text of later retrievals; the caller closes it.
	 */
	public void setBufferedWriter(BufferedWriter bw, String fileName) {
		_bufferedWriter = bw;
		_bufferedWriterFileName = fileName;
	}

	public BufferedWriter getBufferedWriter() {
		return _bufferedWriter;
	}

	public String getBufferedWriterFileName() {
		return _bufferedWriterFileName;
	}

	/** True once a retrieval or import stored data in the DSS file. */
	public boolean getDataRetrieved() {
		return _dataRetrieved;
	}

	void setDataRetrieved() {
		_dataRetrieved = true;
	}

	/**
	 * Reads a station table: one station a line, "checked, ID, B part" separated by tabs; lines
	 * starting with '#' are comments. A line holding only an ID gets the ID as B part.
	 */
	public boolean readFile(File file) {
		List<Object[]> rows = new ArrayList<>();
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.isBlank() || line.startsWith("#"))
					continue;
				String[] f = line.split("\t", -1);
				if (f.length == 1)
					rows.add(new Object[] { Boolean.FALSE, f[0].trim(), f[0].trim() });
				else
					rows.add(new Object[] { Boolean.valueOf(f[0].trim()), f[1].trim(),
							f.length > 2 ? f[2].trim() : f[1].trim() });
			}
		} catch (IOException e) {
			return false;
		}
		clearTable();
		for (Object[] row : rows)
			_model.addRow(row);
		return true;
	}

	/** Writes the station table in the form readFile reads. */
	public boolean writeFile(File file) {
		stopEditing();
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))) {
			out.println(TABLE_HEADER);
			for (int r = 0; r < _model.getRowCount(); ++r)
				out.println(isChecked(r) + "\t" + cell(r, COL_ID) + "\t" + cell(r, COL_BPART));
			return !out.checkError();
		} catch (IOException e) {
			return false;
		}
	}

	public void clearTable() {
		stopEditing();
		_model.setRowCount(0);
	}

	/** Adds a station, checked, with its name as B part. */
	public void addStation(String id, String name) {
		_model.addRow(new Object[] { Boolean.TRUE, id, name });
	}

	/** Removes the checked rows. */
	public void deleteRowsAction() {
		stopEditing();
		for (int r = _model.getRowCount() - 1; r >= 0; --r) {
			if (isChecked(r))
				_model.removeRow(r);
		}
	}

	/** Inserts a blank row above the selected row, or at the end, to type a station ID in. */
	public void insertRowsAction() {
		stopEditing();
		int row = _table.getSelectedRow();
		if (row < 0)
			row = _model.getRowCount();
		_model.insertRow(row, new Object[] { Boolean.TRUE, "", "" });
		_table.changeSelection(row, COL_ID, false, false);
	}

	/** Sets the B part of each checked row to its station ID. */
	public void useIDsAction() {
		stopEditing();
		for (int r = 0; r < _model.getRowCount(); ++r) {
			if (isChecked(r))
				_model.setValueAt(cell(r, COL_ID), r, COL_BPART);
		}
	}

	/** The checked stations as {station ID, B part}, rows without an ID left out. */
	public List<String[]> getSelectedStationList() {
		stopEditing();
		List<String[]> list = new ArrayList<>();
		for (int r = 0; r < _model.getRowCount(); ++r) {
			if (isChecked(r) && cell(r, COL_ID).length() > 0)
				list.add(new String[] { cell(r, COL_ID), cell(r, COL_BPART) });
		}
		return list;
	}

	/** The B part the table gives a station, or null when the station is not in the table. */
	String getBPart(String id) {
		for (int r = 0; r < _model.getRowCount(); ++r) {
			if (cell(r, COL_ID).equals(id))
				return cell(r, COL_BPART).isEmpty() ? id : cell(r, COL_BPART);
		}
		return null;
	}

	private boolean isChecked(int row) {
		return Boolean.TRUE.equals(_model.getValueAt(row, COL_SELECT));
	}

	private String cell(int row, int column) {
		Object value = _model.getValueAt(row, column);
		return value == null ? "" : value.toString().trim();
	}

	private void stopEditing() {
		if (_table.isEditing())
			_table.getCellEditor().stopCellEditing();
	}

	/**
	 * Retrieves the checked stations' data into the DSS file in the background, then reports
	 * what went wrong or how many series were stored.
	 */
	public void retrieveAction() {
		List<String[]> stations = getSelectedStationList();
		if (stations.isEmpty()) {
			JOptionPane.showMessageDialog(this, "No stations checked.", _optionTitle,
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		UsgsDataRetrieval retrieval = new UsgsDataRetrieval(_parent, this);
		StringBuffer errors = new StringBuffer();
		int dataType = getDataType();
		String dssFileName = getFilename();
		String timeQuery;
		try {
			timeQuery = retrieval.timeQuery(dataType);
		} catch (IllegalArgumentException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), _optionTitle, JOptionPane.WARNING_MESSAGE);
			return;
		}
		_retrieveButton.setEnabled(false);
		setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		new SwingWorker<Integer, Void>() {
			@Override
			protected Integer doInBackground() {
				return retrieval.retrieve(stations, dataType, timeQuery, dssFileName, errors);
			}

			@Override
			protected void done() {
				_retrieveButton.setEnabled(true);
				setCursor(null);
				int stored;
				try {
					stored = get();
				} catch (Exception e) {
					stored = 0;
					errors.append(e.getCause()).append('\n');
				}
				String message = stored + " series stored in " + dssFileName;
				if (errors.length() > 0)
					message += "\n\n" + errors;
				JOptionPane.showMessageDialog(UsgsControlPanel.this, message, _optionTitle,
						errors.length() > 0 ? JOptionPane.WARNING_MESSAGE
								: JOptionPane.INFORMATION_MESSAGE);
			}
		}.execute();
	}
}
