/*
 * Builds lines on a one-to-one scale where world coordinates and pixels are the same numbers, so
 * hit tests, nearest-point queries and clipped drawing can be checked with plain pixel values.
 * Each test makes its own line through line(). The only shared state is the constant scale.
 */
package hec.gfx2d;

import static org.junit.Assert.*;

import hec.geometry.IScale;
import hec.geometry.LocalPt;
import hec.geometry.WorldPt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The line's data and its hit-test and nearest-point rules, on a one-to-one scale. */
public class G2dLineTest {
	/**
	 * World east and north round to pixel x and y, and pixels map back unchanged, so LocalPt(5, 8)
	 * and world (5, 8) are the same spot.
	 */
	static final IScale PIXELS = new IScale() {
		public int e2x(double e) { return (int) Math.round(e); }
		public int n2y(double n) { return (int) Math.round(n); }
		public double x2e(int x) { return x; }
		public double y2n(int y) { return y; }
	};

	static G2dLine line(double[] x, double[] y) {
		G2dLine line = new G2dLine();
		line.setScale(PIXELS);
		// The count passed is the whole array length, so every given point is used.
		line.setLineData(x, y, x.length);
		return line;
	}

	@Test
	public void segmentsCopyJoinAndClear() {
		double[] x = {0, 10, 20};
		G2dLine line = line(x, new double[] {0, 0, 0});
		// The caller's array is changed after it was handed over, yet the nearest data point to
		// (11, 1) is still 10 and not 99, so the line keeps its own copy.
		x[1] = 99;
		assertEquals(10, line.getNearestDataPt(new WorldPt(11, 1), false).e, 0);

		line.addLineData(new double[] {30}, new double[] {0}, 1);
		// addLineData extends the last segment instead of starting a new one, so there is still
		// one segment.
		assertEquals(1, line.xSegments.size());
		// the appended point is joined to the last one: a hit between 20 and 30
		assertTrue(line.contains(new LocalPt(25, 3)));

		line.addLineSegment(new double[] {50, 60}, new double[] {40, 40}, 2);
		// addLineSegment starts a second segment.
		assertEquals(2, line.xSegments.size());
		// the gap between segments is not drawn, so no hit there
		assertFalse(line.contains(new LocalPt(40, 20)));
		WorldPt exact = new WorldPt(60, 40);
		// A query that lands exactly on a data point gets back the very object it passed in.
		assertSame(exact, line.getNearestDataPt(exact, false));

		line.clearLineData();
		assertNull(line.getNearestDataPt(exact, false));
		assertFalse(line.contains(new LocalPt(0, 0)));
	}

	@Test
	public void hitTestTolerances() {
		G2dLine line = line(new double[] {0, 10}, new double[] {0, 10});
		// On the diagonal the line is at y 5 when x is 5, so (5, 8) is 3 pixels off and hits,
		// while (5, 16) is 11 off and misses.
		assertTrue(line.contains(new LocalPt(5, 8)));
		assertFalse(line.contains(new LocalPt(5, 16)));
		// beyond 2 pixels past the ends of the x span
		assertFalse(line.contains(new LocalPt(13, 12)));

		G2dLine single = line(new double[] {100}, new double[] {100});
		// A lone point hits 5 pixels away on each axis, as at (105, 95), but not 6 pixels away
		// horizontally, as at (106, 100).
		assertTrue(single.contains(new LocalPt(105, 95)));
		assertFalse(single.contains(new LocalPt(106, 100)));
	}

	@Test
	public void nearestLocationProjectsOntoTheLine() {
		G2dLine line = line(new double[] {0, 10, 20}, new double[] {0, 0, 10});
		WorldPt out = new WorldPt();
		// (4, 3) projects onto the first segment, (0,0) to (10,0), at (4, 0), which is 3 away.
		assertEquals(3, line.getNearestLocation(new LocalPt(4, 3), out), 1e-9);
		assertEquals(4, out.e, 1e-9);
		assertEquals(0, out.n, 1e-9);

		WorldPt nearest = new WorldPt();
		// This overload measures to data points only: (10, 0) is hypot(2, 3), about 3.61, away,
		// and (20, 10) is hypot(8, 7), farther.
		assertEquals(Math.hypot(2, 3), line.getNearestDataPt(new LocalPt(12, 3), nearest), 1e-9);
		assertEquals(10, nearest.e, 0);

		G2dLine one = line(new double[] {1}, new double[] {1});
		// One point makes no segment to project onto, so the distance returned is negative
		// infinity.
		assertEquals(Double.NEGATIVE_INFINITY, one.getNearestLocation(new LocalPt(0, 0), out), 0);
	}

	@Test
	public void clippedOrEmptyDrawing() {
		G2dLine line = line(new double[] {0, 100, 200}, new double[] {50, 50, 50});
		line._clipToBounds = true;
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.fillRect(0, 0, 100, 100);
		// The clip span is x 40 to 60, so of the line along y 50 only the part through x 50 is
		// drawn.
		line.drawLine(g, new Rectangle(40, 0, 20, 100));
		assertEquals(Color.black.getRGB(), img.getRGB(50, 50));

		// an empty series with a fill draws nothing, without error
		G2dLine empty = line(new double[0], new double[0]);
		empty._properties.setFillType(G2dLineProperties.FILL_ABOVE);
		empty.drawLine(g, new Rectangle(0, 0, 100, 100));
	}

	@Test
	public void stepStyleNames() {
		G2dLine line = new G2dLine();
		line.setLineStepStyle("Stepped");
		assertEquals(G2dLineProperties.STEP, line._properties._lineStepStyle);
		line.setLineStepStyle(null);
		assertEquals(G2dLineProperties.LINEAR, line._properties._lineStepStyle);
		line.setPeriodStepStyle("bop");
		// The period style is kept as an int: "bop" gives 1 and "x" gives 0.
		assertEquals(1, line._properties._periodStepStyle);
		line.setPeriodStepStyle("x");
		assertEquals(0, line._properties._periodStepStyle);
	}
}
