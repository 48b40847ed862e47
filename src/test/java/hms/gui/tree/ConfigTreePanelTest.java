/*
 * Checks that the panel's three trees (components, runs, analyses) are built from a project file
 * and stay in step with later changes. Before each test, a project with one basin, two
 * meteorologic models, two controls, two runs, a trial and a depth-area analysis is written and
 * opened. Each test then adds, renames or deletes items, types labels into the tree, or changes
 * values through the project, and compares the trees printed as indented text. Each change goes
 * through on(), which runs it on the event thread and then drains the tasks it posted, so the
 * trees are complete before they are read. The settings node is removed after each test.
 */
package hms.gui.tree;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hms.NodeType;
import hms.action.commands.RenameAction;
import hms.loader.commands.SaveSettingsCommand;
import hms.model.SettingsModel;
import hms.model.base.Project;
import swingtest.Gui;

public class ConfigTreePanelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Both fields are set afresh by open() before each test.
	 */
	private ConfigTreePanel panel;
	private File dir;

	@Before
	public void open() throws Exception {
		dir = tmp.newFolder("proj");
		// Storm sets gage precipitation and temperature-index snowmelt, which appear as its method
		// children in the expected component tree. The trial names Run 1 and one parameter of
		// basin Upper.
		Files.write(new File(dir, "proj.hms").toPath(), String.join("\n",
			"Basin: Upper", "End:", "Meteorology: Storm", "Precipitation: Gages", "Snowmelt: Temp Index", "End:",
			"Meteorology: Grid", "Precipitation: Gridded", "End:", "Control: Jan", "End:", "Control: Feb", "End:",
			"Run: Run 1", "Basin: Upper", "Meteorology: Storm", "Control: Jan", "End:",
			"Run: Run 2", "Basin: Upper", "Meteorology: Grid", "Control: Feb", "End:",
			"Trial: Trial A", "Run: Run 1", "Parameter: Upper - Lag", "End:", "Depth Area: DA 1", "End:").getBytes());
		// The panel is built on the event thread, as Swing components should be.
		SwingUtilities.invokeAndWait(() -> panel = new ConfigTreePanel());
		on(() -> panel.openProject(dir));
	}

	@After
	public void clearSettings() throws Exception {
		SettingsModel.node().removeNode();
	}

	/**
	 * Works like Runnable, but may throw checked exceptions, so steps can call throwing methods
	 * such as openProject directly.
	 */
	private interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the event thread, then the tasks it posted. */
	private static void on(Step step) throws Exception {
		// The exception is kept here instead of being wrapped by invokeAndWait, so it reaches the
		// test unchanged after the queue has drained.
		Exception[] failed = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		// Each empty invokeAndWait returns only after every task queued before it has run. The
		// first one flushes tasks the step posted with invokeLater, and the second flushes tasks
		// that those tasks posted in turn.
		SwingUtilities.invokeAndWait(() -> {});
		SwingUtilities.invokeAndWait(() -> {});
		if (failed[0] != null) {
			throw failed[0];
		}
	}

	/** The tree as indented labels, one node a line. */
	private static String text(JTree tree) {
		StringBuilder b = new StringBuilder();
		java.util.Enumeration<?> e = ((DefaultMutableTreeNode)tree.getModel().getRoot()).preorderEnumeration();
		// This skips the hidden root, so its children sit at level 1 and are printed with no
		// indent.
		e.nextElement();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
			// Each level below the top adds two spaces; for example, a run's Ratio node is at
			// level 3, so it gets four spaces.
			b.append("  ".repeat(n.getLevel() - 1)).append(n.getUserObject()).append('\n');
		}
		return b.toString();
	}

	@Test
	public void openingFillsTheThreeTrees() {
		assertEquals("Basin Models\n  Upper\nMeteorologic Models\n  Grid\n  Storm\n    Gages\n    Temperature index\n"
			+ "Control Specifications\n  Feb\n  Jan\n", text(panel.configTree));
		assertEquals("Simulation Runs\n  Run 1\n    Ratio\n    Start States\n    Save States\n  Run 2\n    Ratio\n"
			+ "    Start States\n    Save States\nOptimization Trials\n  Trial A\n    Objective Function\n    Parameters 1\n"
			+ "Analyses\n  Depth-Area\n    DA 1\n", text(panel.runTree));
		assertEquals("Simulation Runs\n  Run 1\n  Run 2\nOptimization Trials\n  Trial A\nAnalyses\n"
			+ "  Depth-Area Analyses\n    DA 1\n", text(panel.analysisTree));
	}

	@Test
	public void addingEachKindAddsItsNodesAndTheFile() throws Exception {
		Project p = panel.project;
		// All six adds run in one step, and each new node must land in name order among the
		// existing ones.
		on(() -> {
			p.add(NodeType.BASIN_MODEL, "Lower");
			p.add(NodeType.MET_MODEL, "Alpha");
			p.add(NodeType.CONTROL_SPEC, "Mar");
			p.add(NodeType.RUN, "Run 0");
			p.add(NodeType.OPTIMIZATION_TRIAL, "Trial B");
			p.add(NodeType.DEPTH_AREA_ANALYSIS, "DA 0");
		});
		assertTrue(text(panel.configTree).contains("  Lower\n  Upper\nMeteorologic Models\n  Alpha\n  Grid\n"));
		assertTrue(text(panel.configTree).endsWith("  Feb\n  Jan\n  Mar\n"));
		assertTrue(text(panel.runTree).contains("Simulation Runs\n  Run 0\n    Ratio\n"));
		assertTrue(text(panel.runTree).contains("    Parameters 1\n  Trial B\n    Objective Function\nAnalyses\n"));
		assertTrue(text(panel.runTree).endsWith("  Depth-Area\n    DA 0\n    DA 1\n"));
		assertTrue(text(panel.analysisTree).startsWith("Simulation Runs\n  Run 0\n  Run 1\n"));
		assertTrue(text(panel.analysisTree).endsWith("  Trial A\n  Trial B\nAnalyses\n  Depth-Area Analyses\n    DA 0\n    DA 1\n"));
		// Upper is the only basin, and the new run refers to it.
		assertEquals("Upper", p.get(NodeType.RUN, "Run 0").getValue("Basin"));
		// Names are compared ignoring case, so "run 1" clashes with Run 1 and add returns null.
		assertNull("a taken name is refused", p.add(NodeType.RUN, "run 1"));

		// Reopening reads the trees from the file again, so Run 0 can appear only if the add wrote
		// it to the file.
		on(() -> panel.openProject(dir));
		assertTrue("the file keeps them", text(panel.analysisTree).contains("  Run 0\n"));
	}

	@Test
	public void renamingEachKindMovesItsNodesAndTheRunsFollow() throws Exception {
		// Each row holds a NodeType name, the current name and the new name.
		String[][] renames = {{"BASIN_MODEL", "Upper", "A Basin"}, {"MET_MODEL", "Grid", "Zeta"},
			{"CONTROL_SPEC", "Jan", "Apr"}, {"RUN", "Run 1", "Run 9"}, {"OPTIMIZATION_TRIAL", "Trial A", "Trial Z"},
			{"DEPTH_AREA_ANALYSIS", "DA 1", "DA 2"}};
		for (String[] r : renames) {
			// Each rename runs in its own step, so the tree updates it posts have finished before
			// the next rename.
			on(() -> assertTrue(new RenameAction(NodeType.valueOf(r[0]), r[1], r[2], "").call()));
		}
		assertEquals("Basin Models\n  A Basin\nMeteorologic Models\n  Storm\n    Gages\n    Temperature index\n  Zeta\n"
			+ "Control Specifications\n  Apr\n  Feb\n", text(panel.configTree));
		assertTrue(text(panel.runTree).contains("  Run 2\n    Ratio\n    Start States\n    Save States\n  Run 9\n    Ratio\n"));
		assertTrue(text(panel.runTree).contains("  Trial Z\n    Objective Function\n    Parameters 1\n"));
		assertTrue(text(panel.runTree).endsWith("  Depth-Area\n    DA 2\n"));
		assertEquals("Simulation Runs\n  Run 2\n  Run 9\nOptimization Trials\n  Trial Z\nAnalyses\n"
			+ "  Depth-Area Analyses\n    DA 2\n", text(panel.analysisTree));
		Project p = panel.project;
		// The run that used Upper and Jan now names the new basin and control, and the trial
		// follows its renamed run.
		assertEquals("A Basin", p.get(NodeType.RUN, "Run 9").getValue("Basin"));
		assertEquals("Apr", p.get(NodeType.RUN, "Run 9").getValue("Control"));
		assertEquals("Run 9", p.get(NodeType.OPTIMIZATION_TRIAL, "Trial Z").getValue("Run"));
		// "run 2" clashes with Run 2 when case is ignored, so this rename is refused.
		on(() -> assertFalse("a taken name is refused", new RenameAction(NodeType.RUN, "Run 9", "run 2", "").call()));
	}

	@Test
	public void deletingClosesTheEditorTabAndPrunesTheFolders() throws Exception {
		SettingsModel settings = new SettingsModel(null);
		// With the warning off, deleteSelected opens no confirmation dialog that would block the
		// event thread.
		settings.setWarnDelete(false);
		new SaveSettingsCommand(settings).run();
		select(panel.configTree, panel.findChildrenNode("Storm"));
		// Selecting the model opens an editor tab whose title is the model's name.
		assertEquals("Storm", panel.tabs.getTitleAt(panel.tabs.indexOfComponent(panel.mainTab)));
		on(() -> panel.deleteSelected());
		// Deleting the selected model closes its tab, and no other tab remains.
		assertEquals(0, panel.tabs.getTabCount());
		on(() -> panel.views.setSelectedIndex(1));
		select(panel.runTree, panel.findAreaNode("DA 1", null));
		on(() -> panel.deleteSelected());
		assertEquals(0, panel.tabs.getTabCount());
		Project p = panel.project;
		// These removals go straight through the project, not the trees, and the trees must still
		// follow them.
		on(() -> {
			p.remove(p.get(NodeType.CONTROL_SPEC, "Feb"));
			p.remove(p.get(NodeType.RUN, "Run 2"));
			p.remove(p.get(NodeType.OPTIMIZATION_TRIAL, "Trial A"));
		});
		assertTrue(text(panel.configTree).contains("  Grid\nControl Specifications\n  Jan\n"));
		// Once their last item is gone, the Optimization Trials and Analyses folders are dropped
		// from the run tree.
		assertEquals("Simulation Runs\n  Run 1\n    Ratio\n    Start States\n    Save States\n", text(panel.runTree));
		assertEquals("Simulation Runs\n  Run 1\n", text(panel.analysisTree));
	}

	@Test
	public void whileWarnBeforeDeletingIsOnDeletingAsksFirst() throws Exception {
		select(panel.configTree, panel.findControlItem("Feb"));
		// The first round answers No and must keep Feb; the second answers Yes and must delete it.
		for (int answer : new int[] {JOptionPane.NO_OPTION, JOptionPane.YES_OPTION}) {
			AtomicBoolean done = new AtomicBoolean();
			// invokeLater is used because deleteSelected blocks inside the modal dialog; the test
			// thread has to find the dialog and answer it while the call is still waiting.
			SwingUtilities.invokeLater(() -> { panel.deleteSelected(); done.set(true); });
			JOptionPane box = Gui.find(JOptionPane.class);
			// Setting the option pane's value ends the dialog, so deleteSelected goes on with that
			// answer.
			box.setValue(answer);
			Gui.waitFor(done::get);
			assertEquals(answer == JOptionPane.NO_OPTION, panel.project.get(NodeType.CONTROL_SPEC, "Feb") != null);
		}
	}

	@Test
	public void aLabelTypedInTheComponentTreeRenamesTheComponent() throws Exception {
		type(panel.findControlItem("Jan"), "May");
		// The typed label renames the control itself, so Run 1, which used Jan, now names May.
		assertEquals("May", panel.project.get(NodeType.RUN, "Run 1").getValue("Control"));
		assertTrue(text(panel.configTree).endsWith("Control Specifications\n  Feb\n  May\n"));
	}

	/** Types the name into the node's label, then the focus leaves the field, as when the user clicks elsewhere. */
	private void type(DefaultMutableTreeNode n, String name) throws Exception {
		on(() -> {
			// Editing puts a text field editor into the tree, and the find call below locates that
			// field.
			panel.configTree.startEditingAtPath(new TreePath(n.getPath()));
			JTextField field = (JTextField)find(panel.configTree, JTextField.class);
			field.setText(name);
			// The focus-lost event is handed straight to the field's listeners, so the edit is
			// committed whether or not the window actually has focus.
			for (FocusListener l : field.getFocusListeners()) {
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			}
		});
	}

	@Test
	public void aBasinElementLabelTypedInTheTreeRenamesItAndTheLinksToItInTheBasinFile() throws Exception {
		File basinFile = new File(dir, "Upper.basin");
		// J2 receives Hill's flow and Split's diversion, so a rename has to rewrite both links and
		// J2's own link to Outlet.
		Files.write(basinFile.toPath(), String.join("\n", "Basin: Upper", "Version: 4.0", "End:",
			"Source: Spring", "Downstream: Split", "End:", "Diversion: Split", "Downstream: Outlet", "Divert To: J2", "End:",
			"Source: Hill", "Downstream: J2", "End:", "Junction: J2", "Downstream: Outlet", "End:", "Sink: Outlet", "End:")
			.getBytes());
		on(() -> panel.openProject(dir));
		// Child 3 is J2, because the element nodes keep file order: Spring, Split, Hill, J2,
		// Outlet.
		DefaultMutableTreeNode j2 = (DefaultMutableTreeNode)panel.findParentNode("Upper").getChildAt(3);
		// "hill" clashes with Hill when case is ignored, so the label must stay J2.
		type(j2, "hill");
		assertEquals("a taken name is refused", "J2", j2.toString());
		type(j2, "J2 Renamed");
		assertEquals("J2 Renamed", j2.toString());
		// The file is read back into a new model, so these checks test what was saved, not what is
		// in memory.
		hms.model.basin.BasinModel read = hms.model.basin.BasinModel.open("Upper", basinFile);
		hms.model.basin.BasinElement renamed = read.getElement("J2 Renamed");
		assertNull(read.getElement("J2"));
		assertSame(renamed, read.getElement("Hill").getDownstream());
		assertSame(renamed, ((hms.model.basin.Diversion)read.getElement("Split")).getDivertTo());
		assertSame(read.getElement("Outlet"), renamed.getDownstream());
		// The basin model rename must carry its element nodes, in their order, under the new name.
		on(() -> assertTrue(new RenameAction(NodeType.BASIN_MODEL, "Upper", "Lower", "").call()));
		assertTrue("a renamed basin model keeps its elements",
			text(panel.configTree).startsWith("Basin Models\n  Lower\n    Spring\n    Split\n    Hill\n    J2 Renamed\n    Outlet\n"));
	}

	private static Component find(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			// A matching child is returned as it is, without looking inside it; otherwise the
			// search goes depth first into any container, and null means nothing under c matched.
			Component found = type.isInstance(child) ? child : child instanceof Container ? find((Container)child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void select(JTree tree, DefaultMutableTreeNode n) throws Exception {
		on(() -> tree.setSelectionPath(new TreePath(n.getPath())));
	}

	@Test
	public void changingARunsComponentMarksItsResultsStale() throws Exception {
		// Feb is the control of Run 2 only, so changing its start date must mark Run 2 as stale
		// and leave Run 1 alone.
		select(panel.configTree, panel.findControlItem("Feb"));
		on(() -> panel.project.get(NodeType.CONTROL_SPEC, "Feb").setValue("Start Date", "02FEB2000"));
		assertFalse(panel.findAnalysisChild("Run 1").isMarked());
		assertTrue(panel.findAnalysisChild("Run 2").isMarked());
		// Removing Storm, which Run 1 uses, marks Run 1 as well.
		on(() -> panel.project.remove(panel.project.get(NodeType.MET_MODEL, "Storm")));
		assertTrue(panel.findAnalysisChild("Run 1").isMarked());
	}

	@Test
	public void aMetModelsMethodChildrenFollowItsModes() throws Exception {
		// Setting the evapotranspiration method adds its label as a child of Grid, placed before
		// the sibling model Storm.
		on(() -> panel.project.get(NodeType.MET_MODEL, "Grid").setValue("Evapotranspiration", "Monthly"));
		assertTrue(text(panel.configTree).contains("  Grid\n    Monthly average\n  Storm\n"));
	}
}
