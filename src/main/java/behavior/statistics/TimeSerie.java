/*
 * Loads a series of time-gap and value pairs from a text file named in a JSON object, then steps
 * through it, looping a set number of times or forever. Call build() before stepping. getNextTime
 * advances the shared index, and getNextData reads the value at that same index, so the value
 * returned matches the gap just taken.
 */
package behavior.statistics;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

import json.JsonConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSerie {
	
	ArrayList<TimeValue> serie;
	String fileName;
	String timeValueSeparator;	
	int loopCount; 
	Boolean isInfiniteLoop;
	Boolean isAbsoluteTime;
	int currentIndex;
	
	/**
	 * A loop count of 0 means the series loops forever. Any time definition other than the
	 * absolute constant is treated as relative.
	 */
	public TimeSerie(JSONObject ts) {
		this.fileName = ts.getString(JsonConstant.SENSOR_EMULATION_TYPE_TIME_SERIES_FILENAME);
		this.timeValueSeparator = ts.getString(JsonConstant.SENSOR_EMULATION_TYPE_TIME_SERIES_TIME_VALUE_SEPARATOR);
		this.loopCount = ts.getInt(JsonConstant.SENSOR_EMULATION_TYPE_TIME_SERIES_LOOP_COUNT);
		this.isAbsoluteTime = ts.getString(JsonConstant.SENSOR_EMULATION_TYPE_TIME_SERIES_TIME_DEFINITION).equals(JsonConstant.SENSOR_EMULATION_TYPE_TIME_SERIES_TIME_DEFINITION_ABSOLUTE);
		this.isInfiniteLoop = this.loopCount == 0 ;
	}
	
	/**
	 * Each line is split with String.split, so the separator is a regex. The first part is parsed
	 * as a float and the second is kept as text. Absolute times become gaps: lines at 1, 3 and 4
	 * store gaps of 1, 2 and 1, while relative lines are stored as they are.
	 */
	public void build() throws FileNotFoundException, JSONException {
		serie = new ArrayList<TimeValue>();
		// Starts at -1 so the first getNextTime lands on entry 0.
		currentIndex = -1;
		float now = 0.0f;
		
		Scanner scanner = new Scanner(new File(this.fileName));
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			String[] parts = line.split(this.timeValueSeparator);
			float t = Float.parseFloat(parts[0]);
			String v = parts[1];
			float delta;			
			if (this.isAbsoluteTime) {
				delta = t - now;
				now = t;
			}
			else {
				now += t;
				delta = t;
			}
			
			serie.add(new TimeValue(delta,v));
		}	
		
		scanner.close();
	}
	
	/**
	 * At the last entry, an infinite series wraps to 0, and a finite one wraps while loops remain,
	 * using one up each time. After that the index stays on the last entry and repeats its gap.
	 * For example, with loopCount 1 and three entries the indexes run 0, 1, 2, 0, 1, 2, 2, 2.
	 * isInfiniteLoop is fixed at construction, so counting down to 0 does not make the series
	 * infinite.
	 */
	public float getNextTime() {
		// The index moves before it is read; build() starts it before entry 0.
		if (this.currentIndex < this.serie.size() - 1) {
			currentIndex ++;
		}
		else {
			if (this.isInfiniteLoop) {
				currentIndex = 0;
			}
			else{
				if (this.loopCount > 0) {
					currentIndex = 0;
					this.loopCount--;
				}
			}
		}
		return this.serie.get(currentIndex).getTime();
	}
	
	/**
	 * Returns the value at the current index, so call it after getNextTime.
	 */
	public String getNextData() {
		return this.serie.get(currentIndex).getValue();
	}
	
}
