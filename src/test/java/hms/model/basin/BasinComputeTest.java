package hms.model.basin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hec.heclib.util.doubleArrayContainer;
import hms.NodeType;
import hms.model.base.Project;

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
        Files.writeString(new File(dir.getRoot(), "b.basin").toPath(), "Basin: B\n  Version: 4.0\n  Unit System: Metric\nEnd:\n"
                + "Sink: Out\nEnd:\nSink: Canal\nEnd:\n"
                + "Diversion: D\n  Downstream: Out\n  Divert To: Canal\n  Maximum Diversion: 5\nEnd:\n"
                + "Junction: J\n  Downstream: D\nEnd:\n"
                + "Source: Spring\n  Downstream: J\nEnd:\n"
                + "Source: Gaged\n  Downstream: J\n  Flow Method: Gage Flow\n  Flow Gage: F1\nEnd:\n");
        Files.writeString(new File(dir.getRoot(), "p.hms").toPath(), "Basin: B\n  Filename: b.basin\nEnd:\n"
                + "Control: C\n  Start Date: 01JAN2000\n  Start Time: 01:00\n  End Date: 01JAN2000\n"
                + "  End Time: 01:30\n  Time Interval: 15\nEnd:\nRun: RUN\n  Basin: B\n  Control: C\nEnd:\n");
        Project project = Project.open(dir.getRoot());
        BasinModel basin = project.get(NodeType.BASIN_MODEL, "B").getBasinModel();
        // the source's flow gage, in CFS: 1, 4, 8 CMS
        File gages = new File(dir.getRoot(), "p.gage");
        Files.writeString(gages.toPath(), "Gage: FLOW_GAGE F1\n  Units: 1\n  Interval: 15\n  Start: 01JAN2000 0100\n"
                + "  Values: 35.3146667,141.2586668,282.5173336\nEnd:\n");
        hms.model.data.DataStore.getInstance().open(gages);

        Basin spring = (Basin) basin.getElement("Spring");
        spring.setFlowMethod(SourceFlowMethod.CONSTANT_FLOW);
        spring.setConstantFlow(2);

        assertEquals(0, BasinModel.computeRun(project, "RUN"));
        assertArrayEquals(new double[] { 2, 2, 2 }, values(basin, "Spring"), 1e-9);
        assertArrayEquals(new double[] { 3, 6, 10 }, values(basin, "J"), 1e-9);
        assertArrayEquals(new double[] { 3, 5, 5 }, values(basin, "Canal"), 1e-9);
        assertArrayEquals(new double[] { 0, 1, 5 }, values(basin, "Out"), 1e-9);
    }
}
