/*
 * Checks mergeFrom. A set whose constituent has no values takes a copy of the source's array, not
 * the array itself. A set that already has values adds the source's values element by element, and
 * the sources are left unchanged.
 */
package hms.model.basin.waterquality;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/** The merge a diversion makes of its inflows' constituents. */
public class WaterQualityConstituentsTest {
	@Test
	public void mergeAddsSeriesAndCopiesIntoEmptyOnes() {
		WaterQualityConstituents basin = new WaterQualityConstituents();
		// Setting the whole set gives NO3 and CBOD alike the values 1 and 2, as the reads below
		// show.
		basin.setValues(new double[] {1.0, 2.0});
		WaterQualityConstituents reach = new WaterQualityConstituents();
		reach.mergeFrom(basin);
		double[] copied = reach.getData(AquaticSpeciesType.NO3).getValues();
		assertArrayEquals(new double[] {1.0, 2.0}, copied, 0.0);
		assertNotSame(basin.getData(AquaticSpeciesType.NO3).getValues(), copied);

		WaterQualityConstituents additional = new WaterQualityConstituents();
		additional.getData(AquaticSpeciesType.CBOD).setValues(new double[] {0.5, 0.25});
		// The reach's CBOD of 1, 2 plus 0.5, 0.25 gives 1.5, 2.25.
		reach.mergeFrom(additional);
		assertArrayEquals(new double[] {1.5, 2.25}, reach.getData(AquaticSpeciesType.CBOD).getValues(), 0.0);
		// the sources are left as they were
		assertArrayEquals(new double[] {1.0, 2.0}, basin.getData(AquaticSpeciesType.CBOD).getValues(), 0.0);
	}
}
