/*
 * Base event clock: now holds the elapsed emulated seconds, and the base gap is zero.
 */
package behavior.event;

public class EventEmulation {
	float now =0.0f;
	
	public EventEmulation() {}
	
	public float getNextEventTime() {
		return 0.0f;
	}
	
	public float getNow() {
		return now;
	}
}
