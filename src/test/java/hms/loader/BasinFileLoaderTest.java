/*
 * Checks the basin file loader on files written into a temporary folder. It covers reading every
 * element kind with its links, keeping a file that has an unread record, upgrading and saving an
 * older version, opening through a project, and handling missing files, unknown blocks and broken
 * links. The loader's result is checked as 0 when nothing is reported, a positive count when
 * warnings are raised, and -1 when the file gives no model. Reports go through a display that is
 * registered once for the class into a shared list; the list is cleared before each test, and
 * reported() searches it.
 */
package hms.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hms.ErrorProcessor;
import hms.model.basin.BasinElement;
import hms.model.basin.BasinModel;
import hms.model.basin.Diversion;
import hms.model.basin.Reach;
import hms.model.basin.ReservoirElement;
import hms.model.basin.RouteType;
import hms.model.basin.reservoir.ReservoirStorage;
import hms.model.common.ElementKind;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasinFileLoaderTest {
    /**
     * The list is static because the display below is registered once when the class loads, and it
     * keeps adding to this same list in every test.
     */
    private static final List<String> messages = new ArrayList<>();

    static {
        ErrorProcessor.addDisplay((level, text) -> messages.add(text));
    }

    /**
     * Eight elements: Sub-1 flows to Reach-1, which flows to Junction-1; Source-1 also feeds
     * Junction-1; the junction feeds Diversion-1, which feeds Reservoir-1, which feeds Sink-1. The
     * diversion and the reservoir's auxiliary flow also go to Sink-2.
     */
    private static final String ELEMENTS = "Subbasin: Sub-1\n  Description: upper\n  Canvas X: 10.5\n"
            + "  Latitude Degrees: 35.5\n  Downstream: Reach-1\n  Area: 12.5\n  Canopy: None\nEnd:\n\n"
            + "Reach: Reach-1\n  Downstream: Junction-1\n  Route: Lag\nEnd:\n\n"
            + "Source: Source-1\n  Downstream: Junction-1\nEnd:\n\n"
            + "Junction: Junction-1\n  Downstream: Diversion-1\nEnd:\n\n"
            + "Diversion: Diversion-1\n  Downstream: Reservoir-1\n  Divert To: Sink-2\nEnd:\n\n"
            + "Reservoir: Reservoir-1\n  Downstream: Sink-1\n  Route: Storage\n  Auxiliary Flow To: Sink-2\nEnd:\n\n"
            + "Sink: Sink-1\nEnd:\n\nSink: Sink-2\nEnd:\n";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void clearMessages() {
        messages.clear();
    }

    private File basinFile(String version, String more) throws IOException {
        // TemporaryFolder.newFile throws if the file already exists, so each test can call this
        // only once.
        File f = dir.newFile("test.basin");
        Files.writeString(f.toPath(), "Basin: Test\n  Version: " + version
                + "\n  Unit System: Metric\nEnd:\n\n" + ELEMENTS + more);
        return f;
    }

    private int load(File f, BasinModel basin) {
        return new BasinFileLoader().load(f.getPath(), basin, dir.getRoot().getPath(), true);
    }

    /**
     * Returns true only when one single message contains every part; parts spread over different
     * messages do not count.
     */
    private static boolean reported(String... parts) {
        for (String m : messages) {
            boolean all = true;
            for (String p : parts) {
                all &= m.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachElementKindOpensAsWritten() throws IOException {
        File f = basinFile("4.0", "");
        String text = Files.readString(f.toPath());
        BasinModel basin = new BasinModel("Test");
        assertEquals(0, load(f, basin));

        // The eight elements include the two sinks.
        assertEquals(8, basin.getElements(ElementKind.ANY).size());
        assertEquals(2, basin.getElements(ElementKind.SINK).size());
        BasinElement sub = basin.getElement("Sub-1");
        assertEquals(ElementKind.SUBBASIN, sub.getKind());
        assertEquals("upper", sub.getDescription());
        assertEquals("10.5", sub.getCanvas().canvasX);
        assertEquals(35.5, sub.getLatitude().getValue(), 0);
        assertEquals(12.5, sub.getArea().getValue(), 0);
        assertSame(basin.getElement("Reach-1"), sub.getDownstream());
        Reach reach = (Reach) basin.getElement("Reach-1");
        assertEquals(RouteType.LAG, reach.getRouteType());
        // The header's "Unit System: Metric" reaches the reach as unit system 2.
        assertEquals(2, reach.getUnitSystem());
        assertSame(basin.getElement("Junction-1"), basin.getElement("Source-1").getDownstream());
        assertSame(basin.getElement("Sink-2"), ((Diversion) basin.getElement("Diversion-1")).getDivertTo());
        ReservoirElement res = (ReservoirElement) basin.getElement("Reservoir-1");
        // The reservoir's storage method also takes the metric units of the header.
        assertTrue(((ReservoirStorage) res.getElement()).isMetric());
        assertSame(basin.getElement("Sink-2"), res.getAuxiliaryFlowTo());
        assertSame(basin.getElement("Sink-1"), res.getDownstream());
        // A current file is left as it is.
        assertEquals(text, Files.readString(f.toPath()));
    }

    @Test
    public void unreadRecordWarnsAndKeepsTheFile() throws IOException {
        File f = basinFile("2.0", "Junction: Junction-2\n  Colour: red\nEnd:\n");
        String text = Files.readString(f.toPath());
        BasinModel basin = new BasinModel("Test");
        // The one unread record gives a result of 1, and its report names the basin, the element
        // and the raw line.
        assertEquals(1, load(f, basin));
        assertTrue(reported("12050", "Test", "Junction-2", "Colour: red"));
        // The older version is not upgraded while a record is unread.
        assertFalse(basin.isDirty());
        assertEquals(text, Files.readString(f.toPath()));
    }

    @Test
    public void olderVersionIsUpgradedAndSavedBack() throws IOException {
        File f = basinFile("2.0", "");
        BasinModel basin = new BasinModel("Test");
        assertEquals(0, load(f, basin));
        // Loading version 2.0 writes the current version back into the file.
        assertTrue(Files.readString(f.toPath()).contains("Version: " + BasinModel.CURRENT_VERSION));

        // A second load of the upgraded file must not be dirty, and both models must save the same
        // text, so the upgrade done in memory matches what is read back from disk.
        BasinModel again = new BasinModel("Test");
        assertEquals(0, load(f, again));
        assertFalse(again.isDirty());
        File a = dir.newFile("a.basin");
        File b = dir.newFile("b.basin");
        basin.saveToFile(a.getPath());
        again.saveToFile(b.getPath());
        assertEquals(Files.readString(a.toPath()), Files.readString(b.toPath()));
    }

    @Test
    public void theProjectOpensItsBasinsWithTheLoader() throws IOException {
        basinFile("4.0", "");
        Files.writeString(new File(dir.getRoot(), "p.hms").toPath(),
                "Basin: Test\n  Filename: test.basin\nEnd:\nBasin: Gone\n  Filename: gone.basin\nEnd:\n");
        // Project.open loads each listed basin file through the loader; a basin whose file is
        // missing has no model, and its file name is reported.
        hms.model.base.Project project = hms.model.base.Project.open(dir.getRoot());
        assertEquals(8, project.get(hms.NodeType.BASIN_MODEL, "Test").getBasinModel()
                .getElements(ElementKind.ANY).size());
        assertEquals(null, project.get(hms.NodeType.BASIN_MODEL, "Gone").getBasinModel());
        assertTrue(reported("11050", "gone.basin"));
    }

    @Test
    public void unreadableFileGivesErrorAndNoModel() {
        BasinModel basin = new BasinModel("Test");
        // A missing file gives -1 and leaves the model empty.
        assertEquals(-1, load(new File(dir.getRoot(), "missing.basin"), basin));
        assertTrue(reported("11050", "missing.basin"));
        assertTrue(basin.getElements(ElementKind.ANY).isEmpty());
    }

    @Test
    public void badBlocksAndLinksAreReported() throws IOException {
        File f = dir.newFile("first.basin");
        // The file does not begin with a Basin block, so no model is read and the result is -1.
        Files.writeString(f.toPath(), "Sink: Sink-1\nEnd:\n");
        assertEquals(-1, load(f, new BasinModel("Test")));
        assertTrue(reported("11051"));

        // Pond is not a known element kind, and Sink-3 links to an element that does not exist.
        f = basinFile("4.0", "Pond: P-1\nEnd:\nSink: Sink-3\n  Downstream: Nowhere\nEnd:\n");
        BasinModel basin = new BasinModel("Test");
        // The unknown block's header and End are both warned about; its link fails.
        assertEquals(2, load(f, basin));
        assertTrue(reported("11052", "Pond:P-1"));
        assertTrue(reported("11059", "Sink-3", "Nowhere"));
        // Sink-3 is still added despite its bad link, so the count is nine: the eight from
        // ELEMENTS plus Sink-3.
        assertEquals(9, basin.getElements(ElementKind.ANY).size());
    }
}
