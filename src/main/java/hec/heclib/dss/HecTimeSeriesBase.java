package hec.heclib.dss;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

/**
 * Time series stored in a DSS file by pathname "/A/B/C/D/E/F/" (A project or basin, B location,
 * C parameter, D start date, E interval, F version). This is a plain-Java store with a text
 * layout of its own: a header line, then per record a line
 * "RECORD tab pathname tab type tab units tab interval tab count" followed by "time tab value"
 * lines (times in HecTime minutes). A record is keyed by its pathname without the D part, so
 * writing a later window of the same series adds to it; values at times already stored are
 * replaced.
 */
public class HecTimeSeriesBase
{
	/** The value that marks a missing value. */
	public static final double UNDEFINED = -Float.MAX_VALUE;

	private static final String HEADER = "DSS plain store 1";
	private static final String RECORD = "RECORD";

	/**
	 * Writes the series to tsc.fileName under tsc.fullName, creating the file when needed.
	 *
	 * @return 0, or -1 when the file cannot be read or written or the pathname is not a pathname
	 */
	public static int write(TimeSeriesContainer tsc)
	{
		String key = key(tsc.fullName);
		if (key == null || tsc.fileName == null)
			return -1;
		synchronized (HecTimeSeriesBase.class)
		{
			try
			{
				Map<String, Record> records = load(Paths.get(tsc.fileName));
				Record record = records.get(key);
				if (record == null)
				{
					record = new Record();
					records.put(key, record);
				}
				record.type = nonNull(tsc.type);
				record.units = nonNull(tsc.units);
				record.interval = tsc.interval;
				for (int i = 0; i < tsc.numberValues; ++i)
					record.values.put(tsc.times[i], tsc.values[i]);
				save(Paths.get(tsc.fileName), records);
				return 0;
			}
			catch (IOException | RuntimeException e)
			{
				return -1;
			}
		}
	}

	/**
	 * Reads the record tsc.fullName (its D part may be anything) of tsc.fileName into tsc.
	 *
	 * @return 0, or -1 when there is no such file or record
	 */
	public static int read(TimeSeriesContainer tsc)
	{
		String key = key(tsc.fullName);
		if (key == null || tsc.fileName == null || !Files.isRegularFile(Paths.get(tsc.fileName)))
			return -1;
		Record record;
		synchronized (HecTimeSeriesBase.class)
		{
			try
			{
				record = load(Paths.get(tsc.fileName)).get(key);
			}
			catch (IOException | RuntimeException e)
			{
				return -1;
			}
		}
		if (record == null)
			return -1;
		int[] times = new int[record.values.size()];
		double[] values = new double[times.length];
		int i = 0;
		for (Map.Entry<Integer, Double> e : record.values.entrySet())
		{
			times[i] = e.getKey();
			values[i++] = e.getValue();
		}
		tsc.set(times, values);
		tsc.fullName = record.pathname(key);
		String[] parts = parts(key);
		tsc.location = parts[1];
		tsc.parameter = parts[2];
		tsc.version = parts[5];
		tsc.type = record.type;
		tsc.units = record.units;
		tsc.interval = record.interval;
		return 0;
	}

	/** The pathnames in a file (D part the first date of each record); none when it can't be read. */
	public static List<String> catalog(String fileName)
	{
		List<String> names = new ArrayList<>();
		synchronized (HecTimeSeriesBase.class)
		{
			try
			{
				for (Map.Entry<String, Record> e : load(Paths.get(fileName)).entrySet())
					names.add(e.getValue().pathname(e.getKey()));
			}
			catch (IOException | RuntimeException e)
			{
				names.clear();
			}
		}
		return names;
	}

	/** The E part of a regular interval in minutes: "15MIN", "1HOUR", "1DAY"... */
	public static String getEPartFromInterval(int minutes)
	{
		if (minutes > 0 && minutes % 1440 == 0)
			return minutes / 1440 + "DAY";
		if (minutes > 0 && minutes % 60 == 0)
			return minutes / 60 + "HOUR";
		return minutes + "MIN";
	}

	/** The six parts of a pathname "/A/B/C/D/E/F/", or null when it has not six. */
	private static String[] parts(String pathname)
	{
		if (pathname == null || !pathname.startsWith("/") || !pathname.endsWith("/"))
			return null;
		String[] parts = pathname.substring(1).split("/", -1);
		return parts.length == 7 ? parts : null;
	}

	/** The pathname in upper case without its D part. */
	private static String key(String pathname)
	{
		String[] p = parts(pathname == null ? null : pathname.trim().toUpperCase(Locale.ROOT));
		return p == null ? null : "/" + p[0] + "/" + p[1] + "/" + p[2] + "//" + p[4] + "/" + p[5] + "/";
	}

	private static String nonNull(String s)
	{
		return s == null ? "" : s;
	}

	private static Map<String, Record> load(Path file) throws IOException
	{
		Map<String, Record> records = new LinkedHashMap<>();
		if (!Files.exists(file))
			return records;
		try (BufferedReader in = Files.newBufferedReader(file, StandardCharsets.UTF_8))
		{
			if (!HEADER.equals(in.readLine()))
				throw new IOException(file + " is not a DSS file of this store");
			String line;
			while ((line = in.readLine()) != null)
			{
				String[] f = line.split("\t", -1);
				if (f.length != 6 || !RECORD.equals(f[0]))
					throw new IOException(file + ": bad record line: " + line);
				Record record = new Record();
				record.type = f[2];
				record.units = f[3];
				record.interval = Integer.parseInt(f[4]);
				int count = Integer.parseInt(f[5]);
				for (int i = 0; i < count; ++i)
				{
					String[] tv = in.readLine().split("\t");
					record.values.put(Integer.parseInt(tv[0]), Double.parseDouble(tv[1]));
				}
				records.put(f[1], record);
			}
		}
		return records;
	}

	/** Writes all records to a new file beside the old one, then puts it in the old one's place. */
	private static void save(Path file, Map<String, Record> records) throws IOException
	{
		Path dir = file.toAbsolutePath().getParent();
		Files.createDirectories(dir);
		Path tmp = Files.createTempFile(dir, file.getFileName().toString(), ".tmp");
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)))
		{
			out.println(HEADER);
			for (Map.Entry<String, Record> e : records.entrySet())
			{
				Record r = e.getValue();
				out.println(RECORD + "\t" + e.getKey() + "\t" + r.type + "\t" + r.units + "\t" + r.interval + "\t"
					+ r.values.size());
				for (Map.Entry<Integer, Double> tv : r.values.entrySet())
					out.println(tv.getKey() + "\t" + tv.getValue());
			}
			if (out.checkError())
				throw new IOException("cannot write " + tmp);
		}
		Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
	}

	/** One stored series. */
	private static final class Record
	{
		String type = "";
		String units = "";
		int interval;
		final TreeMap<Integer, Double> values = new TreeMap<>();

		/** The key with the D part set to the date of the first value. */
		String pathname(String key)
		{
			String date = values.isEmpty() ? ""
				: new HecTime(values.firstKey(), HecTime.MINUTE_GRANULARITY).date();
			String[] p = parts(key);
			return "/" + p[0] + "/" + p[1] + "/" + p[2] + "/" + date + "/" + p[4] + "/" + p[5] + "/";
		}
	}

	// The run's time window, which a new instance reports
	private static HecTime runStart = new HecTime();
	private static HecTime runEnd = new HecTime();
	private static int runInterval = 60;
	private final HecTime start;
	private final HecTime end;
	private final int step;

	/** An object holding the time window of the run being computed (set by setRunWindow). */
	public HecTimeSeriesBase()
	{
		synchronized (HecTimeSeriesBase.class)
		{
			start = new HecTime(runStart);
			end = new HecTime(runEnd);
			step = runInterval;
		}
	}

	/** Sets the window later new objects report; the run calls it before a compute. */
	public static synchronized void setRunWindow(HecTime startTime, HecTime endTime, int interval)
	{
		runStart = new HecTime(startTime);
		runEnd = new HecTime(endTime);
		runInterval = interval;
	}

	public HecTime startTime()
	{
		return new HecTime(start);
	}

	public HecTime endTime()
	{
		return new HecTime(end);
	}

	public int interval()
	{
		return step;
	}
}
