/*
 * Fixed-interval events: each call advances now by the period and returns that period.
 */
package behavior.event;

public class Periodic extends EventEmulation {
	
	float period;
	
	public Periodic(float period) {
		this.period = period;
	}

	@Override
	public float getNextEventTime() {
		this.now += period;
		return this.period;
	}

}
