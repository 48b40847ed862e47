/*
 * Checks the table and the plot built from the series of the checked stations. panel() writes
 * three daily FLOW series to a DSS file in the temp folder and adds a station row for each. It
 * then unchecks OTHER, so only NORTH and CEDAR take part.
 */
package hec.dssgui.plugins.usgs;

import static org.junit.Assert.*;

import hec.geometry.WorldPt;
import hec.gfx2d.G2dLine;
import hec.gfx2d.G2dPanel;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.io.TimeSeriesContainer;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plot and tabulate of the checked stations' retrieved series. */
public class UsgsViewsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	UsgsControlPanel panel() throws Exception {
		String file = new File(tmp.getRoot(), "out.dss").getPath();
		// Times are minutes a day apart (1440, 2880, 4320); NORTH's middle value is undefined, so
		// there is a missing value to show.
		store(file, "NORTH", new int[] {1440, 2880, 4320}, new double[] {10, HecTimeSeriesBase.UNDEFINED, 30});
		store(file, "CEDAR", new int[] {2880, 5760}, new double[] {2, 4});
		store(file, "OTHER", new int[] {1440}, new double[] {7});
		UsgsControlPanel panel = new UsgsControlPanel(false, null, null);
		panel.setFileName(file);
		panel.addStation("01", "NORTH");
		panel.addStation("02", "CEDAR");
		panel.addStation("03", "OTHER");
		panel._model.setValueAt(Boolean.FALSE, 2, UsgsControlPanel.COL_SELECT);
		return panel;
	}

	/**
	 * Writes one daily flow series in CFS under the given B part; a nonzero write status fails the
	 * test.
	 */
	static void store(String file, String bPart, int[] times, double[] values) {
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fileName = file;
		tsc.fullName = "//" + bPart + "/FLOW//1DAY/USGS/";
		tsc.units = "CFS";
		tsc.interval = 1440;
		tsc.set(times, values);
		assertEquals(0, HecTimeSeriesBase.write(tsc));
	}

	@Test
	public void tableHasATimeRowForEveryValueOfTheCheckedStations() throws Exception {
		String[][] table = UsgsControlPanel.table(panel().readCheckedSeries());
		assertArrayEquals(new String[] {"Date/Time", "NORTH FLOW (CFS)", "CEDAR FLOW (CFS)"}, table[0]);
		// One header row plus one row per distinct time of the checked series: 1440, 2880, 4320
		// and 5760 give 5 rows.
		assertEquals(5, table.length);
		// 2880: NORTH's value is missing; 5760: only CEDAR has a value
		assertEquals("", table[2][1]);
		assertEquals("2.0", table[2][2]);
		assertEquals("", table[4][1]);
		assertEquals("4.0", table[4][2]);
		assertEquals("10.0", table[1][1]);
		assertNotNull(UsgsControlPanel.getTabulateExcelClass());
	}

	@Test
	public void plotDrawsALinePerSeriesBrokenAtMissingValues() throws Exception {
		UsgsControlPanel panel = panel();
		// plot() builds Swing frames, so it and the checks run on the event thread, and
		// invokeAndWait holds the test until they finish.
		SwingUtilities.invokeAndWait(() -> {
			panel.plot();
			int plots = 0;
			for (Frame f : Frame.getFrames()) {
				// The shown frame is the plot; its first component is a G2dPanel with one glyph
				// per checked series.
				if (f.isShowing()) {
					G2dPanel plot = (G2dPanel) ((JFrame) f).getContentPane().getComponent(0);
					assertEquals(2, plot.getGlyphs().size());
					G2dLine north = plot.getGlyphs().get(0).getLine();
					assertEquals("NORTH FLOW (CFS)", north.getName());
					WorldPt missing = new WorldPt(2880, HecTimeSeriesBase.UNDEFINED);
					// Asks NORTH's line for the data point nearest the undefined value at 2880 and
					// checks it is not that point.
					assertNotSame(missing, north.getNearestDataPt(missing, false));
					f.dispose();
					++plots;
				}
			}
			// Exactly one plot frame is shown for the two checked series.
			assertEquals(1, plots);
		});
	}
}
