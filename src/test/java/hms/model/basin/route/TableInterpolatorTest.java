package hms.model.basin.route;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TableInterpolatorTest {
    @Test
    public void lengthsInAnyOrderInterpolateAlongTheTable() {
        TableInterpolator t = new TableInterpolator(null, new double[] { 0, 10, 20 },
                new double[] { 0, 5, 5 });
        assertEquals(14, t.interpolateAt(7), 1e-9);
        // Past the end gives 0, and a shorter length afterwards is found again.
        assertEquals(0, t.interpolateAt(12), 1e-9);
        assertEquals(14, t.interpolateAt(7), 1e-9);
        assertEquals(4, t.interpolateAt(2), 1e-9);
        // The largest value over a span includes the table points it crosses.
        assertEquals(20, t.interpolateRange(3, 10), 1e-9);
    }
}
