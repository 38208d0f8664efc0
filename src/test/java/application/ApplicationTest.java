/*
 * Starts a CSE on port 18282 once, loads the test device from its JSON file, registers its
 * modules, subscribes its actuators and starts the sensor schedule, and each test then inspects
 * what the CSE recorded. All tests share this one device and CSE, and scheduled sends keep
 * arriving while they run. For that reason the helpers either poll until a count is reached or
 * read only the newest instance, and action tests reset the lamp's state first.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import behavior.data.UserInputData;

import beldalio.RestClient;

import device.Actuator;
import device.VirtualDevice;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.CseStandIn;

/**
 * Loads src/test/resources/device.json and joins the device to the stand-in CSE as
 * Application.main does.
 */
class ApplicationTest {

	static CseStandIn cse;
	static VirtualDevice dev = new VirtualDevice();

	@BeforeAll
	static void start() throws Exception {
		// The CSE must be listening before the device registers, because the registration and
		// subscription requests go to it.
		cse = new CseStandIn(18282);
		dev.loadFromFile("src/test/resources/device.json");
		dev.registerModules();
		dev.subscribeActuators();
		new SensorScheduler(dev.getSensors()).start();
	}

	/**
	 * Polls every 100 ms, up to 50 times (about five seconds), until the container holds count
	 * instances, then returns the first count of them. If they never arrive, subList throws
	 * IndexOutOfBoundsException.
	 */
	static List<String> received(String container, int count) throws InterruptedException {
		for (int i = 0; i < 50 && cse.instances.get(container).size() < count; i++)
			Thread.sleep(100);
		return cse.instances.get(container).subList(0, count);
	}

	/**
	 * Builds the escaped con that a data module posts: an obj holding one str named data, with its
	 * tags and quotes written as entities and a tab after the opening tag.
	 */
	static String data(String value) {
		return "&lt;obj&gt;\t&lt;str name=&quot;data&quot; val=&quot;" + value + "&quot; /&gt;&lt;/obj&gt;";
	}

	/**
	 * Returns the newest content instance of the module's DATA container, and throws if the
	 * container is still empty.
	 */
	static String lastData(String module) {
		List<String> instances = cse.instances.get(module + "/DATA");
		return instances.get(instances.size() - 1);
	}

	@Test
	void registersEveryModule() {
		for (String name : List.of("GEN", "SERIE", "INPUT", "LAMP")) {
			assertTrue(cse.poas.containsKey(name), name);
			String descriptor = cse.instances.get(name + "/DESCRIPTOR").get(0);
			assertTrue(descriptor.contains("&lt;str name=&quot;location&quot; val=&quot;kitchen&quot; /&gt;"), descriptor);
			assertTrue(descriptor.contains("href=&quot;/in-cse/in-name/" + name + "/DATA/la&quot;"), descriptor);
			assertTrue(cse.instances.containsKey(name + "/DATA"), name);
		}
		// Only the actuator has a poa for notifications, while a sensor such as GEN registers an
		// empty poa and gets no COMMAND container.
		assertEquals("http://127.0.0.1:18383/lamp", cse.poas.get("LAMP"));
		assertEquals("", cse.poas.get("GEN"));
		// The nu is the CSE name and the AE, and the CSE's notify looks up the poa by the part
		// after the last slash.
		assertEquals(List.of("in-name/LAMP"), cse.subscriptions.get("LAMP/COMMAND"));
		assertFalse(cse.instances.containsKey("GEN/COMMAND"));
	}

	@Test
	void sendsGeneratedValues() throws InterruptedException {
		for (String con : received("GEN/DATA", 3)) {
			// Cuts the val attribute out of the escaped con, so a con containing
			// val=&quot;100.2&quot; yields 100.2.
			float value = Float.parseFloat(con.replaceAll(".*val=&quot;(.*?)&quot;.*", "$1"));
			assertTrue(value > 99 && value < 101, con);
		}
		assertTrue(dev.getSensor("GEN").getEvent().getNow() >= 0.6f);
	}

	@Test
	void sendsTimeSeriesFromItsFirstLine() throws InterruptedException {
		// The fourth instance is first again, so the series restarts at its first line after the
		// third.
		assertEquals(List.of(data("first"), data("second"), data("third"), data("first")), received("SERIE/DATA", 4));
	}

	@Test
	void sendsUserInputValues() {
		// Each value is sent as soon as it is set, so both instances are already stored when the
		// assertion runs, with no polling.
		for (String value : List.of("12", "13"))
			((UserInputData) dev.getSensor("INPUT").getData()).setNextDataValue("INPUT", value);
		assertEquals(List.of(data("12"), data("13")), cse.instances.get("INPUT/DATA"));
	}

	@Test
	void listsOnlyUserInputSensors() {
		// WEB is web-based: it has no data and no schedule.
		assertArrayEquals(new String[] {"INPUT"}, dev.getUserInputSensorsNames());
	}

	@Test
	void appliesACommandPostedToTheCse() throws Exception {
		Actuator lamp = dev.getActuator("LAMP");
		lamp.setCurrentState("OFF");
		// The command goes to the CSE, not to the lamp; the CSE notifies the lamp's poa before it
		// answers, so the state has already changed when execute returns.
		RestClient command = new RestClient("http://127.0.0.1:18282/~/in-cse/in-name/LAMP/COMMAND");
		command.addHeader("Content-Type", "application/xml;ty=4");
		command.setBodyString("<m2m:cin xmlns:m2m=\"http://www.beldalio.org/xml/protocols\"><con>ON</con></m2m:cin>");
		command.execute(RestClient.RequestMethod.POST);
		assertEquals("ON", lamp.getCurrentState());
		assertTrue(lastData("LAMP").startsWith("&lt;obj&gt;\t&lt;str name=&quot;state&quot; val=&quot;ON&quot; /&gt;\t&lt;str name=&quot;brightness&quot;"), lastData("LAMP"));
	}

	@Test
	void appliesActionRules() throws Exception {
		Actuator lamp = dev.getActuator("LAMP");
		lamp.setCurrentState("OFF");
		// SET assigns brightness; its volume target names no measure and is skipped.
		lamp.doAction("SET");
		assertEquals(Map.of("brightness", "70"), lamp.getMeasures());
		// HALVE needs the state ON, but its value part runs anyway and the data is still sent.
		lamp.doAction("HALVE");
		assertEquals("OFF", lamp.getCurrentState());
		// The computed result is kept in float form (70 halved gives 35.0), while SET's assigned
		// value keeps its text 70.
		assertEquals(Map.of("brightness", "35.0"), lamp.getMeasures());
		assertEquals("&lt;obj&gt;\t&lt;str name=&quot;state&quot; val=&quot;OFF&quot; /&gt;\t&lt;str name=&quot;brightness&quot; val=&quot;35.0&quot; /&gt;&lt;/obj&gt;", lastData("LAMP"));
		lamp.setCurrentState("ON");
		lamp.doAction("HALVE");
		// With the ON pre-state met, HALVE moves the state to DIM and halves again, from 35.0 to
		// 17.5.
		assertEquals("DIM", lamp.getCurrentState());
		assertEquals(Map.of("brightness", "17.5"), lamp.getMeasures());
	}
}
