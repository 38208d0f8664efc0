/*
 * User-fed events have no schedule, so the gap stays at the base value of zero.
 */
package behavior.event;

public class UserInputEvent extends EventEmulation {

	@Override
	public float getNextEventTime() {		
		return super.getNextEventTime(); 
	}
}
