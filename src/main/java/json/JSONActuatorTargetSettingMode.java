/*
 * String values for how an action target gets its value: assign or compute.
 */
package json;

public class JSONActuatorTargetSettingMode {
	public static final String ASSIGN 		= "assign";
	public static final String COMPUTE 		= "compute";
}
