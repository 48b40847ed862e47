package hec.dssgui.plugins.usgs;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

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

import hec.gfx2d.G2dGlyph;
import hec.gfx2d.G2dLine;
import hec.gfx2d.G2dLineProperties;
import hec.gfx2d.G2dPanel;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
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

	/** The class that hands a table to the spreadsheet program. */
	static final String TABULATE_EXCEL_CLASS = "spreadsheet.SpreadsheetProgram";

	/** Non-null when the checked stations can be tabulated in a spreadsheet program. */
	public static Class getTabulateExcelClass() {
		try {
			return Class.forName(TABULATE_EXCEL_CLASS);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * The series the DSS file holds for the checked stations (by their B part); says so and
	 * gives an empty list when there are none.
	 */
	List<TimeSeriesContainer> readCheckedSeries() {
		List<TimeSeriesContainer> series = new ArrayList<>();
		List<String> pathnames = HecTimeSeriesBase.catalog(getFilename());
		for (String[] station : getSelectedStationList()) {
			String bPart = station[1].isEmpty() ? station[0] : station[1];
			for (String pathname : pathnames) {
				if (!pathname.split("/", -1)[2].equals(bPart))
					continue;
				TimeSeriesContainer tsc = new TimeSeriesContainer();
				tsc.fileName = getFilename();
				tsc.fullName = pathname;
				if (HecTimeSeriesBase.read(tsc) == 0 && tsc.numberValues > 0)
					series.add(tsc);
			}
		}
		if (series.isEmpty())
			JOptionPane.showMessageDialog(this, "No retrieved data for the checked stations in " + getFilename()
					+ ".\nRetrieve first.", _optionTitle, JOptionPane.WARNING_MESSAGE);
		return series;
	}

	private static String title(TimeSeriesContainer tsc) {
		return tsc.location + " " + tsc.parameter + (tsc.units.isEmpty() ? "" : " (" + tsc.units + ")");
	}

	private void showFrame(String title, java.awt.Component content) {
		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(content);
		frame.setSize(800, 500);
		frame.setLocationRelativeTo(this);
		frame.setVisible(true);
	}

	/**
	 * Plots the checked stations' series, one line each; missing values break a line into
	 * segments.
	 */
	public void plot() {
		List<TimeSeriesContainer> series = readCheckedSeries();
		if (series.isEmpty())
			return;
		G2dPanel plot = new G2dPanel();
		Color[] colors = { Color.blue, Color.red, new Color(0, 128, 0), Color.magenta, Color.orange, Color.black };
		for (int s = 0; s < series.size(); ++s) {
			TimeSeriesContainer tsc = series.get(s);
			G2dLine line = new G2dLine();
			line.setName(title(tsc));
			line.setLineLabel(title(tsc));
			line.setLineLabelVisible(true);
			line.setLabelColor(colors[s % colors.length]);
			G2dLineProperties props = line.getProperties();
			props.setLineColor(colors[s % colors.length]);
			line.setProperties(props);
			int start = 0;
			for (int i = 0; i <= tsc.numberValues; ++i) {
				if (i < tsc.numberValues && tsc.values[i] != HecTimeSeriesBase.UNDEFINED)
					continue;
				if (i > start) {
					double[] x = new double[i - start];
					for (int j = start; j < i; ++j)
						x[j - start] = tsc.times[j];
					line.addLineSegment(x, Arrays.copyOfRange(tsc.values, start, i), i - start);
				}
				start = i + 1;
			}
			plot.addGlyph(new G2dGlyph(line));
		}
		// Dates alone once the series span more than two days.
		int first = Integer.MAX_VALUE, last = Integer.MIN_VALUE;
		for (TimeSeriesContainer tsc : series) {
			first = Math.min(first, tsc.times[0]);
			last = Math.max(last, tsc.times[tsc.numberValues - 1]);
		}
		boolean dates = last - first > 2 * 1440;
		plot.getViewport().setLabelers(x -> {
			HecTime t = new HecTime((int) Math.round(x), HecTime.MINUTE_GRANULARITY);
			return dates ? t.date() : t.dateAndTime();
		}, y -> String.format("%.5g", y));
		showFrame("Plot - " + getFilename(), plot);
	}

	/**
	 * The series as a table: a date/time column, then one column per series; a value the
	 * series lacks at a time is left empty.
	 */
	static String[][] table(List<TimeSeriesContainer> series) {
		TreeMap<Integer, String[]> rows = new TreeMap<>();
		for (int s = 0; s < series.size(); ++s) {
			TimeSeriesContainer tsc = series.get(s);
			for (int i = 0; i < tsc.numberValues; ++i) {
				String[] row = rows.computeIfAbsent(tsc.times[i], t -> {
					String[] r = new String[series.size() + 1];
					Arrays.fill(r, "");
					r[0] = new HecTime(t, HecTime.MINUTE_GRANULARITY).dateAndTime();
					return r;
				});
				if (tsc.values[i] != HecTimeSeriesBase.UNDEFINED)
					row[s + 1] = String.valueOf(tsc.values[i]);
			}
		}
		String[][] table = new String[rows.size() + 1][];
		table[0] = new String[series.size() + 1];
		table[0][0] = "Date/Time";
		for (int s = 0; s < series.size(); ++s)
			table[0][s + 1] = title(series.get(s));
		int r = 1;
		for (String[] row : rows.values())
			table[r++] = row;
		return table;
	}

	/** Shows the checked stations' values in a table window. */
	public void tabulate() {
		List<TimeSeriesContainer> series = readCheckedSeries();
		if (series.isEmpty())
			return;
		String[][] table = table(series);
		JTable view = new JTable(Arrays.copyOfRange(table, 1, table.length), table[0]);
		view.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		java.awt.FontMetrics fm = view.getFontMetrics(view.getFont());
		for (int c = 0; c < table[0].length; ++c)
			view.getColumnModel().getColumn(c).setPreferredWidth(
					Math.max(fm.stringWidth(table[0][c]), fm.stringWidth(table[1][c])) + 30);
		showFrame("Tabulate - " + getFilename(), new JScrollPane(view));
	}

	/** Hands the checked stations' table to the spreadsheet program. */
	public void tabulateExcel() {
		List<TimeSeriesContainer> series = readCheckedSeries();
		Class program = getTabulateExcelClass();
		if (series.isEmpty() || program == null)
			return;
		try {
			program.getMethod("open", java.awt.Component.class, String.class, String[][].class).invoke(null, this,
					"USGS " + new File(getFilename()).getName().replaceFirst("\\.dss$", ""), table(series));
		} catch (ReflectiveOperationException e) {
			JOptionPane.showMessageDialog(this, "The spreadsheet program failed: " + e.getCause(), _optionTitle,
					JOptionPane.ERROR_MESSAGE);
		}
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
	 * The writer that receives the raw text of later retrievals; the caller closes it. A writer
	 * set before is closed here, since nothing else would close it.
	 */
	public void setBufferedWriter(BufferedWriter bw, String fileName) {
		if (_bufferedWriter != null && _bufferedWriter != bw) {
			try {
				_bufferedWriter.close();
			} catch (IOException e) {
				System.out.println("Cannot close " + _bufferedWriterFileName + ": " + e);
			}
		}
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
