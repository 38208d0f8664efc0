/*
 * The ways a sensor's values and event timing can be emulated.
 */
package behavior.data;

public enum EmulationMode {
	RANDOM,
	TIME_SERIE,
	USER_INPUT,
	WEB_INPUT,
}
