/*
 * Pairs an event emulation, which gives the time of the next reading, with a data emulation, which
 * gives its value.
 */
package device;

import behavior.data.DataEmulation;
import behavior.data.EmulationMode;
import behavior.event.EventEmulation;
import behavior.statistics.TimeValue;

public class Sensor extends Module {
	EventEmulation event;
	DataEmulation data;

	public EventEmulation getEvent() {
		return event;
	}

	public void setEvent(EventEmulation event) {
		this.event = event;
	}

	public DataEmulation getData() {
		return data;
	}

	public void setData(DataEmulation data) {
		this.data = data;
	}

	
	@Override
	public TimeValue getTimeValue() {
		TimeValue res = new TimeValue();
		
		// For user-input data the TimeValue is returned with neither field set, and the event
		// emulation is not consulted.
		if (this.data.getMode() != EmulationMode.USER_INPUT) {
			res.setTime(this.event.getNextEventTime());
			res.setValue(this.data.getNextDataValue());
		}
		return res;
	}

}
