/*
 * String values for an actuator action's type: value, state, or both.
 */
package json;

public class JSONActuatorActionType {
	public static final String VALUE_ORIENTED 				= "value-oriented";
	public static final String STATE_ORIENTED 				= "state-oriented";
	public static final String VALUE_AND_STATE_ORIENTED 	= "value-and-state-oriented";
}
