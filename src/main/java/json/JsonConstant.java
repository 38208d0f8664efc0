/*
 * Holds the JSON key names, and a few fixed values, for the beldaLio, sensor and actuator
 * configuration. OM2MClient reads the BELDALIO_REMOTE_CSE_* keys from jsonCSE and the
 * BELDALIO_LOCAL_ADN_* keys from jsonADN. Many keys share a string such as name, type, ip or port,
 * so only the object they are looked up in tells them apart. The fields are public static and not
 * final, so any code can reassign them at run time.
 */
package json;

public class JsonConstant {

	// Device management

	public static String DEVICE= "device";

	// beldaLio
	public static String BELDALIO = "beldalio";

	/**
	 * Its ip and port keys feed the actuator poa URL built in OM2MClient.createAE.
	 */
	public static String BELDALIO_LOCAL_ADN = "local-adn";

	public static String BELDALIO_LOCAL_ADN_IP = "ip";

	public static String BELDALIO_LOCAL_ADN_PORT = "port";

	public static String BELDALIO_REMOTE_CSE= "remote-cse";

	public static String BELDALIO_REMOTE_CSE_IP= "ip";

	public static String BELDALIO_REMOTE_CSE_PORT= "port";

	public static String BELDALIO_REMOTE_CSE_ID= "id";

	public static String BELDALIO_REMOTE_CSE_NAME= "name";

	/**
	 * The value under this key is sent as the X-M2M-Origin header on every OM2MClient request.
	 */
	public static String BELDALIO_REMOTE_CSE_CREDENTIALS= "credentials";

	public static String BELDALIO_REMOTE_CSE_ACP= "acp";

	// Sensors

	public static String SENSORS = "sensors";

	public static String SENSOR_NAME = "name";

	public static String SENSOR_LABELS = "labels";

	public static String SENSOR_EMULATION = "emulation";

	public static String SENSOR_EMULATION_TYPE = "type";

	/**
	 * These four values repeat the JSONSensorEmulationType strings, and nothing links the two
	 * sets, so edit both together.
	 */
	public static String SENSOR_EMULATION_TYPE_GENERATED = "generated";

	public static String SENSOR_EMULATION_TYPE_USER_INPUT = "user-input";

	public static String SENSOR_EMULATION_TYPE_TIME_SERIES = "time-serie";

	public static String SENSOR_EMULATION_TYPE_WEB_BASED = "web-based";

	public static String SENSOR_EMULATION_TYPE_TIME_SERIES_FILENAME = "file-name";

	public static String SENSOR_EMULATION_TYPE_TIME_SERIES_TIME_VALUE_SEPARATOR = "time-value-separator";

	public static String SENSOR_EMULATION_TYPE_TIME_SERIES_TIME_DEFINITION = "time-definition";

	/**
	 * Same strings as JSONTimeDefinition.ABSOLUTE and RELATIVE, with no link between them.
	 */
	public static String SENSOR_EMULATION_TYPE_TIME_SERIES_TIME_DEFINITION_ABSOLUTE = "absolute";

	public static String SENSOR_EMULATION_TYPE_TIME_SERIES_TIME_DEFINITION_RELATIVE = "relative";

	public static String SENSOR_EMULATION_TYPE_TIME_SERIES_LOOP_COUNT = "loop-count";

	public static String SENSOR_EMULATION_TYPE_GENERATED_EVENT = "event";

	/**
	 * Equal to SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION, since both the event and data
	 * objects use the key distribution.
	 */
	public static String SENSOR_EMULATION_TYPE_GENERATED_EVENT_DISTRIBUTION = "distribution";

	public static String SENSOR_EMULATION_TYPE_GENERATED_EVENT_DISTRIBUTION_EXPONENTIAL_RATE = "exponential-rate";

	public static String SENSOR_EMULATION_TYPE_GENERATED_EVENT_DISTRIBUTION_PERIODIC_PERIOD = "periodic-period";

	public static String SENSOR_EMULATION_TYPE_GENERATED_EVENT_DISTRIBUTION_UNIFORM_INTERVAL = "uniform-interval";

	public static String SENSOR_EMULATION_TYPE_GENERATED_DATA = "data";

	public static String SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION = "distribution";

	public static String SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION_UNIFORM_MIN = "uniform-min";

	public static String SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION_UNIFORM_MAX = "uniform-max";

	public static String SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION_NORMAL_AVG = "normal-avg";

	public static String SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION_NORMAL_STD = "normal-std";

	// Actuators

	public static String ACTUATORS = "actuators";

	public static String ACTUATOR_NAME = "name";

	public static String ACTUATOR_LABELS = "labels";

	public static String ACTUATOR_LOCAL_ADN_CTX = "local-adn-context";

	public static String ACTUATOR_STATES = "states";

	/**
	 * Stored beside states in the actuator object, not inside the states value.
	 */
	public static String ACTUATOR_STATE_INITIAL = "initial-state";

	public static String ACTUATOR_MEASURES = "measures";

	public static String ACTUATOR_MEASURE_NAME = "name";

	public static String ACTUATOR_MEASURE_VALUE = "value";

	public static String ACTUATOR_ACTIONS = "actions";

	public static String ACTUATOR_ACTION_NAME = "name";

	public static String ACTUATOR_ACTION_TYPE = "type";

	public static String ACTUATOR_ACTION_PRE_STATES = "pre-states";

	/**
	 * Singular, unlike the plural pre-states key before it.
	 */
	public static String ACTUATOR_ACTION_POST_STATE = "post-state";

	public static String ACTUATOR_ACTION_TARGETS = "targets";

	public static String ACTUATOR_ACTION_TARGET_NAME = "name";

	public static String ACTUATOR_ACTION_TARGET_SETTING_MODE = "setting-mode";

	/**
	 * Goes with setting-mode, whose values JSONActuatorTargetSettingMode lists.
	 */
	public static String ACTUATOR_ACTION_TARGET_SETTING_EXPRESSION = "setting-expression";

}
