/*
 * Replays the timed sensors' events in time order on its own thread. Each Element holds a sensor
 * and the absolute time of its next event. Every pass sorts them, sleeps until the earliest,
 * prints that sensor's value and sends it through OM2MClient, then moves that sensor's time
 * forward by the next gap the sensor gives. Sensors with equal times fire one after another with
 * no sleep between them.
 */
package application;

import behavior.data.EmulationMode;
import behavior.statistics.TimeValue;

import device.Sensor;

import java.util.HashMap;

import beldalio.OM2MClient;

public class SensorScheduler extends Thread {
	
	/**
	 * Pairs a sensor with its pending event; the stored time is absolute, built by summing gaps.
	 */
	class Element implements Comparable<Element>{
		public 	TimeValue TimeValue;
		public 	Sensor Sensor;
		
		@Override
		public int compareTo(Element o) {
			return Float.compare(TimeValue.getTime(), o.TimeValue.getTime());
		} 
	}	
	
	/**
	 * Keyed by module name, so of two sensors with the same module name only the last one is kept.
	 */
	HashMap<String, Sensor> mySensors;
	
	public SensorScheduler(HashMap<String, Sensor> _sensors) {
		mySensors = new HashMap<>();
		for (Sensor sensor : _sensors.values()) {
			// USER_INPUT sensors have no schedule and are fed from the window instead; web-based
			// sensors have no data and are left out too.
			if (sensor.getData() != null && sensor.getData().getMode() != EmulationMode.USER_INPUT)
				mySensors.put(sensor.getModuleName(), sensor);
		}
	}
	
	private void Exchange(Element[] elements, int i, int j) {
		Element tmp = elements[i];
		elements[i] = elements[j];		
		elements[j] = tmp;
	}
	
	// Selection sort by ascending event time
	private void Sort(Element[] elements) {
		for(int i=0;i<elements.length;i++) {
			int start =i;
			int end=elements.length-1;
			float minVal = Float.MAX_VALUE;
			int minIdx = -1;
			for(int j=start;j<=end;j++) {
				if(elements[j].TimeValue.getTime()<minVal) {
					minVal = elements[j].TimeValue.getTime();
					minIdx = j;
				}				
			}
			Exchange(elements, i, minIdx);
		}
	}	
	
	public void run(){	
		Element[] elements = new Element[mySensors.size()];
		int idx = 0;
		for (Sensor sensor : mySensors.values()) {
			Element elt = new Element();
			elt.Sensor = sensor;
			elt.TimeValue = sensor.getTimeValue();
			elements[idx] = elt;
			idx++;
		}
		// With no timed sensors the thread ends at once.
		if (elements.length == 0)
			return;
		
		float reference = 0.0f;
		while (true) {
			Sort(elements);	
			 try {
				// reference is the time of the last fired event, so the sleep covers only the gap:
				// events at 1.0 and 2.5 give sleeps of 1000 ms and then 1500 ms. The cast
				// truncates to whole milliseconds.
				long sleepPeriod = (long) ((elements[0].TimeValue.getTime() - reference )*1000.0f);
				reference = elements[0].TimeValue.getTime();
			    Thread.sleep(sleepPeriod);
			} catch (InterruptedException e1) {				
				e1.printStackTrace();
			}  
			System.out.println(String.format("\n[%s] Time=%3.3f \t\t Value=%s", elements[0].Sensor.getModuleName(), elements[0].Sensor.getEvent().getNow(), elements[0].TimeValue.getValue()));
			try {
				OM2MClient.sendSensorDataInstance(elements[0].Sensor, elements[0].TimeValue.getValue());
			} catch (Exception e1) {				
				e1.printStackTrace();
			}
			
			// The time from getTimeValue is added as a gap, which makes the element's time its
			// next absolute event time; the value is replaced for the next send.
			TimeValue tv = elements[0].Sensor.getTimeValue();			
			elements[0].TimeValue.time += tv.time;
			elements[0].TimeValue.value = tv.value;			
		}		
	}
	
}
