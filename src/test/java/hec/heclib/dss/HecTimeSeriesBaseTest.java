/*
 * Writes daily series to a DSS file in a temporary folder through the static write, read and
 * catalog of HecTimeSeriesBase. The tests check the status codes, 0 for success and -1 for
 * refusal, and the values and names that come back. series() builds the container with units, type
 * and a one-day interval, stamped from 2400 on 01JAN2020.
 */
package hec.heclib.dss;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HecTimeSeriesBaseTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static TimeSeriesContainer series(String file, String pathname, int firstDay, double... values)
	{
		// Time is in minutes with 1440 a day. For example, firstDay 2 starts two days after 2400
		// on 01JAN2020.
		int start = new HecTime("01JAN2020", "2400").getMinutes() + 1440 * firstDay;
		int[] times = new int[values.length];
		for (int i = 0; i < times.length; i++)
			times[i] = start + 1440 * i;
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fileName = file;
		tsc.fullName = pathname;
		tsc.units = "CFS";
		tsc.type = "PER-AVER";
		tsc.interval = 1440;
		tsc.set(times, values);
		return tsc;
	}

	/** A later window of the same series is added to it, replacing values at shared times. */
	@Test
	public void writeThenReadMergesWindows()
	{
		// The sub folder does not exist yet, and the first write must still return 0.
		String file = new File(tmp.getRoot(), "sub/a.dss").getPath();
		assertEquals(0, HecTimeSeriesBase.write(series(file, "//GAGE/FLOW/01JAN2020/1DAY/OBS/", 0, 1, 2, 3)));
		// This window starts at day 2, so 30 replaces the 3 already stored there and 4 is added at
		// day 3. The lower-case parts and the other D part still land in the same series.
		assertEquals(0, HecTimeSeriesBase.write(series(file, "//gage/flow/02JAN2020/1DAY/OBS/", 2, 30, 4)));
		assertEquals(0, HecTimeSeriesBase.write(series(file, "//GAGE/STAGE//1DAY/OBS/", 0, HecTimeSeriesBase.UNDEFINED)));

		TimeSeriesContainer back = new TimeSeriesContainer();
		back.fileName = file;
		// Reading with D part ANY gets the whole series and renames the container with its first
		// date.
		back.fullName = "//GAGE/FLOW/ANY/1DAY/OBS/";
		assertEquals(0, HecTimeSeriesBase.read(back));
		assertArrayEquals(new double[] { 1, 2, 30, 4 }, back.values, 0);
		assertEquals(series(file, "", 0, 0).startTime, back.startTime);
		assertEquals("//GAGE/FLOW/01JAN2020/1DAY/OBS/", back.fullName);
		assertEquals("CFS", back.units);
		assertEquals("GAGE", back.location);
		// Two records are listed: FLOW and STAGE.
		assertEquals(2, HecTimeSeriesBase.catalog(file).size());

		back.fullName = "//GAGE/STAGE//1DAY/OBS/";
		assertEquals(0, HecTimeSeriesBase.read(back));
		// The undefined marker comes back as written.
		assertEquals(HecTimeSeriesBase.UNDEFINED, back.values[0], 0);
	}

	@Test
	public void missingRecordsAndForeignFilesAreRefused() throws Exception
	{
		String file = new File(tmp.getRoot(), "b.dss").getPath();
		TimeSeriesContainer tsc = series(file, "//GAGE/FLOW//1DAY/OBS/", 0, 1);
		// The record was never written, so reading it returns -1.
		assertEquals(-1, HecTimeSeriesBase.read(tsc));
		tsc.fullName = "/not/a/pathname";
		assertEquals(-1, HecTimeSeriesBase.write(tsc));

		Files.writeString(new File(file).toPath(), "some other file\n");
		tsc.fullName = "//GAGE/FLOW//1DAY/OBS/";
		// The file exists but is not a DSS file: the write is refused and the file is left byte
		// for byte as it was.
		assertEquals(-1, HecTimeSeriesBase.write(tsc));
		assertEquals("some other file\n", Files.readString(new File(file).toPath()));
		assertTrue(HecTimeSeriesBase.catalog(file).isEmpty());
	}
}
