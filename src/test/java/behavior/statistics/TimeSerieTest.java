/*
 * Builds a time series from a three-line CSV with a semicolon separator and reads its events as a
 * sensor would. It checks how the file's times become delays and how the series repeats. play
 * formats each event as its delay to one decimal, followed by its value.
 */
package behavior.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class TimeSerieTest {

	/** Plays n events of src/test/resources/serie.csv (0.1 first, 0.2 second, 0.4 third) as a sensor does. */
	static List<String> play(String timeDefinition, int loopCount, int n) throws Exception {
		TimeSerie ts = new TimeSerie(new JSONObject().put("file-name", "src/test/resources/serie.csv")
				.put("time-value-separator", ";").put("time-definition", timeDefinition).put("loop-count", loopCount));
		ts.build();
		List<String> events = new ArrayList<String>();
		for (int i = 0; i < n; i++)
			events.add(String.format("%.1f %s", ts.getNextTime(), ts.getNextData()));
		return events;
	}

	@Test
	void readsAbsoluteAndRelativeTimesAsDeltas() throws Exception {
		// Absolute times 0.1, 0.2 and 0.4 become gaps of 0.1, 0.1 and 0.2, while relative times
		// are used unchanged.
		assertEquals(List.of("0.1 first", "0.1 second", "0.2 third"), play("absolute", 0, 3));
		assertEquals(List.of("0.1 first", "0.2 second", "0.4 third"), play("relative", 0, 3));
	}

	@Test
	void loopsForeverOrLoopCountTimesThenRepeatsTheLastEntry() throws Exception {
		// With loop-count 0 the seventh event wraps back to the first line, whereas with 1 the
		// file plays twice and the last entry then repeats.
		assertEquals(List.of("0.1 first", "0.2 second", "0.4 third", "0.1 first", "0.2 second", "0.4 third", "0.1 first"),
				play("relative", 0, 7));
		assertEquals(List.of("0.1 first", "0.2 second", "0.4 third", "0.1 first", "0.2 second", "0.4 third", "0.4 third"),
				play("relative", 1, 7));
	}
}
