package hms.gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hms.Messages;
import hms.model.base.ComponentKind;
import hms.model.base.ComponentSet;
import hms.model.base.ProjectComponent;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTreePanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ConfigTreePanel panel;
    private File folder;

    @Before
    public void openProject() throws Exception {
        folder = tmp.newFolder("project");
        Files.writeString(new File(folder, "project.hms").toPath(), String.join("\n",
                "Control: Jan", "End:", "Meteorology: Gages", "End:",
                "Run: Run B", "     Met: Gages", "     Control: Jan", "End:",
                "Run: Run A", "     Control: Jan", "End:",
                "Trial: Trial 1", "     Parameter: Lag", "     Parameter: Loss", "End:",
                "Analysis: DA 1", "End:", ""));
        SwingUtilities.invokeAndWait(() -> {
            panel = new ConfigTreePanel();
            panel.open(folder);
        });
    }

    private ComponentSet set(ComponentKind kind) {
        return panel.getProject().getSet(kind);
    }

    private void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void openingAProjectFillsTheThreeTrees() {
        assertNotNull(panel.findControlItem("Jan"));
        assertNotNull(panel.findChildrenNode("Gages"));
        RunTreeNode runs = panel.findRunCategoryNode(Messages.getString("PE2_Runs"));
        assertEquals("Run A", runs.getChildAt(0).toString());       // sorted
        assertEquals(3, runs.getChildAt(0).getChildCount());         // ratio, start, save
        assertEquals(3, panel.findOptTrialNode("Trial 1").getChildCount()); // objective + 2 params
        assertNotNull(panel.findAreaNode("DA 1", hms.model.analysis.AreaKind.DEPTH_AREA));
        assertEquals(2, panel.findCategoryNode(Messages.getString("PE3_Runs")).getChildCount());
        assertNotNull(panel.findCategoryNode(Messages.getString("PE3_OptTrial")));
        assertNotNull(panel.findAnalysisGroupNode(Messages.getString("PE3_DepthArea")));
    }

    @Test
    public void eachKindIsAddedRenamedAndDeletedInItsTrees() throws Exception {
        onEdt(() -> {
            for (ComponentKind kind : ComponentKind.values()) {
                String name = "New " + kind;
                assertTrue(set(kind).add(new ProjectComponent(kind, name)));
                assertFalse(set(kind).add(new ProjectComponent(kind, name)));
                assertNotNull(kind.name(), find(kind, name));
                assertTrue(set(kind).rename(name, "Z " + kind));
                assertNull(kind.name(), find(kind, name));
                assertNotNull(kind.name(), find(kind, "Z " + kind));
                assertTrue(set(kind).remove("Z " + kind));
                assertNull(kind.name(), find(kind, "Z " + kind));
            }
        });
        // the project file follows: the same trees after opening it again
        onEdt(() -> panel.open(folder));
        assertNull(panel.findControlItem("Z CONTROL"));
        assertNotNull(panel.findRunNode("Run A"));
    }

    /** The node of the component in the component or compute tree, and in the results tree. */
    private Object find(ComponentKind kind, String name) {
        switch (kind) {
        case CONTROL: return panel.findControlItem(name);
        case MET: return panel.findChildrenNode(name);
        case ANALYSIS:
            return panel.findAreaNode(name, hms.model.analysis.AreaKind.DEPTH_AREA) == null ? null
                    : panel.findAnalysisNode(name);
        default:
            return panel.findRunNode(name) == null ? null : panel.findAnalysisNode(name);
        }
    }

    @Test
    public void deletingAModelClosesItsEditorTab() throws Exception {
        onEdt(() -> {
            panel.configTree.setSelectionPath(new TreePath(panel.findControlItem("Jan").getPath()));
            panel.runTree.setSelectionPath(new TreePath(panel.findRunNode("Run A").getPath()));
        });
        assertEquals(2, panel.tabs.getTabCount());
        onEdt(() -> set(ComponentKind.CONTROL).remove("Jan"));
        assertEquals(1, panel.tabs.getTabCount());
        assertEquals("Run A", panel.tabs.getTitleAt(0));
        onEdt(() -> set(ComponentKind.RUN).rename("Run A", "Run C"));
        assertEquals("Run C", panel.tabs.getTitleAt(0));
        onEdt(() -> set(ComponentKind.RUN).remove("Run C"));
        assertEquals(0, panel.tabs.getTabCount());
    }

    @Test
    public void runsUsingAChangedComponentAreMarkedStale() throws Exception {
        onEdt(() -> set(ComponentKind.MET).rename("Gages", "Gage Weights"));
        String runs = Messages.getString("PE3_Runs");
        assertTrue(panel.findNode(runs, "Run B").isMarked());
        assertFalse(panel.findNode(runs, "Run A").isMarked());
        assertEquals("Gage Weights", set(ComponentKind.RUN).get("Run B").getAttribute("Met"));
        onEdt(() -> set(ComponentKind.CONTROL).get("Jan").setAttribute("Description", "storm"));
        assertTrue(panel.findNode(runs, "Run A").isMarked());
    }
}
