/*
 * Tests UsgsDataRetrieval in four ways. It imports a saved tab-separated answer file into a DSS
 * file and refuses files that are not answers. It retrieves by dates from a local HTTP server and
 * builds time-window queries from the panel's fields. Each stored series is read back with
 * HecTimeSeriesBase.read and checked for its values, start time, type, units or interval.
 */
package hec.dssgui.plugins.usgs;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import usgsstandin.WaterDataServer;

public class UsgsDataRetrievalTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two answers back to back. Each has comment lines naming the station, a header row, a
	 * column-width row and data rows. The first is a daily series holding a non-numeric "Ice"
	 * value. The second is a 15-minute series with a time-zone column.
	 */
	private static final String TEXT = "# comment\n#    USGS 01234567 TEST CREEK NEAR A TOWN\n"
		+ "agency_cd\tsite_no\tdatetime\t1_00060_00003\t1_00060_00003_cd\n5s\t15s\t20d\t14n\t10s\n"
		+ "USGS\t01234567\t2024-01-01\t10.5\tA\nUSGS\t01234567\t2024-01-02\tIce\tA\n"
		+ "#\n#    USGS 07654321 OTHER RIVER\n"
		+ "agency_cd\tsite_no\tdatetime\ttz_cd\t2_00065\t2_00065_cd\n5s\t15s\t20d\t6s\t14n\t10s\n"
		+ "USGS\t07654321\t2024-01-01 00:00\tEST\t3.1\tP\nUSGS\t07654321\t2024-01-01 00:15\tEST\t3.2\tP\n";

	private static TimeSeriesContainer read(String file, String pathname)
	{
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fileName = file;
		tsc.fullName = pathname;
		// A nonzero read status fails the test, with the pathname as the message.
		assertEquals(pathname, 0, HecTimeSeriesBase.read(tsc));
		return tsc;
	}

	/** Answers back to back are stored each under its station's name; a table entry's B part wins. */
	@Test
	public void importStoresEveryAnswerOfTheFile() throws Exception
	{
		File text = tmp.newFile("saved.txt");
		Files.writeString(text.toPath(), TEXT);
		String dss = new File(tmp.getRoot(), "out.dss").getPath();
		UsgsControlPanel panel = new UsgsControlPanel(false, null, null);
		// A table row gives station 07654321 the B part "OTHER B", which replaces the name from
		// the file's comment line.
		panel._model.addRow(new Object[] { Boolean.FALSE, "07654321", "OTHER B" });
		StringBuffer errors = new StringBuffer();

		assertTrue(new UsgsDataRetrieval(null, panel).importFile(text, dss, errors));
		assertEquals("", errors.toString());
		assertTrue(panel.getDataRetrieved());
		TimeSeriesContainer daily = read(dss, "//TEST CREEK NEAR A TOWN/FLOW//1DAY/USGS/");
		// "Ice" is not a number, so that day is stored as undefined.
		assertArrayEquals(new double[] { 10.5, HecTimeSeriesBase.UNDEFINED }, daily.values, 0);
		// The first daily value is stamped at 2400 of its day, the end of the day it averages, and
		// the series is typed as a period average.
		assertEquals(new HecTime("01JAN2024", "2400").getMinutes(), daily.startTime);
		assertEquals("PER-AVER", daily.type);
		// The stage series is stored under the table's B part, and its 15-minute interval matches
		// the spacing of its times in the file.
		TimeSeriesContainer stage = read(dss, "//OTHER B/STAGE//15MIN/USGS/");
		assertEquals("FT", stage.units);
		assertEquals(15, stage.interval);
	}

	@Test
	public void importRefusesOtherFilesAndAMissingDssName() throws Exception
	{
		File text = tmp.newFile("table.txt");
		// A station table, not an answer, must be refused with a message saying so.
		Files.writeString(text.toPath(), "# Select\tStation ID\ntrue\t01234567\n");
		StringBuffer errors = new StringBuffer();
		UsgsDataRetrieval retrieval = new UsgsDataRetrieval(null, null);
		assertFalse(retrieval.importFile(text, new File(tmp.getRoot(), "x.dss").getPath(), errors));
		assertTrue(errors.toString(), errors.toString().contains("is not a USGS"));
		errors.setLength(0);
		// An empty DSS name is refused with its own message.
		assertFalse(retrieval.importFile(text, "", errors));
		assertTrue(errors.toString(), errors.toString().contains("No output DSS file"));
	}

	/** One retrieval by dates through the local stand-in; an unknown station is reported. */
	@Test
	public void retrieveThroughTheStandIn() throws Exception
	{
		// Port 0 lets the server take any free port. The service property points the retrieval at
		// that server and is cleared in finally, so it does not leak into other tests.
		HttpServer server = WaterDataServer.start(0);
		System.setProperty(UsgsDataRetrieval.SERVICE_PROPERTY,
			"http://localhost:" + server.getAddress().getPort() + "/nwis");
		try
		{
			UsgsControlPanel panel = new UsgsControlPanel(false, null, null);
			panel.setStartTime("2024-01-01");
			panel.setEndTime("2024-01-10");
			UsgsDataRetrieval retrieval = new UsgsDataRetrieval(null, panel);
			// Listing the real-time stations of a state gives one station from this server.
			assertEquals(1, retrieval.getStations("VA", UsgsControlPanel.REAL_TIME).size());
			String dss = new File(tmp.getRoot(), "r.dss").getPath();
			StringBuffer errors = new StringBuffer();
			int stored = retrieval.retrieve(Arrays.asList(new String[] { "01600001", "NORTH" },
				new String[] { "99999999", "NONE" }), UsgsControlPanel.HISTORICAL_DAILY,
				retrieval.timeQuery(UsgsControlPanel.HISTORICAL_DAILY), dss, errors);
			// The two stored series are the known station's flow and stage, read back below. The
			// unknown station stores nothing, and its error comes first in the message buffer.
			assertEquals(2, stored);
			assertTrue(errors.toString(), errors.toString().startsWith("Station 99999999"));
			// Ten daily values cover the ten days of the window, both ends included.
			assertEquals(10, read(dss, "//NORTH/FLOW//1DAY/USGS/").numberValues);
			assertEquals(10, read(dss, "//NORTH/STAGE//1DAY/USGS/").numberValues);
		}
		finally
		{
			System.clearProperty(UsgsDataRetrieval.SERVICE_PROPERTY);
			server.stop(0);
		}
	}

	@Test
	public void badTimeWindowsAreRefused()
	{
		UsgsControlPanel panel = new UsgsControlPanel(false, null, null);
		UsgsDataRetrieval retrieval = new UsgsDataRetrieval(null, panel);
		// The end is before the start and the real-time lookback is not a number. So both the
		// daily and the real-time queries throw IllegalArgumentException with a message.
		panel.setStartTime("2024-02-01");
		panel.setEndTime("2024-01-01");
		panel.setRealTimeLookback("two");
		for (int type : new int[] { UsgsControlPanel.HISTORICAL_DAILY, UsgsControlPanel.REAL_TIME })
		{
			try
			{
				retrieval.timeQuery(type);
				fail("accepted type " + type);
			}
			catch (IllegalArgumentException e)
			{
				assertNotNull(e.getMessage());
			}
		}
		panel.setRecentLookback("7");
		// A recent-daily lookback of 7 becomes the query period P7D, seven days as an ISO-8601
		// duration.
		assertEquals("period=P7D", retrieval.timeQuery(UsgsControlPanel.RECENT_DAILY));
	}
}
