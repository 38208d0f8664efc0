/*
 * Sensor data fed by hand: each value set is passed straight to the stored callback.
 */
package behavior.data;

import application.UserInputCallBack;

public class UserInputData extends DataEmulation {
	
	UserInputCallBack callback;

	public UserInputData(UserInputCallBack cb) {
		super(EmulationMode.USER_INPUT);
		callback = cb;
	}
		
	public void setNextDataValue(String name, String value) {
		callback.run(name, value);
	}
}
