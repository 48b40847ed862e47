/*
 * Runs one simulation end to end through the tree panel and checks the results it lists. The test
 * saves depth and flow digit settings, then writes a small project into a temporary folder: one
 * subbasin fed by one precipitation gage, with one control and one run. It opens the project on
 * the event thread, computes the run selected in the run tree, and checks the results tree. It
 * then selects result series and reads the table each one shows, to see that the saved digits are
 * used. The settings node is removed after each test so the saved digits do not carry into later
 * tests.
 */
package hms.gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hms.loader.commands.SaveSettingsCommand;
import hms.model.SettingsModel;

public class ComputeRunTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void clearSettings() throws Exception {
		// The digits saved by the test would otherwise remain for every test that runs after it.
		SettingsModel.node().removeNode();
	}

	/** The table of the result series node shown in the results tree. */
	private static JTable show(ConfigTreePanel p, ResultTreeNode series) throws Exception {
		// The mode and the selection change on the event thread, and invokeAndWait returns only
		// after the panel has reacted, so firstTab already holds the series' view when it is read
		// below.
		SwingUtilities.invokeAndWait(() -> {
			p.mode = 2;
			p.analysisTree.setSelectionPath(new TreePath(series.getPath()));
		});
		// This assumes the shown tab is a scroll pane around a JTable; any other view fails the
		// test with a ClassCastException.
		return (JTable)((JScrollPane)p.firstTab).getViewport().getView();
	}

	@Test
	public void computeItemComputesTheSelectedRunAndListsItsResults() throws Exception {
		// the results tables show depths and flows with the digits of the settings
		SettingsModel settings = new SettingsModel(null);
		// One depth digit makes a depth print as "6.0"; four flow digits make a flow print with
		// four decimals, as the last assertion requires.
		settings.setDepthDigits(1);
		settings.setFlowDigits(4);
		new SaveSettingsCommand(settings).run();
		File dir = tmp.newFolder("Check");
		// The control window has hourly steps, which match the gage interval of 60 and its three
		// values 0.0, 4.0 and 6.0.
		Files.writeString(dir.toPath().resolve("Check.hms"), "Basin: Basin 1\nEnd:\n\nMeteorology: Met 1\nEnd:\n\nControl: Jan\n     Start Date: 01JAN2000\n"
			+ "     Start Time: 0000\n     End Date: 01JAN2000\n     End Time: 0200\n     Time Interval: 60\nEnd:\n\n"
			+ "Run: Run 1\n     Basin: Basin 1\n     Meteorology: Met 1\n     Control: Jan\nEnd:\n");
		Files.writeString(dir.toPath().resolve("Check.gage"), "Gage: PRECIP_GAGE G1\n     Units: 2\n     Interval: 60\n     Start: 01JAN2000 0000\n"
			+ "     Values: 0.0,4.0,6.0\nEnd:\n");
		Files.writeString(dir.toPath().resolve("Met 1.met"), "Meteorology: Met 1\n     Precipitation Method: SPECIFIED_AVERAGE\nEnd:\n\n"
			+ "Precip Method Parameters: Specified Average\n     Set Missing Data to Zero: Yes\nEnd:\n\n"
			+ "Subbasin: North\n     Gage: G1\nEnd:\n");
		Files.writeString(dir.toPath().resolve("Basin 1.basin"), "Basin: Basin 1\n  Version: 4.0\nEnd:\n\nSubbasin: North\n  Area: 1\nEnd:\n");
		// A lambda may capture only effectively final locals, so the panel built on the event
		// thread is handed out through this one-slot array.
		ConfigTreePanel[] panel = new ConfigTreePanel[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				panel[0] = new ConfigTreePanel();
				panel[0].openProject(dir);
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so they are wrapped here;
				// invokeAndWait then rethrows the failure as an InvocationTargetException, which
				// fails the test.
				throw new RuntimeException(e);
			}
		});
		ConfigTreePanel p = panel[0];
		// These three steps run in order in one event-thread task, so the run node is selected
		// before computeSelectedRun reads the selection.
		SwingUtilities.invokeAndWait(() -> {
			new RunStateTask(p, false, "Simulation Runs", "Run 1").run();
			p.runTree.setSelectionPath(new TreePath(p.findRunNode("Run 1").getPath()));
			p.computeSelectedRun();
		});
		ResultTreeNode run = p.findAnalysisChild("Run 1");
		// The results were just computed, so the run's node must not be marked.
		assertFalse(run.isMarked());
		assertEquals("North", run.getChildAt(0).toString());
		ResultTreeNode series = (ResultTreeNode)run.getChildAt(0).getChildAt(0);
		assertEquals("Incremental Precip", series.toString());
		JTable table = show(p, series);
		// Row 1, column 1 holds a depth with exactly one decimal, which follows from the depth
		// digit setting of 1.
		assertEquals("6.0", table.getValueAt(1, 1));
		assertTrue(table.getColumnName(1).startsWith("Incremental Precip"));
		// Child 4 of the subbasin node is taken to be its outflow series, as the next assertion
		// checks.
		ResultTreeNode outflow = (ResultTreeNode)run.getChildAt(0).getChildAt(4);
		assertEquals("Outflow", outflow.toString());
		assertTrue(((String)show(p, outflow).getValueAt(1, 1)).matches("\\d+\\.\\d{4}"));
	}
}
