package hec.dssgui.plugins.usgs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

import hec.heclib.dss.DssDataType;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

/**
 * Downloads stream-gage data from the USGS water-data service in its tab-separated "RDB" text
 * and stores the series in a DSS file; also stores such text read from a file.
 * <p>
 * The service's base address is the system property {@value #SERVICE_PROPERTY} when set, else
 * the "serviceUrl" setting of the Options dialog, else {@value #DEFAULT_SERVICE_URL}.
 */
public class UsgsDataRetrieval {
	public static final String SERVICE_PROPERTY = "usgs.service.url";
	public static final String DEFAULT_SERVICE_URL = "https://waterservices.usgs.gov/nwis";

	/** Parameter codes and the C part and units their series are stored under. */
	private static final String[][] PARAMETERS = { { "00060", "FLOW", "CFS" }, { "00065", "STAGE", "FT" } };
	private static final Pattern VALUE_COLUMN = Pattern.compile("\\d+_(\\d{5})(_\\d{5})?");
	private static final Pattern SITE_COMMENT = Pattern.compile("#\\s+USGS (\\d+) (.+)");

	static String _serviceUrl = DEFAULT_SERVICE_URL;

	protected final JFrame _parent;
	protected final UsgsControlPanel _panel;

	public UsgsDataRetrieval(JFrame parent, UsgsControlPanel panel) {
		_parent = parent;
		_panel = panel;
		Preferences prefs = Preferences.userNodeForPackage(UsgsControlPlugin.class);
		_serviceUrl = System.getProperty(SERVICE_PROPERTY, prefs.get("serviceUrl", DEFAULT_SERVICE_URL));
	}

	/**
	 * The query words that select the time window of a data type from the panel's fields.
	 *
	 * @throws IllegalArgumentException
	 *             with a message for the user when the fields do not give a window
	 */
	String timeQuery(int dataType) {
		try {
			if (dataType == UsgsControlPanel.HISTORICAL_DAILY) {
				LocalDate start = LocalDate.parse(_panel.getStartTime());
				LocalDate end = LocalDate.parse(_panel.getEndTime());
				if (end.isBefore(start))
					throw new IllegalArgumentException("The end date is before the start date.");
				return "startDT=" + start + "&endDT=" + end;
			}
			String days = dataType == UsgsControlPanel.RECENT_DAILY ? _panel.getRecentLookback()
					: _panel.getRealTimeLookback();
			if (Integer.parseInt(days) < 1)
				throw new NumberFormatException();
			return "period=P" + Integer.parseInt(days) + "D";
		} catch (DateTimeParseException e) {
			throw new IllegalArgumentException("Give the start and end dates as yyyy-mm-dd.");
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Give the look-back as a whole number of days.");
		}
	}

	/**
	 * Downloads each station's data and stores it in the DSS file, the B part from the station
	 * entry; copies the raw text to the panel's writer when it has one.
	 *
	 * @param stations
	 *            {station ID, B part} pairs
	 * @param timeQuery
	 *            from timeQuery(dataType)
	 * @return the number of series stored
	 */
	public int retrieve(List<String[]> stations, int dataType, String timeQuery, String dssFileName,
			StringBuffer errors) {
		if (dssFileName.isEmpty()) {
			errors.append("No output DSS file given.\n");
			return 0;
		}
		String service = dataType == UsgsControlPanel.REAL_TIME ? "/iv/" : "/dv/";
		String stat = dataType == UsgsControlPanel.REAL_TIME ? "" : "&statCd=00003";
		int stored = 0;
		for (String[] station : stations) {
			String url = _serviceUrl + service + "?format=rdb&sites=" + station[0] + "&" + timeQuery
					+ "&parameterCd=" + PARAMETERS[0][0] + "," + PARAMETERS[1][0] + stat;
			try {
				String text = download(url);
				BufferedWriter bw = _panel.getBufferedWriter();
				if (bw != null) {
					synchronized (bw) {
						bw.write(text);
						bw.flush();
					}
				}
				Map<String, String> bParts = new HashMap<>();
				bParts.put(station[0], station[1].isEmpty() ? station[0] : station[1]);
				int n = store(parse(text), dssFileName, bParts, errors);
				if (n == 0)
					errors.append("Station ").append(station[0]).append(": no data in the answer.\n");
				stored += n;
			} catch (IOException e) {
				errors.append("Station ").append(station[0]).append(": ").append(e.getMessage()).append('\n');
			}
		}
		return stored;
	}

	/**
	 * The stream gages of a state that have the data type, as {station ID, station name}.
	 */
	public List<String[]> getStations(String state, int dataType) throws IOException {
		String url = _serviceUrl + "/site/?format=rdb&stateCd=" + state + "&siteType=ST&hasDataTypeCd="
				+ (dataType == UsgsControlPanel.REAL_TIME ? "iv" : "dv");
		List<String[]> stations = new ArrayList<>();
		for (RdbBlock block : parse(download(url))) {
			int id = block.column("site_no");
			int name = block.column("station_nm");
			for (String[] row : block.rows) {
				if (id >= 0 && name >= 0 && row.length > Math.max(id, name))
					stations.add(new String[] { row[id], row[name] });
			}
		}
		return stations;
	}

	/**
	 * Stores the series of a USGS text file (one or more answers back to back) in the DSS file.
	 * A station in the panel's table gets the table's B part, else the name its text gives.
	 *
	 * @return false when nothing could be stored, with the reason in errors
	 */
	public boolean importFile(File file, String dssFileName, StringBuffer errors) {
		if (dssFileName == null || dssFileName.isEmpty()) {
			errors.append("No output DSS file given; pick one first.");
			return false;
		}
		String text;
		try {
			text = Files.readString(file.toPath(), StandardCharsets.ISO_8859_1);
		} catch (IOException e) {
			errors.append("Cannot read ").append(file.getAbsolutePath()).append(": ").append(e.getMessage());
			return false;
		}
		List<RdbBlock> blocks = parse(text);
		if (blocks.isEmpty()) {
			errors.append(file.getAbsolutePath()).append(" is not a USGS tab-separated (RDB) data file.");
			return false;
		}
		Map<String, String> bParts = new HashMap<>();
		for (RdbBlock block : blocks) {
			for (String id : block.siteNames.keySet()) {
				String bPart = _panel == null ? null : _panel.getBPart(id);
				bParts.put(id, bPart != null ? bPart : block.siteNames.get(id));
			}
		}
		return store(blocks, dssFileName, bParts, errors) > 0;
	}

	/**
	 * Stores every series of the answers under /A/B/C/D/E/USGS/ (B from bParts, else the station
	 * ID; C FLOW or STAGE; E 1DAY for daily means, else the values' spacing).
	 *
	 * @return the number of series stored
	 */
	int store(List<RdbBlock> blocks, String dssFileName, Map<String, String> bParts, StringBuffer errors) {
		int stored = 0;
		for (RdbBlock block : blocks) {
			int site = block.column("site_no");
			int time = block.column("datetime");
			if (time < 0)
				continue;
			Map<String, List<String[]>> bySite = new LinkedHashMap<>();
			for (String[] row : block.rows) {
				if (row.length > Math.max(site, time))
					bySite.computeIfAbsent(row[site], k -> new ArrayList<>()).add(row);
			}
			for (int c = 0; c < block.header.length; ++c) {
				Matcher m = VALUE_COLUMN.matcher(block.header[c]);
				if (!m.matches())
					continue;
				boolean daily = m.group(2) != null;
				for (Map.Entry<String, List<String[]>> entry : bySite.entrySet()) {
					String bPart = bParts.getOrDefault(entry.getKey(), entry.getKey());
					try {
						writeSeries(entry.getValue(), time, c, daily, bPart, m.group(1), dssFileName);
						++stored;
					} catch (IOException e) {
						errors.append("Station ").append(entry.getKey()).append(": ").append(e.getMessage())
								.append('\n');
					}
				}
			}
		}
		return stored;
	}

	private void writeSeries(List<String[]> rows, int timeColumn, int valueColumn, boolean daily, String bPart,
			String parameter, String dssFileName) throws IOException {
		String cPart = parameter;
		String units = "";
		for (String[] p : PARAMETERS) {
			if (p[0].equals(parameter)) {
				cPart = p[1];
				units = p[2];
			}
		}
		int[] times = new int[rows.size()];
		double[] values = new double[rows.size()];
		int interval = daily ? 1440 : Integer.MAX_VALUE;
		for (int i = 0; i < times.length; ++i) {
			String[] row = rows.get(i);
			// A daily mean belongs to the end of its day.
			HecTime time = daily ? new HecTime(row[timeColumn], "2400") : new HecTime();
			if (!daily)
				time.set(row[timeColumn]);
			if (!time.isDefined())
				throw new IOException("cannot read the time " + row[timeColumn]);
			times[i] = time.getMinutes();
			values[i] = parseValue(row.length > valueColumn ? row[valueColumn] : "");
			if (i > 0 && !daily)
				interval = Math.min(interval, times[i] - times[i - 1]);
		}
		if (interval == Integer.MAX_VALUE || interval <= 0)
			interval = 15;
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fileName = dssFileName;
		tsc.fullName = "//" + bPart + "/" + cPart + "//" + HecTimeSeriesBase.getEPartFromInterval(interval) + "/USGS/";
		tsc.type = (daily ? DssDataType.PER_AVER : DssDataType.INST_VAL).toString();
		tsc.units = units;
		tsc.interval = interval;
		tsc.set(times, values);
		if (HecTimeSeriesBase.write(tsc) != 0)
			throw new IOException("cannot store " + tsc.fullName + " in " + dssFileName);
		if (_panel != null)
			_panel.setDataRetrieved();
	}

	/** A number, or the missing value for the service's words such as "Ice" or "Eqp". */
	private static double parseValue(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return HecTimeSeriesBase.UNDEFINED;
		}
	}

	private static String download(String address) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(60000);
		int code = connection.getResponseCode();
		if (code == HttpURLConnection.HTTP_NOT_FOUND)
			throw new IOException("the service has no such station or no data for it");
		if (code != HttpURLConnection.HTTP_OK)
			throw new IOException("the service answered " + code + " " + connection.getResponseMessage());
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Splits text into its RDB answers: '#' comment lines, a row of column names, a row of
	 * column formats, then the data rows. Only answers whose columns hold "site_no" count.
	 */
	static List<RdbBlock> parse(String text) {
		List<RdbBlock> blocks = new ArrayList<>();
		RdbBlock block = new RdbBlock();
		for (String line : text.split("\r?\n")) {
			if (line.isEmpty())
				continue;
			boolean comment = line.startsWith("#");
			if ((comment && block.header != null) || (!comment && line.startsWith("agency_cd") && block.format != null)) {
				block.addTo(blocks);
				block = new RdbBlock();
			}
			if (comment) {
				Matcher m = SITE_COMMENT.matcher(line);
				if (m.matches())
					block.siteNames.put(m.group(1), m.group(2).trim());
			} else if (block.header == null) {
				block.header = line.split("\t", -1);
			} else if (block.format == null) {
				block.format = line;
			} else {
				block.rows.add(line.split("\t", -1));
			}
		}
		block.addTo(blocks);
		return blocks;
	}

	/** One answer of the service. */
	static final class RdbBlock {
		final Map<String, String> siteNames = new LinkedHashMap<>();
		String[] header;
		String format;
		final List<String[]> rows = new ArrayList<>();

		int column(String name) {
			for (int c = 0; c < header.length; ++c) {
				if (header[c].equals(name))
					return c;
			}
			return -1;
		}

		void addTo(List<RdbBlock> blocks) {
			if (header != null && format != null && column("site_no") >= 0)
				blocks.add(this);
		}
	}
}
