package hms.model.basin.waterquality;

import static org.junit.Assert.assertEquals;

import hec.heclib.util.doubleArrayContainer;
import hms.NodeType;
import hms.model.base.Project;
import hms.model.basin.BasinModel;
import hms.model.data.HmsTimeSeries;
import hms.model.data.StringComparators;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReachQualityRunTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void reachDecaysTheSourcesCbodOverTheRun() throws Exception {
		Files.writeString(new File(dir.getRoot(), "b.basin").toPath(), "Basin: B\n  Version: 4.0\n  Unit System: Metric\n"
				+ "  Aquatic Properties:\n  K1: 2.0\n  K3: 0.3\n  End Aquatic Properties:\nEnd:\n"
				+ "Sink: Out\nEnd:\n"
				+ "Reach: R\n  Downstream: Out\n  Route: Lag\n  Lag: 120\n  Water Quality:\n  Use Basin Aquatic Properties: Yes\n"
				+ "  Use Inflow Concentration: Yes\n  End Water Quality:\nEnd:\n"
				+ "Source: S\n  Downstream: R\n  Flow Method: Constant Flow\n  Constant Flow: 10\n  Water Quality: UNIFORM\n"
				+ "  Nitrate Concentration: 0\n  Ammonia Concentration: 0\n  Organic Nitrogen Concentration: 0\n"
				+ "  Inorganic Phosphorus Concentration: 0\n  Organic Phosphorus Concentration: 0\n  Chlorophyll A Concentration: 0\n"
				+ "  Carbon BOD Concentration: 10\n  Dissolved Oxygen Concentration: 8\n  End Water Quality:\nEnd:\n");
		Files.writeString(new File(dir.getRoot(), "p.hms").toPath(), "Basin: B\n  Filename: b.basin\nEnd:\n"
				+ "Control: C\n  Start Date: 01JAN2000\n  Start Time: 00:00\n  End Date: 01JAN2000\n"
				+ "  End Time: 06:00\n  Time Interval: 60\nEnd:\nRun: RUN\n  Basin: B\n  Control: C\nEnd:\n");
		Project project = Project.open(dir.getRoot());
		assertEquals(0, BasinModel.computeRun(project, "RUN"));

		HmsTimeSeries cbod = new HmsTimeSeries(project.get(NodeType.BASIN_MODEL, "B").getBasinModel()
				.getElement("R").getOutflowSeries());
		cbod.setCPart(StringComparators.getCbodConcentrationPath());
		doubleArrayContainer read = new doubleArrayContainer();
		assertEquals(7, cbod.read(read));
		// each hour the cell decays by (K1 + K3) dt, then takes an hour's share (dt / lag) of the inflow's 10 mg/L
		double c = 10, f = 3600.0 / 7200.0, decay = 1 - 2.3 / 24;
		for (int i = 1; i < 7; i++) {
			c = c * decay + (10 - c * decay) * f;
			assertEquals(c, read.array[i], 1e-9);
		}
	}
}
