/*
 * Random event gaps: each draw from the distribution is added to now and returned.
 */
package behavior.event;

import behavior.statistics.Distribution;

public class RandomEvent extends EventEmulation {

	Distribution distrib;
	
	public RandomEvent(Distribution distrib) {
		this.distrib = distrib;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public float getNextEventTime() {
		// The distribution must yield a Float, for example a non-integer Exponential; an Integer
		// draw throws a ClassCastException.
		float delta = (Float) distrib.getNextValue();
		now += delta;
		return delta;
	}
}
