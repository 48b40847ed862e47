/*
 * Loads a basin holding one Lag reach and gives it a 15-minute window from 01:00 to 02:45, eight
 * ordinates, with a fixed inflow hydrograph. It routes the inflow and reads the outflow back from
 * the run's file. The tests cover a lag of whole steps, a lag between steps, a negative lag that
 * computeRoute refuses with 1, and an English basin that must give the same numbers as a metric
 * one.
 */
package hms.model.basin.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hms.loader.BasinFileLoader;
import hms.model.basin.BasinModel;
import hms.model.basin.Reach;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LagRouteTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Reach reach(String lag) throws IOException {
        return reach(lag, "Metric");
    }

    private Reach reach(String lag, String units) throws IOException {
        File f = dir.newFile();
        Files.writeString(f.toPath(), "Basin: B\n  Version: 4.0\n  Unit System: " + units + "\nEnd:\n"
                + "Reach: R\n  Route: Lag\n  Lag: " + lag + "\nEnd:\n");
        BasinModel basin = new BasinModel("B");
        assertEquals(0, new BasinFileLoader().load(f.getPath(), basin, dir.getRoot().getPath(), false));
        Reach reach = (Reach) basin.getElement("R");
        HecTime start = new HecTime("01JAN2000", "0100");
        HecTime end = new HecTime("01JAN2000", "0245");
        reach.setTimeWindow(new File(dir.getRoot(), "run.dss").getPath(), "RUN", start, end, 15);
        // Eight values, one per ordinate of the window.
        reach.getInflowSeries().write(new double[] { 6, 12, 24, 36, 24, 12, 6, 6 }, 8, true);
        return reach;
    }

    private static double[] outflow(Reach reach) {
        doubleArrayContainer out = new doubleArrayContainer();
        // Asserting 8 makes sure the outflow covers the whole window.
        assertEquals(8, reach.getOutflowSeries().read(out));
        return out.array;
    }

    @Test
    public void inflowComesOutDelayedByTheLag() throws IOException {
        Reach reach = reach("30");
        assertEquals(0, reach.computeRoute());
        // Two 15-minute steps later; the first flow fills the reach before the start.
        assertArrayEquals(new double[] { 6, 6, 6, 12, 24, 36, 24, 12 }, outflow(reach), 1e-9);
        // The run's file holds the reach's inflow and outflow of the run, and nothing else.
        assertEquals(List.of("//R/INFLOW-COMBINED/01JAN2000/15MIN/RUN/", "//R/FLOW/01JAN2000/15MIN/RUN/"),
                HecTimeSeriesBase.catalog(new File(dir.getRoot(), "run.dss").getPath()));
    }

    @Test
    public void aLagBetweenStepsInterpolatesAndANegativeLagIsRefused() throws IOException {
        Reach reach = reach("20");
        assertEquals(0, reach.computeRoute());
        // A 20-minute lag is 1 1/3 steps, so each ordinate takes the inflow from 20 minutes
        // earlier by linear interpolation. At 01:30 that point lies two thirds of the way from 6
        // to 12, giving 10; at 02:15 it lies two thirds of the way from 36 down to 24, giving 28.
        assertArrayEquals(new double[] { 6, 6, 10, 20, 32, 28, 16, 8 }, outflow(reach), 1e-9);
        assertEquals(1, reach("-15").computeRoute());
        // English flows are routed in metric and given back in English.
        Reach english = reach("20", "English");
        assertEquals(0, english.computeRoute());
        // The looser tolerance allows for the conversion to metric and back.
        assertArrayEquals(new double[] { 6, 6, 10, 20, 32, 28, 16, 8 }, outflow(english), 1e-6);
    }
}
