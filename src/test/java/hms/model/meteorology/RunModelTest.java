package hms.model.meteorology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hec.heclib.util.doubleArrayContainer;
import hec.io.TimeSeriesContainer;
import hms.model.base.Project;
import hms.model.data.HmsTimeSeries;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunModelTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private void write(File dir, String name, String text) throws Exception {
		Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
	}

	/** The project file: Basin 1, Met 1 (with its records), control Jan from 00:00 hourly, Run 1. */
	private void writeProject(File dir, String metRecords, String endTime) throws Exception {
		write(dir, dir.getName() + ".hms", "Basin: Basin 1\nEnd:\n\nMeteorology: Met 1\n" + metRecords + "End:\n\n"
			+ "Control: Jan\n     Start Date: 01JAN2000\n     Start Time: 0000\n     End Date: 01JAN2000\n"
			+ "     End Time: " + endTime + "\n     Time Interval: 60\nEnd:\n\n"
			+ "Run: Run 1\n     Basin: Basin 1\n     Meteorology: Met 1\n     Control: Jan\nEnd:\n");
	}

	@Test
	public void runComputesEachSubbasinsPrecipitationIntoItsDssFile() throws Exception {
		File dir = folder.newFolder("Check");
		writeProject(dir, "     Filename: met1.met\n", "0200");
		write(dir, "Check.gage", "Gage: PRECIP_GAGE G1\n     Units: 1\n     Interval: 30\n"
			+ "     Start: 01JAN2000 0000\n     Values: 0.0,0.1,0.3,0.2,0.2\nEnd:\n"
			+ "Gage: PRECIP_GAGE G2\n     Units: 2\n     Interval: 60\n"
			+ "     Start: 01JAN2000 0000\n     Values: 0.0,10.0,0.0\nEnd:\n");
		write(dir, "met1.met", "Meteorology: Met 1\n     Precipitation Method: SPECIFIED_AVERAGE\nEnd:\n\n"
			+ "Precip Method Parameters: Specified Average\n     Set Missing Data to Zero: Yes\nEnd:\n\n"
			+ "Subbasin: North\n     Gage: G1\nEnd:\n\n"
			+ "Subbasin: South\n     Gage: G2\n     Total Storm Precipitation: 20\nEnd:\n");

		String basin = "Basin: Basin 1\n  Version: 4.0\nEnd:\n\nSubbasin: North\n  Area: 1\nEnd:\n\n"
			+ "Subbasin: South\n  Area: 2\nEnd:\n";
		write(dir, "Basin 1.basin", basin);

		RunModel run = RunModel.open(Project.open(dir), "Run 1");
		assertEquals(0, run.compute());

		// a subbasin of the basin model without a gage in the meteorologic model is an error
		write(dir, "Basin 1.basin", basin + "\nSubbasin: East\n  Area: 3\nEnd:\n");
		assertEquals(-1, RunModel.open(Project.open(dir), "Run 1").compute());

		// North: G1 in inches, half-hourly, summed per hour: 0.4 and 0.4 in = 10.16 mm each.
		// South: G2's pattern (10, 0) scaled to the 20 mm storm total.
		List results = run.getResults();
		assertEquals(10, results.size()); // and each subbasin's loss, excess and outflow
		double[][] expected = {{10.16, 10.16}, {0.0, 10.16, 20.32}, {20.0, 0.0}, {0.0, 20.0, 20.0}};
		for (int i = 0; i < 4; i++) {
			doubleArrayContainer read = new doubleArrayContainer();
			HmsTimeSeries s = (HmsTimeSeries) results.get(i);
			assertEquals(new File(dir, "Run 1.dss").getPath(), s.DSSFileName());
			s.read(read);
			assertArrayEquals(expected[i], read.array, 1e-9);
		}
		// the subbasin compute reads the depths per interval
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		run.readPrecipitation("South", tsc, run.getControl().getStartTime(), run.getControl().getEndTime());
		assertArrayEquals(expected[2], tsc.values, 1e-9);
	}

	@Test
	public void eachSubbasinsLossAndExcessFollowFromItsPrecipitationThroughItsLossMethod() throws Exception {
		File dir = folder.newFolder("Series");
		writeProject(dir, "", "0300");
		write(dir, "Series.gage", "Gage: PRECIP_GAGE G1\n     Units: 2\n     Interval: 60\n"
			+ "     Start: 01JAN2000 0000\n     Values: 0.0,10.0,20.0,5.0\nEnd:\n");
		write(dir, "Met 1.met", "Meteorology: Met 1\n     Precipitation Method: SPECIFIED_AVERAGE\nEnd:\n\n"
			+ "Precip Method Parameters: Specified Average\n     Set Missing Data to Zero: Yes\nEnd:\n\n"
			+ "Subbasin: North\n     Gage: G1\nEnd:\n\nSubbasin: South\n     Gage: G1\nEnd:\n");
		write(dir, "Basin 1.basin", "Basin: Basin 1\n  Version: 4.0\nEnd:\n\nSubbasin: North\n  Area: 1\n"
			+ "  LossRate: Area Linked\n  Initial Loss: 8\n  Constant Loss Rate: 2\n  Percent Impervious Area: 25\n"
			+ "End:\n\nSubbasin: South\n  Area: 2\nEnd:\n");

		RunModel run = RunModel.open(Project.open(dir), "Run 1");
		assertEquals(0, run.compute());
		// precipitation 10, 20, 5 mm. North: on its pervious 75 % the 8 mm initial loss fills in
		// 0.8 h, then 2 mm/h is lost: 8.4, 2, 2 mm, so loss 6.3, 1.5, 1.5 and excess 3.7, 18.5, 3.5.
		// South selects no loss: its excess is its precipitation. With transform None the excess
		// leaves North (1 mi2) as the mean flow of each interval: 3.7 mm over 2.59 km2 in 1 h.
		List results = run.getResults();
		double q = 2.589988110336E6 / 1000 / 3600;
		double[][] expected = {{6.3, 1.5, 1.5}, {3.7, 18.5, 3.5}, {0, 3.7 * q, 18.5 * q, 3.5 * q}, {0, 0, 0}, {10, 20, 5}};
		int[] index = {4, 5, 6, 7, 8}; // after the precipitation: North's loss, excess, outflow, then South's
		for (int i = 0; i < 5; i++) {
			doubleArrayContainer read = new doubleArrayContainer();
			((HmsTimeSeries) results.get(index[i])).read(read);
			assertArrayEquals(expected[i], read.array, 1e-6);
		}
	}
}
