/*
 * Builds a small HMS project in a temporary folder and runs it, then reads each element's hourly
 * FLOW series back from RUN.dss. The project has a gridded subbasin of two cells, hourly radar
 * precipitation and temperature grids in grid.dss, and a reach, source, junction and diversion
 * downstream. The first test follows the water from snowmelt down to both sinks. The second
 * rewrites the grid cell file so the subbasin has no cells and expects the run to return -1. The
 * third drives a RunController by hand with a listener that raises the static stop flag of
 * ElementProperties after the second step, and clears that flag at the end so later tests start
 * with it off.
 */
package hms.model.basin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.io.TimeSeriesContainer;
import hms.NodeType;
import hms.model.ElementProperties;
import hms.model.base.Project;
import hms.model.common.ElementKind;
import hms.model.meteorology.RunModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GriddedRunTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Files.writeString creates the file or truncates an existing one; the missing-subbasin test
     * relies on this to replace b.grid.
     */
    private void write(String name, String text) throws Exception {
        Files.writeString(new File(dir.getRoot(), name).toPath(), text);
    }

    private void grid(String cell, String c, double... values) {
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        tsc.fileName = new File(dir.getRoot(), "grid.dss").getPath();
        // The B part is CHECK followed by the cell's two indices as listed in b.grid, and the C
        // part names the parameter, PRECIP or TEMPERATURE.
        tsc.fullName = "/HRAP/CHECK " + cell + "/" + c + "//1HOUR/RADAR/";
        int[] times = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // Value i is stamped at the end of hour i + 1, so four values fall at 01:00, 02:00,
            // 03:00 and 04:00, the four hours of the control window.
            times[i] = new HecTime("01JAN2000", "0000").getMinutes() + 60 * (i + 1);
        }
        tsc.set(times, values);
        tsc.interval = 60;
        HecTimeSeriesBase.write(tsc);
    }

    /**
     * A gridded subbasin of two cells (3.6 and 7.2 km2: 1 mm an hour gives 1 and 2 m3/s) with
     * snow (melt 1 mm per degree C per hour above 0 C), a reach lagging 60 minutes, a source of
     * 2 m3/s, a junction and a diversion of at most 5 m3/s.
     */
    private Project project() throws Exception {
        // The control runs 00:00 to 04:00 in 60-minute steps, so every result read back holds five
        // hourly ordinates, the first at the start.
        write("p.hms", "Basin: B\n  Filename: b.basin\nEnd:\nMeteorology: Met\n  Filename: met.met\nEnd:\n"
                + "Control: C\n  Start Date: 01JAN2000\n  Start Time: 00:00\n  End Date: 01JAN2000\n"
                + "  End Time: 04:00\n  Time Interval: 60\nEnd:\nRun: RUN\n  Basin: B\n  Meteorology: Met\n"
                + "  Control: C\nEnd:\n");
        write("met.met", "Meteorology: Met\n     Precipitation Method: GRIDDED\n     Grid File: grid.dss\n"
                + "     Grid Pathname: /HRAP/CHECK/PRECIP//1HOUR/RADAR/\n     Snowmelt: Yes\n     Melt Rate: 24\n"
                + "     Base Temperature: 0\nEnd:\n");
        // One millimetre an hour over 3.6 km2 is 3.6e6 m2 times 0.001 m over 3600 s, or 1 m3/s;
        // the 7.2 km2 cell gives twice that.
        write("b.grid", "Subbasin: East\n  Grid Cell: 600 400 3.6\n  Grid Cell: 601 400 7.2\nEnd:\n");
        // East drains to R, R and S meet at J, J feeds D, and D passes flow on to Out while
        // diverting to Canal.
        write("b.basin", "Basin: B\n  Version: 4.0\n  Unit System: Metric\n  Grid Cell File: b.grid\nEnd:\n"
                + "GriddedSubbasin: East\n  Downstream: R\nEnd:\nReach: R\n  Downstream: J\n  Route: Lag\n"
                + "  Lag: 60\nEnd:\nSource: S\n  Downstream: J\n  Flow Method: Constant Flow\n  Constant Flow: 2\n"
                + "End:\nJunction: J\n  Downstream: D\nEnd:\nDiversion: D\n  Downstream: Out\n  Divert To: Canal\n"
                + "  Maximum Diversion: 5\nEnd:\nSink: Out\nEnd:\nSink: Canal\nEnd:\n");
        // Trace of East: in hour one cell 600 400 is at -5 C, so its 10 mm is held. In hour two it
        // melts 5 mm at 5 C while cell 601 400 rains 2 mm, giving 5 + 4 = 9 m3/s. In hour three, 5
        // mm of melt plus 5 mm of rain give 10. In hour four nothing is left.
        grid("600 400", "PRECIP", 10, 0, 5, 0);
        grid("601 400", "PRECIP", 0, 2, 0, 0);
        grid("600 400", "TEMPERATURE", -5, 5, 5, 5);
        grid("601 400", "TEMPERATURE", -5, 5, 5, 5);
        return Project.open(dir.getRoot());
    }

    /**
     * Reads from 00:00 through 04:00 (240 minutes on), which covers the five ordinates of the run.
     */
    private double[] outflow(String element) {
        HecTime start = new HecTime("01JAN2000", "0000");
        hms.model.data.HmsTimeSeries s = new hms.model.data.HmsTimeSeries();
        s.setDSSFileName(new File(dir.getRoot(), "RUN.dss").getPath());
        s.setPathname("//" + element + "/FLOW//1HOUR/RUN/");
        s.setStartTime(start);
        start.addMinutes(240);
        s.setEndTime(start);
        doubleArrayContainer c = new doubleArrayContainer();
        s.read(c);
        return c.array;
    }

    @Test
    public void gridCellsWithSnowFlowDownThroughReachJunctionAndDiversion() throws Exception {
        assertEquals(0, RunModel.open(project(), "RUN").compute());
        // cell 1 keeps its 10 mm as snow, then melts 5 and 5 (with 5 mm rain); cell 2 gets 2 mm rain
        assertArrayEquals(new double[] { 0, 0, 9, 10, 0 }, outflow("East"), 1e-9);
        // Downstream values follow from East: R shifts it one hour, J adds the source's 2, the
        // diversion sends at most 5 of J to Canal, and Out keeps J minus Canal, e.g. 12 - 5 = 7 at
        // 04:00.
        assertArrayEquals(new double[] { 0, 0, 0, 9, 10 }, outflow("R"), 1e-9);
        assertArrayEquals(new double[] { 2, 2, 2, 11, 12 }, outflow("J"), 1e-9);
        assertArrayEquals(new double[] { 2, 2, 2, 5, 5 }, outflow("Canal"), 1e-9);
        assertArrayEquals(new double[] { 0, 0, 0, 6, 7 }, outflow("Out"), 1e-9);
    }

    @Test
    public void aGriddedSubbasinMissingFromTheGridCellFileFailsTheRun() throws Exception {
        Project project = project();
        // b.grid is replaced after the project is opened, so only a West subbasin has cells and
        // the test expects compute to return -1.
        write("b.grid", "Subbasin: West\n  Grid Cell: 600 400 3.6\nEnd:\n");
        assertEquals(-1, RunModel.open(project, "RUN").compute());
    }

    @Test
    public void stoppingARunEndsItAfterTheStep() throws Exception {
        Project project = project();
        RunModel run = RunModel.open(project, "RUN");
        // The controller is assembled step by step here rather than through compute. The control
        // is prepared, the meteorology and time window are set, the elements are checked against
        // the grid cell file (0 means accepted), and the interval is set before the listener is
        // added.
        run.getControl().prepare();
        BasinModel basin = project.get(NodeType.BASIN_MODEL, "B").getBasinModel();
        RunController controller = new RunController();
        controller.setRun(run.getMetModel());
        controller.setWindow(run.getControl().getStartTime(), run.getControl().getEndTime());
        assertEquals(0, controller.checkElements(basin.getElements(ElementKind.ANY), basin.getGridCellFile()));
        controller.setInterval(60);
        int[] steps = new int[1];
        controller.addListener(new RunListener() {
            public void beforeStep(HecTime time) {
                steps[0]++;
            }

            public void afterStep(HecTime time) {
                // The flag is set false after the first step and true after the second, so the run
                // ends before a third step begins.
                ElementProperties.setStopRequested(steps[0] == 2);
            }

            public void dispose() {
            }
        });
        assertEquals(-1, controller.runSimulation(true, basin.getGridCellFile()));
        assertEquals(2, steps[0]);
        GridElement east = ((Subbasin) basin.getElement("East")).getGridElement();
        assertFalse(east.isComputed());
        // The step count of 2 shows no further step began; East keeps only the 02:00 flow of 9
        // reached by then, and its later ordinates stay 0.
        assertArrayEquals(new double[] { 0, 0, 9, 0, 0 }, east.getFlows(), 1e-9);
        // The flag is static, so it is cleared here for whatever runs next.
        ElementProperties.setStopRequested(false);
    }
}
