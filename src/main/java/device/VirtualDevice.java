/*
 * Builds a device of emulated sensors and actuators from a JSON configuration file and connects it
 * to an OM2M platform. loadFromFile must run first: it parses the file, stores the local ADN and
 * remote CSE settings in static fields of OM2MClient, and fills the name-keyed sensor and actuator
 * maps through the two private JSON builders. registerModules then registers every module with
 * OM2M. subscribeActuators starts a RestServer on the ADN's address and subscribes each actuator
 * to its commands, and the lookup methods read the maps afterwards.
 */
package device;

import application.UserInputCallBack;

import behavior.data.EmulationMode;
import behavior.data.RandomData;
import behavior.data.TimeSerieData;
import behavior.data.UserInputData;
import behavior.event.Periodic;
import behavior.event.RandomEvent;
import behavior.event.TimeSerieEvent;
import behavior.event.UserInputEvent;
import behavior.statistics.Exponential;
import behavior.statistics.Normal;
import behavior.statistics.TimeSerie;
import behavior.statistics.Uniform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import json.JSONActuatorActionType;
import json.JSONDataDistribution;
import json.JSONEventDistribution;
import json.JSONSensorEmulationType;
import json.JsonConstant;

import beldalio.OM2MClient;
import beldalio.RestServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualDevice {
	/**
	 * Keyed by module name, so a later module with the same name replaces an earlier one; the same
	 * holds for actuators.
	 */
	HashMap<String, Sensor> sensors;
	HashMap<String, Actuator> actuators;
	/**
	 * Stays null until subscribeActuators creates it.
	 */
	RestServer server;
	
	
	public VirtualDevice() {
		this.sensors = new HashMap<String, Sensor>();
		this.actuators = new HashMap<String, Actuator>();
	}
	
	/**
	 * Builds a sensor from its name, its labels, and event and data emulations chosen by the
	 * emulation type. Web-based types, unrecognised types and unrecognised distributions leave the
	 * event, the data or both null.
	 */
	private Sensor getSensor(JSONObject jsonSensor) throws FileNotFoundException, JSONException {
		Sensor sensor = new Sensor();
		sensor.setModuleName(jsonSensor.getString(JsonConstant.SENSOR_NAME));
		
		// Each label must be a JSON string; anything else fails the String cast with a
		// ClassCastException and aborts the load.
		int labelCount = jsonSensor.getJSONArray(JsonConstant.SENSOR_LABELS).length();
		String[] labels = new String[labelCount];
		for (int i = 0; i < labelCount; i++) 
			labels[i] = (String) jsonSensor.getJSONArray(JsonConstant.SENSOR_LABELS).get(i);
		sensor.setLabels(labels);

		switch (jsonSensor.getJSONObject(JsonConstant.SENSOR_EMULATION).getString(JsonConstant.SENSOR_EMULATION_TYPE)) {
			case JSONSensorEmulationType.TIME_SERIE:				
				/**** Time Serie ****/
				JSONObject jsonTS = jsonSensor.getJSONObject(JsonConstant.SENSOR_EMULATION).getJSONObject(JsonConstant.SENSOR_EMULATION_TYPE_TIME_SERIES);
				// The same TimeSerie instance backs both the data emulation and the event
				// emulation.
				TimeSerie ts = new TimeSerie(jsonTS);
				ts.build();
				sensor.setData(new TimeSerieData(ts));
				sensor.setEvent(new TimeSerieEvent(ts));
				break;

			case JSONSensorEmulationType.GENERATED:
				/**** Generated ****/
				JSONObject jsonEvent = jsonSensor.getJSONObject(JsonConstant.SENSOR_EMULATION).getJSONObject(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED).getJSONObject(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_EVENT);
				switch (jsonEvent.getString(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_EVENT_DISTRIBUTION)) {
					case JSONEventDistribution.PERIODIC: // Periodic distribution
						float period =  jsonEvent.getFloat(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_EVENT_DISTRIBUTION_PERIODIC_PERIOD);
						sensor.setEvent(new Periodic(period));
						break;
					case JSONEventDistribution.EXPONENTIAL: // Exponential distribution
						float rate =  jsonEvent.getFloat(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_EVENT_DISTRIBUTION_EXPONENTIAL_RATE);
						sensor.setEvent(new RandomEvent(new Exponential<Float>(rate, false)));	
						break;
					case JSONEventDistribution.UNIFORM: // Uniform distribution
						// Uniform event timing spans from zero to the configured interval, so an
						// interval of 10 gives draws between 0 and 10.
						Float min = 0.0f;
						Float max = jsonEvent.getFloat(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_EVENT_DISTRIBUTION_UNIFORM_INTERVAL);
						sensor.setEvent(new RandomEvent(new Uniform<Float>(min, max)));
						break;
				}
				
				JSONObject jsonData = jsonSensor.getJSONObject(JsonConstant.SENSOR_EMULATION).getJSONObject(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED).getJSONObject(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_DATA);
				switch (jsonData.getString(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION)) {
					case JSONDataDistribution.NORMAL: // Normal distribution
						Float avg = jsonData.getFloat(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION_NORMAL_AVG);
						Float std = jsonData.getFloat(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION_NORMAL_STD);
						// Normal is constructed with the standard deviation first and the mean
						// second, the reverse of the order in which they are read.
						sensor.setData(new RandomData(new Normal<Float>(std, avg)));						
						break;
					
					case JSONDataDistribution.UNIFORM: // Uniform distribution
						Float min = jsonData.getFloat(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION_UNIFORM_MIN);
						Float max = jsonData.getFloat(JsonConstant.SENSOR_EMULATION_TYPE_GENERATED_DATA_DISTRIBUTION_UNIFORM_MAX);
						sensor.setData(new RandomData(new Uniform<Float>(min, max)));					
						break;
				}
				break;

			// Web-based sensors get neither an event nor a data emulation, which is why
			// getUserInputSensorsNames checks getData for null.
			case JSONSensorEmulationType.WEB_BASED:
				/**** API-based ****/			
				break;
	
			// User-input sensors publish values through the callback below instead of through
			// scheduled emulation.
			case JSONSensorEmulationType.USER_INPUT:
				sensor.setEvent(new UserInputEvent());
				sensor.setData(new UserInputData(new UserInputCallBack(){

					@Override
					public void run(String sensorName, String sensorValue) {
						
				        System.out.print(String.format("\n[%s] Value= %s", sensorName, sensorValue));

						// Here we save the sensor new value in OM2M
						try {
							// Failures to reach OM2M are printed and swallowed, so whoever calls
							// run never sees them.
							OM2MClient.sendSensorDataInstance(sensor, sensorValue);
						} catch (Exception e) {
							e.printStackTrace();
						}	
					
					}
					
				}));
				break;
			}
			
		return sensor;
	}
	
	
	/**
	 * Builds an actuator from its name, emulator context, labels, initial measure values and named
	 * actions. Actions with the same name overwrite each other in the map, and the last one wins.
	 */
	private Actuator getActuator(JSONObject jsonActuator){
		Actuator actuator = new Actuator();
		actuator.setModuleName(jsonActuator.getString(JsonConstant.ACTUATOR_NAME));
		actuator.setContext(jsonActuator.getString(JsonConstant.ACTUATOR_LOCAL_ADN_CTX));

		int labelCount = jsonActuator.getJSONArray(JsonConstant.ACTUATOR_LABELS).length();
		String[] labels = new String[labelCount];
		for (int i = 0; i < labelCount; i++) 
			labels[i] = (String) jsonActuator.getJSONArray(JsonConstant.ACTUATOR_LABELS).get(i);
		actuator.setLabels(labels);
		
		int measureCount = jsonActuator.getJSONArray(JsonConstant.ACTUATOR_MEASURES).length();	
		HashMap<String, String> measures = new HashMap<String, String>();
		for (int j = 0; j < measureCount; j++) {
			JSONObject jsonMeasure = jsonActuator.getJSONArray(JsonConstant.ACTUATOR_MEASURES).getJSONObject(j);									
			String measureName = jsonMeasure.getString(JsonConstant.ACTUATOR_MEASURE_NAME);
			// Values are kept as strings even when they are numeric; compute mode in doAction
			// parses them back to float.
			String measureValue = jsonMeasure.getString(JsonConstant.ACTUATOR_MEASURE_VALUE);									
			measures.put(measureName, measureValue);
		} // End of measures
		actuator.setMeasures(measures);
		

		int actionCount = jsonActuator.getJSONArray(JsonConstant.ACTUATOR_ACTIONS).length();

		for (int i = 0; i < actionCount; i++) {
			JSONObject jsonAction = (JSONObject) jsonActuator.getJSONArray(JsonConstant.ACTUATOR_ACTIONS).get(i);
			Action act = new Action();
			act.setName(jsonAction.getString(JsonConstant.ACTUATOR_ACTION_NAME));
			act.setType(jsonAction.getString(JsonConstant.ACTUATOR_ACTION_TYPE));

			if (act.getType().equals(JSONActuatorActionType.STATE_ORIENTED) || act.getType().equals(JSONActuatorActionType.VALUE_AND_STATE_ORIENTED)) {
				int preStatesCount =  jsonAction.getJSONArray(JsonConstant.ACTUATOR_ACTION_PRE_STATES).length();
				ArrayList<String> preStates = new ArrayList<String>();
				for (int j = 0 ; j < preStatesCount; j++) {
					preStates.add((String)jsonAction.getJSONArray(JsonConstant.ACTUATOR_ACTION_PRE_STATES).get(j));
				}
				act.setPreStates(preStates);
				
				act.setPostState(jsonAction.getString(JsonConstant.ACTUATOR_ACTION_POST_STATE));
				// The initial state is read from the actuator object rather than from the action,
				// and it is set again for each stateful action. With no state-oriented action,
				// initialState and currentState stay null.
				actuator.setInitialState(jsonActuator.getString(JsonConstant.ACTUATOR_STATE_INITIAL));
				actuator.setCurrentState(jsonActuator.getString(JsonConstant.ACTUATOR_STATE_INITIAL));
			}
			
			if (act.getType().equals(JSONActuatorActionType.VALUE_ORIENTED) || act.getType().equals(JSONActuatorActionType.VALUE_AND_STATE_ORIENTED)) {
				JSONArray jsonTargets = jsonAction.getJSONArray(JsonConstant.ACTUATOR_ACTION_TARGETS);
				if (jsonTargets != null) {
					int targetCount =  jsonTargets.length();
					ArrayList<Target> targets = new ArrayList<Target>();
					for (int j = 0 ; j < targetCount; j++) {
						JSONObject jsonTarget = (JSONObject) jsonAction.getJSONArray(JsonConstant.ACTUATOR_ACTION_TARGETS).get(j);										
						Target target = new Target();
						target.setName(jsonTarget.getString(JsonConstant.ACTUATOR_ACTION_TARGET_NAME));
						target.setMode(jsonTarget.getString(JsonConstant.ACTUATOR_ACTION_TARGET_SETTING_MODE));
						target.setExpression(jsonTarget.getString(JsonConstant.ACTUATOR_ACTION_TARGET_SETTING_EXPRESSION));					
						targets.add(target);
					}
					act.setTargets(targets);
				}
			}
			// Adds to the map that the Actuator field initializer created, so the actions collect
			// on this new actuator.
			actuator.getActions().put(act.getName(), act);
		}
		return actuator;
	}
	
	/**
	 * Throws FileNotFoundException if the file is missing, while malformed or incomplete JSON
	 * surfaces as an unchecked JSONException.
	 */
	public void loadFromFile(String deviceFileName) throws FileNotFoundException {
		
		String jsonText;
		try (Scanner scanner = new Scanner(new File(deviceFileName))) {
			// The \A delimiter matches only at the start of input, so next returns the whole file
			// as one token; an empty file makes next throw NoSuchElementException.
			jsonText = scanner.useDelimiter("\\A").next();
		}
		JSONObject cfg = new JSONObject(jsonText);

		JSONObject jsonDevice = cfg.getJSONObject(JsonConstant.DEVICE);

		// Locating the ADN within the OM2M Platform
		JSONObject jsonBeldaLio = jsonDevice.getJSONObject(JsonConstant.BELDALIO);
		// These static fields are shared process-wide and are read by getLocalIP, getLocalPort and
		// the OM2MClient calls, so they must be set before registering or subscribing.
		OM2MClient.jsonADN =  jsonBeldaLio.getJSONObject(JsonConstant.BELDALIO_LOCAL_ADN);
		OM2MClient.jsonCSE = jsonBeldaLio.getJSONObject(JsonConstant.BELDALIO_REMOTE_CSE);
		
		/**************** DEVICE **********/				

		/****************** Sensors ***************/
		JSONArray jsonSensors = cfg.getJSONObject(JsonConstant.DEVICE).getJSONArray(JsonConstant.SENSORS);

		// Sensors are loaded before actuators, and an exception in any builder stops the load with
		// the earlier modules already added.
		for (Object obj: jsonSensors) {
			JSONObject jsonSensor = (JSONObject) obj;
			Sensor sensor = this.getSensor(jsonSensor);
			System.out.println(String.format("Added : Sensor %s", sensor.getModuleName()));

			sensors.put(sensor.getModuleName(), sensor);
		}

		/****************** Actuators ***************/
		JSONArray jsonActuators = cfg.getJSONObject(JsonConstant.DEVICE).getJSONArray(JsonConstant.ACTUATORS);
		
		for (Object obj: jsonActuators) {
			JSONObject jsonActuator = (JSONObject) obj;
			Actuator actuator = this.getActuator(jsonActuator);
			System.out.println(String.format("Added : Actuator %s", actuator.getModuleName()));
			actuators.put(actuator.getModuleName(), actuator);
		}

	}
	
	/**
	 * Requires loadFromFile to have run first. It stops at the first registration that throws,
	 * which leaves the later modules unregistered.
	 */
	public void registerModules() throws Exception {
		
		// Register the sensors in OM2M
		for (Sensor sensor : this.sensors.values())
			OM2MClient.registerModule(sensor);
		
		// Register the actuators in OM2M
		for (Actuator actuator :  actuators.values())
			OM2MClient.registerModule(actuator);
	}
	
	/**
	 * Order matters here: actuators are registered with the server, the server is started, and
	 * only then are OM2M subscriptions created, so the listener is up before any notification for
	 * those subscriptions can arrive.
	 */
	public void subscribeActuators() throws IOException {
		
		// The address and port come from the ADN settings that loadFromFile stored.
		server = new RestServer(this.getLocalIP(), this.getLocalPort());

		// Register the Actuators in the Rest server, so it can receive their requests later
		for (Actuator actuator : actuators.values()) {
			server.registerActuator(actuator);
		}	
		
		// Starting the Rest server, it will listen to the OM2M Notifications
		server.start(); 
		
		// Now lets subscribe to the actuators
		for (Actuator actuator : actuators.values()) {	
			OM2MClient.subscribeToActuatorCommands(actuator);
		}
	}
		
	/**
	 * Collects the names of sensors whose data emulation is in user-input mode, in HashMap
	 * iteration order, which is unspecified. Returns an empty array when there are none.
	 */
	public String[] getUserInputSensorsNames() {
		
		ArrayList<String> userInputSensorsNames = new ArrayList<String>();
		
		for (Sensor s : this.sensors.values()) {
			// Web-based sensors have no data and are not user-input.
			if (s.getData() != null && s.getData().getMode() == EmulationMode.USER_INPUT)
				userInputSensorsNames.add(s.getModuleName());
		}
		
		return userInputSensorsNames.toArray(new String[userInputSensorsNames.size()]);
		
	}
			
	public String getLocalIP() {
		return OM2MClient.jsonADN.getString(JsonConstant.BELDALIO_LOCAL_ADN_IP);
	}
	
	public int getLocalPort() {
		return OM2MClient.jsonADN.getInt(JsonConstant.BELDALIO_LOCAL_ADN_PORT);
	}
	
	/**
	 * Returns null for an unknown name.
	 */
	public Sensor getSensor(String sensorName) {
		Sensor res = null;
		if (this.sensors.containsKey(sensorName))
			res = this.sensors.get(sensorName);
		return res;
	}
	
	/**
	 * Returns null for an unknown name.
	 */
	public Actuator getActuator(String actuatorName) {
		Actuator res = null;
		if (this.actuators.containsKey(actuatorName))
			res = this.actuators.get(actuatorName);
		return res;
	}

	/**
	 * Returns the live map, so changes made by callers affect this device.
	 */
	public HashMap<String, Sensor> getSensors() {
		return sensors;
	}
	
}
