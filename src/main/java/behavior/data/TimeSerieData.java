/*
 * Supplies values from a time series: each value is the entry last selected by the series'
 * getNextTime stepping.
 */
package behavior.data;

import behavior.statistics.TimeSerie;

public class TimeSerieData extends DataEmulation {

	TimeSerie timeSerie;	
	public TimeSerieData(TimeSerie ts) {
		super(EmulationMode.TIME_SERIE);
		this.timeSerie = ts;
	}
	
	@Override
	public String getNextDataValue() {		
		return this.timeSerie.getNextData();
	} 
}
