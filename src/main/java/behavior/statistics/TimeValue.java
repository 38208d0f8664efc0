/*
 * Holds one sample, a float time paired with a string value, which plain getters and setters read
 * and replace.
 */
package behavior.statistics;

public class TimeValue {
	public float time;
	public String value;

	public TimeValue() {
	}

	public TimeValue(float time, String value) {
		this.time = time;
		this.value = value;
	}

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
