/*
 * String values for a sensor emulation type, equal to JsonConstant's SENSOR_EMULATION_TYPE_*
 * values.
 */
package json;

public class JSONSensorEmulationType {
	public static final String USER_INPUT 	= "user-input";
	public static final String TIME_SERIE 	= "time-serie";
	public static final String GENERATED 	= "generated";
	public static final String WEB_BASED 	= "web-based";
}
