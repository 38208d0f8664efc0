/*
 * Takes event gaps from a time series and adds each to now. Only the one-argument constructor sets
 * the series.
 */
package behavior.event;

import behavior.statistics.TimeSerie;

public class TimeSerieEvent extends EventEmulation{

	TimeSerie timeSerie;
	
	public TimeSerieEvent() {
		
	}
	
	public TimeSerieEvent(TimeSerie ts) {
		this.timeSerie = ts;
	}
	
	public float getNextEventTime() {
		float delta = this.timeSerie.getNextTime();
		now += delta;
		return delta;
	}
}
