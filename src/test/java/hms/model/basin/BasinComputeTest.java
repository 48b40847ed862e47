/*
 * Runs full computes of small projects written to temporary folders and reads the flows back from
 * the run's DSS file. One test checks how flow adds up at a junction and splits at a diversion
 * that has a maximum. The other test builds the same basin in English and in Metric units and
 * requires each element's flows, converted to m3/s, to match. The series helper is public and
 * static, so it can read any run named RUN in a given folder.
 */
package hms.model.basin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hec.heclib.dss.HecDataConversion;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hms.model.base.Project;
import hms.model.data.HmsTimeSeries;
import hms.model.meteorology.RunModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasinComputeTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The series of the run's file (RUN.dss in the folder) of the path "ELEMENT/C//E", over 01JAN2000 start to end. */
    public static TimeSeriesContainer series(File d, String path, String start, String end) {
        HmsTimeSeries s = new HmsTimeSeries();
        s.setDSSFileName(new File(d, "RUN.dss").getPath());
        // For example, the path "Spring/FLOW//15MIN" gives the pathname
        // "//Spring/FLOW//15MIN/RUN/".
        s.setPathname("//" + path + "/RUN/");
        s.setStartTime(new HecTime("01JAN2000", start));
        s.setEndTime(new HecTime("01JAN2000", end));
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        s.read(tsc, false);
        return tsc;
    }

    private static double[] values(File d, String name) {
        // A 15-minute series from 0100 to 0130 holds three values.
        return series(d, name + "/FLOW//15MIN", "0100", "0130").values;
    }

    @Test
    public void flowsGoDownstreamThroughJunctionsAndDiversions() throws Exception {
        File d = dir.getRoot();
        Files.writeString(new File(d, "b.basin").toPath(), "Basin: B\n  Version: 4.0\n  Unit System: Metric\nEnd:\n"
                + "Sink: Out\nEnd:\nSink: Canal\nEnd:\n"
                + "Diversion: D\n  Downstream: Out\n  Divert To: Canal\n  Maximum Diversion: 5\nEnd:\n"
                + "Junction: J\n  Downstream: D\nEnd:\n"
                + "Source: Spring\n  Downstream: J\n  Flow Method: Constant Flow\n  Constant Flow: 2\nEnd:\n"
                + "Source: Gaged\n  Downstream: J\n  Flow Method: Gage Flow\n  Flow Gage: F1\nEnd:\n");
        Files.writeString(new File(d, "p.hms").toPath(), "Basin: B\n  Filename: b.basin\nEnd:\nMeteorology: M\nEnd:\n"
                + "Control: C\n  Start Date: 01JAN2000\n  Start Time: 01:00\n  End Date: 01JAN2000\n"
                + "  End Time: 01:30\n  Time Interval: 15\nEnd:\nRun: RUN\n  Basin: B\n  Meteorology: M\n  Control: C\nEnd:\n");
        Files.writeString(new File(d, "M.met").toPath(), "Meteorology: M\n  Precipitation Method: SPECIFIED_AVERAGE\nEnd:\n");
        // the source's flow gage, in CFS: 1, 4, 8 CMS
        Files.writeString(new File(d, "p.gage").toPath(), "Gage: FLOW_GAGE F1\n  Units: 1\n  Interval: 15\n"
                + "  Start: 01JAN2000 0100\n  Values: 35.3146667,141.2586668,282.5173336\nEnd:\n");

        assertEquals(0, RunModel.open(Project.open(d), "RUN").compute());
        // Spring's constant flow is 2 at every step.
        assertArrayEquals(new double[] { 2, 2, 2 }, values(d, "Spring"), 1e-9);
        // J adds Spring to the gaged source: 2+1=3, 2+4=6 and 2+8=10.
        assertArrayEquals(new double[] { 3, 6, 10 }, values(d, "J"), 1e-9);
        // The diversion takes up to its maximum of 5, so Canal gets min(3,5)=3, then 5 and 5.
        assertArrayEquals(new double[] { 3, 5, 5 }, values(d, "Canal"), 1e-9);
        // Out gets what is left after the diversion: 3-3=0, 6-5=1 and 10-5=5.
        assertArrayEquals(new double[] { 0, 1, 5 }, values(d, "Out"), 1e-9);
    }

    /**
     * The flows of a run of the basin (1 inch of rain in the first hour on subbasin W, transform
     * None, through lag reach R to junction J, which source S also feeds, and sink Out) in the unit
     * system: each element's series in m3/s, read in the units it is written with.
     */
    private double[][] run(String units, String area, String flow) throws Exception {
        // The folder is named after the unit system, so the two runs in one test do not share
        // files.
        File d = dir.newFolder(units);
        Files.writeString(new File(d, units + ".hms").toPath(), "Basin: B\n  Filename: b.basin\nEnd:\n"
                + "Meteorology: M\n  Filename: m.met\nEnd:\nControl: C\n  Start Date: 01JAN2000\n  Start Time: 00:00\n"
                + "  End Date: 01JAN2000\n  End Time: 03:00\n  Time Interval: 60\nEnd:\n"
                + "Run: RUN\n  Basin: B\n  Meteorology: M\n  Control: C\nEnd:\n");
        Files.writeString(new File(d, units + ".gage").toPath(), "Gage: PRECIP_GAGE G\n  Units: 2\n  Interval: 60\n"
                + "  Start: 01JAN2000 0000\n  Values: 0,25.4,0,0\nEnd:\n");
        Files.writeString(new File(d, "m.met").toPath(), "Meteorology: M\n  Precipitation Method: SPECIFIED_AVERAGE\n"
                + "End:\nPrecip Method Parameters: Specified Average\n  Set Missing Data to Zero: Yes\nEnd:\n"
                + "Subbasin: W\n  Gage: G\nEnd:\n");
        Files.writeString(new File(d, "b.basin").toPath(), "Basin: B\n  Version: 4.0\n  Unit System: " + units
                + "\nEnd:\nSubbasin: W\n  Downstream: R\n  Area: " + area + "\n  Transform: None\nEnd:\n"
                + "Reach: R\n  Downstream: J\n  Route: Lag\n  Lag: 60\nEnd:\nSource: S\n  Downstream: J\n"
                + "  Flow Method: Constant Flow\n  Constant Flow: " + flow + "\nEnd:\n"
                + "Junction: J\n  Downstream: Out\nEnd:\nSink: Out\nEnd:\n");
        assertEquals(0, RunModel.open(Project.open(d), "RUN").compute());
        // R has two series: its combined inflow and its lagged outflow.
        String[] paths = {"W/FLOW", "S/FLOW", "R/INFLOW-COMBINED", "R/FLOW", "J/FLOW", "Out/FLOW"};
        double[][] flows = new double[paths.length][];
        for (int i = 0; i < paths.length; i++) {
            TimeSeriesContainer tsc = series(d, paths[i] + "//1HOUR", "0000", "0300");
            // An hourly window from 00:00 to 03:00 holds four values.
            assertEquals(4, tsc.numberValues);
            // Each series is converted from the units it was written in, so the English and Metric
            // runs can be compared in m3/s.
            HecDataConversion.convertUnits(tsc, 2);
            flows[i] = tsc.values;
        }
        return flows;
    }

    @Test
    public void anEnglishBasinGivesTheFlowsOfTheSameBasinInMetric() throws Exception {
        // 1 mi2 is 2.589988110336 km2; 100 CFS is 2.8316846592 m3/s
        double[][] metric = run("Metric", "2.589988110336", "2.8316846592");
        double[][] english = run("English", "1", "100");
        // Row 1 is S; at the first step, 100 CFS is 2.83168 m3/s.
        assertEquals(2.83168, english[1][0], 1e-5);
        // Row 3, step 2 is R's outflow: 0.0254 m × 2589988.11 m2 / 3600 s = 18.2738 m3/s.
        assertEquals(18.2738, english[3][2], 1e-4); // 1 inch on 1 mi2 in an hour, an hour late
        // Every element's series must match between the two unit systems to within 1e-4 m3/s.
        for (int i = 0; i < metric.length; i++) {
            assertArrayEquals(metric[i], english[i], 1e-4);
        }
    }
}
