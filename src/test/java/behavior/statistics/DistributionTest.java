/*
 * Draws 2000 values from each of three distributions and checks that every draw lies in its range
 * and that the exponential mean lies near 0.5. It then checks that a periodic event returns a
 * fixed interval and tracks its running time.
 */
package behavior.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import behavior.event.Periodic;

import org.junit.jupiter.api.Test;

class DistributionTest {

	@Test
	void drawsWithinEachDistributionsRange() {
		Uniform<Float> uniform = new Uniform<Float>(10f, 20f);
		Normal<Float> normal = new Normal<Float>(0.01f, 100f);
		Exponential<Float> exponential = new Exponential<Float>(2f, false);
		float sum = 0;
		for (int i = 0; i < 2000; i++) {
			float u = uniform.getNextValue(), n = normal.getNextValue(), e = exponential.getNextValue();
			assertTrue(u >= 10 && u < 20, "uniform " + u);
			assertTrue(n > 99 && n < 101, "normal " + n);
			assertTrue(e >= 0, "exponential " + e);
			sum += e;
		}
		// With parameter 2, the sample mean must land within 0.05 of 0.5.
		assertEquals(0.5, sum / 2000, 0.05);
		Periodic periodic = new Periodic(0.5f);
		assertEquals(0.5f, periodic.getNextEventTime());
		assertEquals(0.5f, periodic.getNextEventTime());
		// getNow sums the intervals returned so far: 0.5 + 0.5 = 1.0.
		assertEquals(1.0f, periodic.getNow());
	}
}
