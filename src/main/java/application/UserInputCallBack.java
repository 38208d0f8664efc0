/*
 * Callback that receives a sensor name and the raw text value entered for it.
 */
package application;

public abstract class UserInputCallBack {
	public abstract void run(String sensorName, String sensorValue);
	
}
