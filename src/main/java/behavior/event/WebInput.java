/*
 * Event source for web input; it keeps the base zero gap and the base clock.
 */
package behavior.event;

public class WebInput extends EventEmulation {

	public WebInput() {
		
	}
}
