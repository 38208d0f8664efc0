/*
 * Base for a sensor's value source, tagged with its emulation mode; the base version returns null
 * as the next value.
 */
package behavior.data;

public class DataEmulation {
	
	EmulationMode mode;
	
	public EmulationMode getMode() {
		return mode;
	}
	public void setMode(EmulationMode mode) {
		this.mode = mode;
	}
	public DataEmulation(EmulationMode mode) {
		this.mode = mode;
	}
	
	public String getNextDataValue() {
		return null;
	}
}
