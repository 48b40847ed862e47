/*
 * Computes MetModel precipitation for one subbasin from 00:00 to 03:00 in hourly steps, written
 * into run.dss under the run name Run 1. Hourly gages are added as DataRecords to the DataStore
 * singleton, and the incremental depths of 01:00 to 03:00 are read back. Each test opens the
 * DataStore on a new gages.txt and clears the static list of messages. A display registered once
 * per class fills that list from ErrorProcessor, so checks can look for message codes. The cases
 * cover specified average gages, storm totals, an English project, a missing gage, an unwritable
 * result file, missing values, weighted gages and results gone stale after gage data change.
 */
package hms.model.meteorology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hms.ErrorProcessor;
import hms.model.data.DataContainer;
import hms.model.data.DataRecord;
import hms.model.data.DataStore;
import hms.model.data.Gage;
import hms.model.data.HmsTimeSeries;
import hms.model.data.StringComparators;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrecipitationTest {
	private static final List<String> messages = new ArrayList<>();
	/**
	 * Marks a missing value in the arrays handed to gage.
	 */
	private static final double M = DataRecord.MISSING;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String dss;
	private final HecTime start = new HecTime("01JAN2000", "0000");
	private final HecTime end = new HecTime("01JAN2000", "0300");

	@BeforeClass
	public static void listen() {
		// BeforeClass runs once, so a single display feeds the list for every test.
		ErrorProcessor.addDisplay((level, text) -> messages.add(text));
	}

	@Before
	public void setUp() throws Exception {
		messages.clear();
		// Each test points the shared DataStore at a file of its own in the temporary folder.
		DataStore.getInstance().open(folder.newFile("gages.txt"));
		dss = new File(folder.getRoot(), "run.dss").getPath();
	}

	/** A metric hourly precipitation gage whose first value ends at the run start. */
	private DataRecord gage(String name, double... values) {
		DataRecord r = new DataRecord(name, DataContainer.PRECIP_GAGE);
		// Four values land at 00:00, 01:00, 02:00 and 03:00; the first ends at the start and so
		// belongs to no interval of the run.
		r.setValues(start, 60, values);
		DataStore.getInstance().addRecord(r);
		return r;
	}

	/**
	 * Reads from one hour after the start to the end, the three intervals of the run, and asserts
	 * that all three were found.
	 */
	private double[] periodic(String subbasin) {
		HmsTimeSeries s = new HmsTimeSeries();
		s.setDSSFileName(dss);
		s.setPathname("//" + subbasin + "/" + StringComparators.getIncrementalPrecipPath() + "//1HOUR/Run 1/");
		HecTime first = new HecTime(start);
		first.addMinutes(60);
		s.setStartTime(first);
		s.setEndTime(end);
		doubleArrayContainer read = new doubleArrayContainer();
		assertEquals(3, s.read(read));
		return read.array;
	}

	private static MetModel model(DepthMode mode) {
		MetModel model = new MetModel("Met 1");
		model.setDepthMode(mode);
		return model;
	}

	private int compute(MetModel model) {
		return model.compute(dss, "Run 1", start, end, 60);
	}

	@Test
	public void specifiedAverageGivesTheGageValuesAndTheirRunningTotal() {
		// The 9.0 at 00:00 lies before the first interval, so it appears neither in the increments
		// nor in the running total, which starts at 0.0.
		gage("G1", 9.0, 0.5, 1.0, 0.5);
		MetModel model = model(DepthMode.SPECIFIED_AVERAGE);
		((PrecipGage) model.addSubbasin("S1")).setGageName("G1");

		assertEquals(0, compute(model));
		assertArrayEquals(new double[] {0.5, 1.0, 0.5}, periodic("S1"), 1e-9);
		HmsTimeSeries total = new HmsTimeSeries();
		total.setDSSFileName(dss);
		total.setPathname("//S1/" + StringComparators.getCumulativePrecipPath() + "//1HOUR/Run 1/");
		total.setStartTime(start);
		total.setEndTime(end);
		doubleArrayContainer read = new doubleArrayContainer();
		assertEquals(4, total.read(read));
		assertArrayEquals(new double[] {0.0, 0.5, 1.5, 2.0}, read.array, 1e-9);
	}

	@Test
	public void stormTotalScalesTheGagePattern() {
		gage("G1", 0.0, 0.5, 1.0, 0.5);
		MetModel model = model(DepthMode.SPECIFIED_AVERAGE);
		PrecipGage task = (PrecipGage) model.addSubbasin("S1");
		task.setGageName("G1");
		// The gage pattern 0.5, 1.0, 0.5 sums to 2, so a total of 5.0 scales it by 2.5 to 1.25,
		// 2.5, 1.25.
		task.setPrecipValue("5.0");

		assertEquals(0, compute(model));
		assertArrayEquals(new double[] {1.25, 2.5, 1.25}, periodic("S1"), 1e-9);

		// a storm total on a gage that recorded nothing cannot be distributed
		gage("DRY", 0.0, 0.0, 0.0, 0.0);
		task.setGageName("DRY");
		assertEquals(-1, compute(model));
		assertTrue(messages.toString().contains("20654"));
	}

	@Test
	public void englishProjectTakesTheStormTotalAndGivesResultsInInches() {
		// The gage and the project are both set to unit system 1, and the storm total of 1.0
		// scales the pattern's sum of 2 by 0.5, giving 0.25, 0.5, 0.25.
		gage("G1", 0.0, 0.5, 1.0, 0.5).setUnitSystem(1);
		TaskBase.setProjectUnitSystem(1);
		try {
			MetModel model = model(DepthMode.SPECIFIED_AVERAGE);
			PrecipGage task = (PrecipGage) model.addSubbasin("S1");
			task.setGageName("G1");
			task.setPrecipValue("1.0");
			assertEquals(0, compute(model));
		} finally {
			// The project unit system is static, so it is set back to 2 in finally, even if
			// compute throws, before other tests run.
			TaskBase.setProjectUnitSystem(2);
		}
		assertArrayEquals(new double[] {0.25, 0.5, 0.25}, periodic("S1"), 1e-9);
	}

	@Test
	public void subbasinWithoutGageIsAnError() {
		MetModel model = model(DepthMode.SPECIFIED_AVERAGE);
		model.addSubbasin("S1");
		assertEquals(-1, compute(model));
		// With no gage name set, the first message is error 20651 naming S1.
		assertTrue(messages.get(0).startsWith("ERROR 20651: S1"));
	}

	@Test
	public void resultsThatCannotBeWrittenFailTheCompute() throws Exception {
		gage("G1", 0.0, 0.5, 1.0, 0.5);
		MetModel model = model(DepthMode.SPECIFIED_AVERAGE);
		((PrecipGage) model.addSubbasin("S1")).setGageName("G1");
		dss = folder.newFolder("run.dss").getPath(); // a folder where the run's file should be
		assertEquals(-1, compute(model));
	}

	@Test
	public void missingGageValuesAreZeroOrAnError() {
		// The 02:00 value is missing. By default it counts as zero with warning 20657; with
		// setMissingToZero(false), the same data make compute return -1 with error 20656. The list
		// is not cleared between the two computes, so the second contains check sees the messages
		// of both.
		gage("G1", 0.0, 0.5, M, 0.5);
		MetModel model = model(DepthMode.SPECIFIED_AVERAGE);
		((PrecipGage) model.addSubbasin("S1")).setGageName("G1");

		assertEquals(0, compute(model));
		assertArrayEquals(new double[] {0.5, 0.0, 0.5}, periodic("S1"), 1e-9);
		assertTrue(messages.toString().contains("WARNING 20657"));

		((SpecifiedAveragePrecip) model.getPrecipMethod()).setMissingToZero(false);
		assertEquals(-1, compute(model));
		assertTrue(messages.toString().contains("ERROR 20656"));
	}

	@Test
	public void weightedGagesCombineByWeight() {
		// After 00:00, G1 gives 1, 2, 1 and G2 gives 3, 0, 1, each totalling 4. Hour by hour, the
		// time weights of 1:1 average them to (1+3)/2, (2+0)/2 and (1+1)/2.
		gage("G1", 0.0, 1.0, 2.0, 1.0);
		gage("G2", 0.0, 3.0, 0.0, 1.0);
		MetModel model = model(DepthMode.WEIGHTED_GAGES);
		model.getGageCollection().addGage(new Gage("G1"));
		model.getGageCollection().addGage(new Gage("G2"));
		WeightedGage task = (WeightedGage) model.addSubbasin("S1");
		// depth weights 1:3 give a storm of (4 + 3 * 4) / 4 = 4; the time weights 1:1 give the
		// pattern 2, 1, 1
		task.setWeights("G1", 1.0, 1.0);
		task.setWeights("G2", 3.0, 1.0);

		assertEquals(0, compute(model));
		assertArrayEquals(new double[] {2.0, 1.0, 1.0}, periodic("S1"), 1e-9);

		// without HEC-1 weighting the depth weights are used as given: a storm of 16
		((WeightedGagePrecip) model.getPrecipMethod()).setHec1Weighting(false);
		// A storm of 16 is four times the pattern's total of 4, so each hour is multiplied by 4,
		// giving 8, 4, 4.
		assertEquals(0, compute(model));
		assertArrayEquals(new double[] {8.0, 4.0, 4.0}, periodic("S1"), 1e-9);
	}

	@Test
	public void changedGageDataMakesResultsStaleUntilComputedAgain() {
		DataRecord g1 = gage("G1", 0.0, 0.5, 1.0, 0.5);
		MetModel model = model(DepthMode.SPECIFIED_AVERAGE);
		PrecipTask task = model.addSubbasin("S1");
		((PrecipGage) task).setGageName("G1");
		assertEquals(0, compute(model));
		// hasMissingData for Run 1 is false right after a compute and turns true once G1's values
		// are replaced, until the next compute.
		assertFalse(task.hasMissingData("Run 1"));

		g1.setValues(start, 60, new double[] {0.0, 2.0, 2.0, 2.0});
		assertTrue(task.hasMissingData("Run 1"));
		assertEquals(0, compute(model));
		assertFalse(task.hasMissingData("Run 1"));
		// The recompute picks up G1's new value of 2.0 in each hour.
		assertArrayEquals(new double[] {2.0, 2.0, 2.0}, periodic("S1"), 1e-9);
	}
}
