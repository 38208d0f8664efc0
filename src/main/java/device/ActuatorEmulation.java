/*
 * Declares a doAction method that takes an action name and has an empty body.
 */
package device;

public class ActuatorEmulation {

	public void doAction(String actionName) {
	}

}
