/*
 * Writes small projects into a temporary folder, runs them with RunModel, and reads the hourly
 * water-quality series of single elements back from the run's DSS file through
 * BasinComputeTest.series. The first case is a lag reach decaying a uniform source's CBOD. Another
 * is a gage-driven source meeting a zero-quality subbasin at a sink, where concentrations mix by
 * flow, and a third is a missing chlorophyll value in a gage, which must fail the run. The last
 * are pairs of English and metric basins whose reach kinetics must agree once wind speed and
 * per-area rates are given in each system's units.
 */
package hms.model.basin.waterquality;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import hms.model.base.Project;
import hms.model.data.StringComparators;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReachQualityRunTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** The hourly CBOD series of an element in the run's file, from 00:00 to the end time. */
	private double[] cbod(String element, String endTime) {
		// Takes the CBOD C part from StringComparators rather than spelling it out.
		return series(dir.getRoot(), element, StringComparators.getCbodConcentrationPath(), endTime);
	}

	/** An hourly series of an element in the run's file of the project folder, from 00:00 to the end time. */
	private static double[] series(File project, String element, String cPart, String endTime) {
		// Builds the pathname piece element/C part//1HOUR and always starts reading at 00:00, so
		// index i of the result is hour i.
		return hms.model.basin.BasinComputeTest.series(project, element + "/" + cPart + "//1HOUR", "0000", endTime).values;
	}

	@Test
	public void reachDecaysTheSourcesCbodOverTheRun() throws Exception {
		// K1 of 2.0 and K3 of 0.3 give the 2.3 that the loop below divides by 24 for a one-hour
		// step. The source gives 10 m3/s at 10 mg/L CBOD, and the reach lags 120 minutes.
		Files.writeString(new File(dir.getRoot(), "b.basin").toPath(), "Basin: B\n  Version: 4.0\n  Unit System: Metric\n"
				+ "  Aquatic Properties:\n  K1: 2.0\n  K3: 0.3\n  End Aquatic Properties:\nEnd:\n"
				+ "Sink: Out\nEnd:\n"
				+ "Reach: R\n  Downstream: Out\n  Route: Lag\n  Lag: 120\n  Water Quality:\n  Use Basin Aquatic Properties: Yes\n"
				+ "  Use Inflow Concentration: Yes\n  End Water Quality:\nEnd:\n"
				+ "Source: S\n  Downstream: R\n  Flow Method: Constant Flow\n  Constant Flow: 10\n  Water Quality: UNIFORM\n"
				+ "  Nitrate Concentration: 0\n  Ammonia Concentration: 0\n  Organic Nitrogen Concentration: 0\n"
				+ "  Inorganic Phosphorus Concentration: 0\n  Organic Phosphorus Concentration: 0\n  Chlorophyll A Concentration: 0\n"
				+ "  Carbon BOD Concentration: 10\n  Dissolved Oxygen Concentration: 8\n  End Water Quality:\nEnd:\n");
		// The run has seven hourly ordinates, 00:00 to 06:00; the meteorology has no subbasins, so
		// only the source makes flow.
		Files.writeString(new File(dir.getRoot(), "p.hms").toPath(), "Basin: B\n  Filename: b.basin\nEnd:\nMeteorology: M\nEnd:\n"
				+ "Control: C\n  Start Date: 01JAN2000\n  Start Time: 00:00\n  End Date: 01JAN2000\n"
				+ "  End Time: 06:00\n  Time Interval: 60\nEnd:\nRun: RUN\n  Basin: B\n  Meteorology: M\n  Control: C\nEnd:\n");
		Files.writeString(new File(dir.getRoot(), "M.met").toPath(), "Meteorology: M\n  Precipitation Method: SPECIFIED_AVERAGE\nEnd:\n");
		Project project = Project.open(dir.getRoot());
		assertEquals(0, hms.model.meteorology.RunModel.open(project, "RUN").compute());

		double[] read = cbod("R", "0600");
		// each hour the cell decays by (K1 + K3) dt, then takes an hour's share (dt / lag) of the inflow's 10 mg/L
		double c = 10, f = 3600.0 / 7200.0, decay = 1 - 2.3 / 24;
		// Starting from 10 at 00:00, hour one gives 10 * (1 - 2.3/24) = 9.0417, then adds half of
		// 10 - 9.0417, for 9.5208; index 0 itself is not checked.
		for (int i = 1; i < 7; i++) {
			c = c * decay + (10 - c * decay) * f;
			assertEquals(c, read[i], 1e-9);
		}
	}

	@Test
	public void gageSourceAndZeroSubbasinMixByTheirFlows() throws Exception {
		File d = dir.getRoot();
		// Sub has 1 km2 and ZERO quality; G is a 2 m3/s source whose every constituent,
		// chlorophyll included, is read from gage Q.
		Files.writeString(new File(d, "b.basin").toPath(), "Basin: B\n  Version: 4.0\n  Unit System: Metric\nEnd:\nSink: Out\nEnd:\n"
				+ "Subbasin: Sub\n  Downstream: Out\n  Area: 1\n  Water Quality: ZERO\nEnd:\n"
				+ "Source: G\n  Downstream: Out\n  Flow Method: Constant Flow\n  Constant Flow: 2\n  Water Quality: GAGE\n"
				+ "  Nitrate Nitrogen Name: Q\n  Ammonia Nitrogen Name: Q\n  Organic Nitrogen Name: Q\n  Inorganic Phosphorus Name: Q\n"
				+ "  Organic Phosphorus Name: Q\n  Carbon BOD Name: Q\n  Chlorophyll A Name: Q\n  Dissolved Oxygen Name: Q\n  End Water Quality:\nEnd:\n");
		Files.writeString(new File(d, "p.hms").toPath(), "Basin: B\n  Filename: b.basin\nEnd:\nMeteorology: M\nEnd:\n"
				+ "Control: C\n  Start Date: 01JAN2000\n  Start Time: 00:00\n  End Date: 01JAN2000\n  End Time: 02:00\n"
				+ "  Time Interval: 60\nEnd:\nRun: RUN\n  Basin: B\n  Meteorology: M\n  Control: C\nEnd:\n");
		Files.writeString(new File(d, "M.met").toPath(), "Meteorology: M\n  Precipitation Method: SPECIFIED_AVERAGE\nEnd:\n"
				+ "Subbasin: Sub\n  Gage: P\nEnd:\n");
		// 7.2 mm an hour on 1 km2 is 2 m3/s, from the second step on
		Files.writeString(new File(d, "p.gage").toPath(), "Gage: PRECIP_GAGE P\n  Units: 2\n  Interval: 60\n  Start: 01JAN2000 0000\n"
				+ "  Values: 7.2,7.2,7.2\nEnd:\nGage: WATER_QUALITY_GAGE Q\n  Units: 2\n  Interval: 60\n  Start: 01JAN2000 0000\n"
				+ "  Values: 6,8,10\nEnd:\n");
		Project project = Project.open(d);
		assertEquals(0, hms.model.meteorology.RunModel.open(project, "RUN").compute());
		assertArrayEquals(new double[] { 6, 8, 10 }, cbod("G", "0200"), 1e-9);
		// Out mixes by flow. At 00:00 only G flows, giving 6; at 01:00 the result is (2 * 8 + 2 *
		// 0) / 4 = 4, and at 02:00 (2 * 10 + 2 * 0) / 4 = 5.
		assertArrayEquals(new double[] { 6, 4, 5 }, cbod("Out", "0200"), 1e-9);
		// the zero subbasin writes its eight constituents, all zero
		for (AquaticSpeciesType type : AquaticSpeciesType.values()) {
			// Each constituent's C part comes from its descriptor, so the loop covers every type
			// of the enum with no path spelled out.
			String cPart = new WaterQualityConstituents().getData(type).getDescriptor().getPath();
			// The C part doubles as the failure message, and zero tolerance requires exact zeros
			// at all three ordinates.
			assertArrayEquals(cPart, new double[3], series(d, "Sub", cPart, "0200"), 0);
		}
	}

	@Test
	public void gageSourceWithAMissingChlorophyllValueFailsTheRun() throws Exception {
		File d = dir.getRoot();
		// Only chlorophyll is read from gage C, whose 01:00 value is M, while every other
		// constituent uses the complete gage Q.
		Files.writeString(new File(d, "b.basin").toPath(), "Basin: B\n  Version: 4.0\n  Unit System: Metric\nEnd:\nSink: Out\nEnd:\n"
				+ "Source: G\n  Downstream: Out\n  Flow Method: Constant Flow\n  Constant Flow: 2\n  Water Quality: GAGE\n"
				+ "  Nitrate Nitrogen Name: Q\n  Ammonia Nitrogen Name: Q\n  Organic Nitrogen Name: Q\n  Inorganic Phosphorus Name: Q\n"
				+ "  Organic Phosphorus Name: Q\n  Carbon BOD Name: Q\n  Chlorophyll A Name: C\n  Dissolved Oxygen Name: Q\n  End Water Quality:\nEnd:\n");
		Files.writeString(new File(d, "p.hms").toPath(), "Basin: B\n  Filename: b.basin\nEnd:\nMeteorology: M\nEnd:\n"
				+ "Control: C\n  Start Date: 01JAN2000\n  Start Time: 00:00\n  End Date: 01JAN2000\n  End Time: 02:00\n"
				+ "  Time Interval: 60\nEnd:\nRun: RUN\n  Basin: B\n  Meteorology: M\n  Control: C\nEnd:\n");
		Files.writeString(new File(d, "M.met").toPath(), "Meteorology: M\n  Precipitation Method: SPECIFIED_AVERAGE\nEnd:\n");
		Files.writeString(new File(d, "p.gage").toPath(), "Gage: WATER_QUALITY_GAGE Q\n  Units: 2\n  Interval: 60\n"
				+ "  Start: 01JAN2000 0000\n  Values: 6,8,10\nEnd:\nGage: WATER_QUALITY_GAGE C\n  Units: 2\n  Interval: 60\n"
				+ "  Start: 01JAN2000 0000\n  Values: 6,M,10\nEnd:\n");
		// Any nonzero result passes; no particular failure code is required.
		assertNotEquals(0, hms.model.meteorology.RunModel.open(Project.open(d), "RUN").compute());
	}

	/**
	 * The dissolved oxygen, ammonia and inorganic phosphorus (one array) a lag reach gives over a day
	 * to a source's water, in a basin of the unit system with the aquatic properties and the reach's
	 * wind speed given in its units.
	 */
	private double[] reachKinetics(String unitSystem, String aquatic, String windSpeed) throws Exception {
		// Each unit system gets its own subfolder, so the English and metric runs of one test do
		// not share files.
		File d = dir.newFolder(unitSystem);
		// Both basins share K2 of 0.5, a 600-minute lag and a fixed wind speed; only the extra
		// aquatic lines and the wind speed value differ between the calls.
		Files.writeString(new File(d, "b.basin").toPath(), "Basin: B\n  Version: 4.0\n  Unit System: " + unitSystem + "\n"
				+ "  Aquatic Properties:\n  K2: 0.5\n" + aquatic + "  End Aquatic Properties:\nEnd:\n"
				+ "Sink: Out\nEnd:\n"
				+ "Reach: R\n  Downstream: Out\n  Route: Lag\n  Lag: 600\n  Water Quality:\n  Use Basin Aquatic Properties: Yes\n"
				+ "  Use Inflow Concentration: Yes\n  Use Wind Speed Gage: No\n  Average Wind Speed: " + windSpeed
				+ "\n  End Water Quality:\nEnd:\n"
				+ "Source: S\n  Downstream: R\n  Flow Method: Constant Flow\n  Constant Flow: 10\n  Water Quality: UNIFORM\n"
				+ "  Nitrate Concentration: 1\n  Ammonia Concentration: 0.5\n  Organic Nitrogen Concentration: 0\n"
				+ "  Inorganic Phosphorus Concentration: 0.1\n  Organic Phosphorus Concentration: 0\n  Chlorophyll A Concentration: 0\n"
				+ "  Carbon BOD Concentration: 2\n  Dissolved Oxygen Concentration: 5\n  End Water Quality:\nEnd:\n");
		// The run spans one day hourly, 25 ordinates, read up to 2400.
		Files.writeString(new File(d, "p.hms").toPath(), "Basin: B\n  Filename: b.basin\nEnd:\nMeteorology: M\nEnd:\n"
				+ "Control: C\n  Start Date: 01JAN2000\n  Start Time: 00:00\n  End Date: 02JAN2000\n"
				+ "  End Time: 00:00\n  Time Interval: 60\nEnd:\nRun: RUN\n  Basin: B\n  Meteorology: M\n  Control: C\nEnd:\n");
		Files.writeString(new File(d, "M.met").toPath(), "Meteorology: M\n  Precipitation Method: SPECIFIED_AVERAGE\nEnd:\n");
		assertEquals(0, hms.model.meteorology.RunModel.open(Project.open(d), "RUN").compute());
		// The DO, NH4 and inorganic phosphorus series are joined in that order into one array, so
		// a single assertArrayEquals compares all three.
		java.util.stream.DoubleStream all = java.util.stream.DoubleStream.empty();
		for (AquaticSpeciesType type : new AquaticSpeciesType[] { AquaticSpeciesType.DISSOLVED_OXYGEN,
				AquaticSpeciesType.NH4, AquaticSpeciesType.INORGANIC_PHOSPHORUS }) {
			String cPart = new WaterQualityConstituents().getData(type).getDescriptor().getPath();
			all = java.util.stream.DoubleStream.concat(all, java.util.Arrays.stream(series(d, "R", cPart, "2400")));
		}
		return all.toArray();
	}

	@Test
	public void metricBasinTakesItsWindSpeedInKilometresPerHour() throws Exception {
		// 10 mph is 16.09344 km/h
		assertArrayEquals(reachKinetics("English", "", "10"), reachKinetics("Metric", "", "16.09344"), 1e-6);
	}

	@Test
	public void englishBasinsPerAreaRatesReachTheKineticsInSquareMetres() throws Exception {
		// per ft2 times 10.7639 is per m2; 10 mph is 16.09344 km/h
		String english = "  K4: 5\n  Sigma2: 0.002\n  Sigma3: 0.1\n";
		// The metric values are the English ones times 10.7639: 5 * 10.7639 = 53.8195, 0.002 *
		// 10.7639 = 0.0215278 and 0.1 * 10.7639 = 1.07639.
		String metric = "  K4: 53.8195\n  Sigma2: 0.0215278\n  Sigma3: 1.07639\n";
		assertArrayEquals(reachKinetics("English", english, "10"), reachKinetics("Metric", metric, "16.09344"), 1e-6);
	}
}
