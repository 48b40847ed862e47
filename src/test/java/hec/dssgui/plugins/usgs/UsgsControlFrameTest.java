/*
 * Checks that UsgsControlFrame writes and reads back its station table file, with rows, checks and
 * B parts intact. Also checks that the panel fields and recent-file list stored by saveSettings
 * reappear in a new frame. Every frame created is disposed in a finally block.
 */
package hec.dssgui.plugins.usgs;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import javax.swing.JMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UsgsControlFrameTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Saving and reopening the station table gives back the same rows, checks and B parts. */
	@Test
	public void stationTableFileRoundTrip() throws Exception
	{
		UsgsControlFrame frame = new UsgsControlFrame();
		try
		{
			UsgsControlPanel panel = frame._usgsPanel;
			panel.addStation("01600001", "NORTH RIVER AT ELMWOOD, VA");
			panel.addStation("01600002", "CEDAR RUN");
			// Unchecks the first row, so after the round trip only the second station is selected.
			panel._model.setValueAt(Boolean.FALSE, 0, UsgsControlPanel.COL_SELECT);
			// After useIDsAction the checked row's B part equals its station ID, while the
			// unchecked first row keeps its name, as the checks below show.
			panel.useIDsAction();
			File file = tmp.newFile("stations.txt");
			assertTrue(frame.writeFile(file));
			// Clearing the table first means the rows seen below can only come from the file.
			panel.clearTable();
			assertTrue(frame.readFile(file));

			assertEquals(2, panel._model.getRowCount());
			assertEquals("NORTH RIVER AT ELMWOOD, VA", panel._model.getValueAt(0, UsgsControlPanel.COL_BPART));
			List<String[]> checked = panel.getSelectedStationList();
			assertEquals(1, checked.size());
			assertArrayEquals(new String[] { "01600002", "01600002" }, checked.get(0));
			// deleteRowsAction removes the checked row and leaves the unchecked one.
			panel.deleteRowsAction();
			assertEquals(1, panel._model.getRowCount());
			// readFile on a file that does not exist returns false rather than throwing.
			assertFalse(frame.readFile(new File(tmp.getRoot(), "missing.txt")));
		}
		finally
		{
			frame.dispose();
		}
	}

	/** The fields and the last files saved on exit come back in the next frame. */
	@Test
	public void settingsRoundTrip() throws Exception
	{
		UsgsControlFrame frame = new UsgsControlFrame();
		File table = tmp.newFile("t.txt");
		frame._usgsPanel.setFileName("/data/out.dss");
		frame._usgsPanel.setStartTime("2024-01-01");
		frame._usgsPanel.setEndTime("2024-02-01");
		frame._usgsPanel.setRecentLookback("7");
		frame._usgsPanel.setRealTimeLookback("2");
		frame.addLastFile(table);
		// Settings are saved before this frame is disposed, and the next frame has them as soon as
		// it is built.
		frame.saveSettings();
		frame.dispose();

		UsgsControlFrame next = new UsgsControlFrame();
		try
		{
			assertEquals("/data/out.dss", next._usgsPanel.getFilename());
			assertEquals("2024-01-01", next._usgsPanel.getStartTime());
			assertEquals("2024-02-01", next._usgsPanel.getEndTime());
			assertEquals("7", next._usgsPanel.getRecentLookback());
			assertEquals("2", next._usgsPanel.getRealTimeLookback());
			JMenu fileMenu = next.getJMenuBar().getMenu(0);
			boolean listed = false;
			for (int i = 0; i < fileMenu.getItemCount(); i++)
				listed |= fileMenu.getItem(i) != null
					&& fileMenu.getItem(i).getText().equals("1 " + table.getAbsolutePath());
			assertTrue(listed);
		}
		finally
		{
			next.dispose();
		}
	}
}
