package hms.model.basin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hms.loader.BasinFileLoader;
import hms.model.data.HmsTimeSeries;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasinComputeTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static double[] values(BasinModel basin, String name) {
        doubleArrayContainer c = new doubleArrayContainer();
        basin.getElement(name).getOutflowSeries().read(c);
        return c.array;
    }

    @Test
    public void flowsGoDownstreamThroughJunctionsAndDiversions() throws Exception {
        File f = dir.newFile();
        Files.writeString(f.toPath(), "Basin: B\n  Version: 4.0\n  Unit System: Metric\nEnd:\n"
                + "Sink: Out\nEnd:\nSink: Canal\nEnd:\n"
                + "Diversion: D\n  Downstream: Out\n  Divert To: Canal\n  Maximum Diversion: 5\nEnd:\n"
                + "Junction: J\n  Downstream: D\nEnd:\n"
                + "Source: Spring\n  Downstream: J\nEnd:\nSource: Gaged\n  Downstream: J\nEnd:\n");
        BasinModel basin = new BasinModel("B");
        assertEquals(0, new BasinFileLoader().load(f.getPath(), basin, dir.getRoot().getPath(), false));
        String dss = new File(dir.getRoot(), "run.dss").getPath();
        HecTime start = new HecTime("01JAN2000", "0100");
        HecTime end = new HecTime("01JAN2000", "0130");
        HmsTimeSeries gage = new HmsTimeSeries();
        gage.setDSSFileName(dss);
        gage.setPathname("//GAGE/FLOW//15MIN/OBS/");
        gage.setStartTime(start);
        gage.setEndTime(end);
        gage.write(new double[] { 1, 4, 8 }, 3, true);

        Basin spring = (Basin) basin.getElement("Spring");
        spring.setFlowMethod(SourceFlowMethod.CONSTANT_FLOW);
        spring.setConstantFlow(2);
        Basin gaged = (Basin) basin.getElement("Gaged");
        gaged.setFlowMethod(SourceFlowMethod.GAGE_FLOW);
        gaged.setFlowGage(dss, "//GAGE/FLOW//15MIN/OBS/");

        assertEquals(0, basin.computeFlows(dss, "RUN", start, end, 15));
        assertArrayEquals(new double[] { 2, 2, 2 }, values(basin, "Spring"), 1e-9);
        assertArrayEquals(new double[] { 3, 6, 10 }, values(basin, "J"), 1e-9);
        assertArrayEquals(new double[] { 3, 5, 5 }, values(basin, "Canal"), 1e-9);
        assertArrayEquals(new double[] { 0, 1, 5 }, values(basin, "Out"), 1e-9);
    }
}
