/*
 * Loads a one-diversion basin whose sediment method is Efficiency and gives it a 15-minute window
 * of four ordinates. It writes inflows of 10, 20, 10 and 0, with a load of 30 in each of four
 * grade classes for each of the three intervals. The tests check how compute splits flow and
 * sediment between the diverted and passed sides, and that an efficiency of 150 makes compute
 * return 1.
 */
package hms.model.basin.diversion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hms.loader.BasinFileLoader;
import hms.model.basin.BasinModel;
import hms.model.basin.Diversion;
import hms.model.basin.sediment.GradeSlice;
import hms.model.data.HmsTimeSeries;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EfficiencyDiversionTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Diversion diversion(String clayEfficiency) throws IOException {
        File f = dir.newFile();
        StringBuilder block = new StringBuilder("Diversion: D\n  Maximum Diversion: 5\n  Sediment Method: Efficiency\n");
        // Six efficiency lines are written in order; only the first, the clay efficiency under
        // test, varies, and the rest stay fixed.
        for (String e : new String[] { clayEfficiency, "40", "100", "0", "0", "0" }) {
            block.append("  Sediment Diversion Efficiency: ").append(e).append('\n');
        }
        Files.writeString(f.toPath(), "Basin: B\n  Version: 4.0\nEnd:\n" + block + "  End Sediment Method:\nEnd:\n");
        BasinModel basin = new BasinModel("B");
        assertEquals(0, new BasinFileLoader().load(f.getPath(), basin, dir.getRoot().getPath(), false));
        Diversion d = (Diversion) basin.getElement("D");
        d.setTimeWindow(new File(dir.getRoot(), "run.dss").getPath(), "RUN",
                new HecTime("01JAN2000", "0100"), new HecTime("01JAN2000", "0145"), 15);
        d.getInflow().write(new double[] { 10, 20, 10, 0 }, 4, true);
        GradeSlice load = new GradeSlice(d.getGradeScale());
        // Four classes are filled, matching the four read back from the diverted slice.
        for (int g = 0; g < 4; g++) {
            load.set(g, 30);
        }
        // Three intervals lie between the four flow ordinates from 01:00 to 01:45.
        for (int k = 0; k < 3; k++) {
            d.getSedimentInflow().setSlice(k, load);
        }
        return d;
    }

    private static double[] values(HmsTimeSeries s) {
        doubleArrayContainer c = new doubleArrayContainer();
        s.read(c);
        return c.array;
    }

    @Test
    public void flowAndSedimentAreDivertedByTheEfficiencies() throws IOException {
        Diversion d = diversion("40");
        assertEquals(0, d.compute());
        // The diversion takes the inflow up to its maximum of 5, so 10, 20, 10, 0 gives 5, 5, 5, 0
        // and leaves 5, 15, 5, 0 to pass on.
        assertArrayEquals(new double[] { 5, 5, 5, 0 }, values(d.getDiversion()), 1e-9);
        assertArrayEquals(new double[] { 5, 15, 5, 0 }, values(d.getOutflowSeries()), 1e-9);
        // First interval: mean inflow 15, mean diversion 5, so a load of 30 is at 2 per unit flow;
        // clay and silt divert 40 %, sand all, gravel none.
        GradeSlice diverted = d.getSedimentStorage().getSlice(0);
        GradeSlice passed = d.getSedimentOutflow().getSlice(0);
        assertArrayEquals(new double[] { 4, 4, 10, 0 }, new double[] { diverted.get(0), diverted.get(1),
                diverted.get(2), diverted.get(3) }, 1e-9);
        // Clay that passes is 30 - 4 = 26. In the last interval half the flow is diverted, so clay
        // gets 40 % of 15, which is 6. Summing the classes, intervals one and two divert 4 + 4 +
        // 10 + 0 = 18 each (both have mean inflow 15 and mean diversion 5), and interval three
        // diverts 6 + 6 + 15 + 0 = 27.
        assertEquals(26, passed.get(0), 1e-9);
        // Last interval: mean inflow 5, mean diversion 2.5.
        assertEquals(6, d.getSedimentStorage().getSlice(2).get(0), 1e-9);
        // the diverted load of each interval, all classes, is written for the run's results
        assertArrayEquals(new double[] { 18, 18, 27 }, values(d.getDivertedSediment()), 1e-9);
    }

    @Test
    public void anEfficiencyOutOfRangeStopsTheCompute() throws IOException {
        // An efficiency of 150 is refused: compute returns 1 instead of 0.
        assertEquals(1, diversion("150").compute());
    }
}
