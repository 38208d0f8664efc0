/*
 * Registers each module on the remote CSE as a tree of resources and then posts its data there.
 * registerModule posts an AE named after the module, then DESCRIPTOR and DATA containers under it,
 * then one descriptor content instance, plus a COMMAND container for actuators. Each later URL
 * contains the name posted by the earlier call, so the calls run in that order. Every request
 * takes host, port, CSE id, CSE name and the X-M2M-Origin value from the shared static jsonCSE.
 */
package beldalio;

import device.Actuator;
import device.Module;
import device.Sensor;

import json.JsonConstant;

import org.json.JSONObject;

/**
 * Registers modules with a remote beldaLio CSE over HTTP using XML bodies. jsonCSE, and for
 * actuators jsonADN, must be assigned before any call.
 */
public class OM2MClient {

	/**
	 * Read by key through the JsonConstant BELDALIO_REMOTE_CSE_* names; org.json getString throws
	 * JSONException when a key is missing.
	 */
	public static JSONObject jsonCSE;
	
	/**
	 * Read only by createAE, and only for actuators, to build the poa URL from its ip and port.
	 */
	public static JSONObject jsonADN;

	/**
	 * createAE catches its own exceptions and its code is discarded here, so only container and
	 * content-instance failures propagate. The method returns 0 whenever none does.
	 */
	public static int registerModule(Module m) throws Exception {

		createAE(m);

		createCNT(m.getModuleName(), "DESCRIPTOR");

		// The content is already entity-escaped text, so it lands inside con as text rather than
		// as child elements.
		createCI(m.getModuleName(), "DESCRIPTOR", getModuleDescriptionRepresentation(m));

		createCNT(m.getModuleName(), "DATA");

		// subscribeToActuatorCommands posts under this COMMAND path, so it needs registerModule to
		// have run first for the actuator.
		if (m instanceof Actuator) {

			// Create COMMAND container

			createCNT(m.getModuleName(), "COMMAND");
			
		}

		return 0;

	}

	/**
	 * Posts a subscription named SUB_<module> under the actuator's COMMAND container, with nu set
	 * to the relative path <CSE name>/<module>. An exception from execute is printed, not thrown,
	 * so the caller sees only the returned response code.
	 */
	public static int subscribeToActuatorCommands(Actuator a) {
		
		RestClient subscriberCommandsClient = new RestClient(String.format("http://%s:%s/~/%s/%s/%s/COMMAND", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_IP),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_PORT),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_ID),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_NAME),
				a.getModuleName()));
		subscriberCommandsClient.addHeader("X-M2M-Origin", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_CREDENTIALS));
		// ty=23 is the beldaLio subscription resource type; below, ty=2 is AE, 3 container, 4
		// content instance.
		subscriberCommandsClient.addHeader("Content-Type", "application/xml;ty=23");
		subscriberCommandsClient.setBodyString(new StringBuilder()
				.append("<m2m:sub xmlns:m2m=\"http://www.beldalio.org/xml/protocols\" rn=\"SUB_")
				.append(a.getModuleName())
				.append("\" >\r\n")
				.append(String.format("    <nu>%s/%s</nu>\r\n", 
						jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_NAME),
						a.getModuleName()))
				.append("    <nct>2</nct>\r\n")
				.append("</m2m:sub>")
				.toString());
		
		try {
			subscriberCommandsClient.execute(RestClient.RequestMethod.POST);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return subscriberCommandsClient.getResponseCode();
		
	}

	/**
	 * Wraps the raw reading with getSensorDataRepresentation and posts it into the sensor's DATA
	 * container. Exceptions from createCI propagate.
	 */
	public static int sendSensorDataInstance(Sensor s, String daton) throws Exception {

		return createCI(s.getModuleName(), "DATA", getSensorDataRepresentation(daton));

	}

	/**
	 * Snapshots the actuator's current state and measures into one content instance in its DATA
	 * container.
	 */
	public static int sendActuatorDataInstance(Actuator a) throws Exception {

		return createCI(a.getModuleName(), "DATA", getActuatorDataRepresentation(a));

	}

	/**
	 * Posts to the CSE root /~/<id>/ rather than under the CSE name. The rn is the module name,
	 * and api is the lower-cased name plus the fixed suffix, so module Lamp1 gives lamp1 followed
	 * by that suffix.
	 */
	public static int createAE(Module m) {

		RestClient aeCreationClient = new RestClient(String.format("http://%s:%s/~/%s/", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_IP),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_PORT),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_ID)));
		aeCreationClient.addHeader("X-M2M-Origin", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_CREDENTIALS));
		aeCreationClient.addHeader("Content-Type", "application/xml;ty=2");
		aeCreationClient.setBodyString(new StringBuilder()
				.append("<m2m:ae xmlns:m2m=\"http://www.beldalio.org/xml/protocols\" rn=\"")
				.append(m.getModuleName())
				.append("\" >\r\n")
				.append(String.format("    <api>%s.virtual.company.com</api>\r\n", m.getModuleName().toLowerCase()))
				.append((m instanceof Actuator) ? 
						String.format("    <poa>http://%s:%s/%s</poa>\r\n", 
								jsonADN.getString(JsonConstant.BELDALIO_LOCAL_ADN_IP),
								jsonADN.getString(JsonConstant.BELDALIO_LOCAL_ADN_PORT), 
								((Actuator)m).getContext()) : "")
				.append("    <rr>")
				.append((m instanceof Actuator) ? "true" : "false")
				.append("</rr>\r\n")
				.append("</m2m:ae>")
				.toString());

		// A failure is printed instead of thrown, so the response code is returned either way.
		try {
			aeCreationClient.execute(RestClient.RequestMethod.POST);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aeCreationClient.getResponseCode();

	}

	/**
	 * Posts into /~/<id>/<name>/<ae>/<cnt>/. ci is inserted into con verbatim, so callers pass
	 * entity-escaped markup, and an execute failure propagates, unlike in createAE.
	 */
	private static int createCI(String ae, String cnt, String ci) 
			throws Exception {

		RestClient ciCreationClient = new RestClient(String.format("http://%s:%s/~/%s/%s/%s/%s/", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_IP),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_PORT),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_ID),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_NAME),
				ae, cnt));
		ciCreationClient.addHeader("X-M2M-Origin", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_CREDENTIALS));
		ciCreationClient.addHeader("Content-Type", "application/xml;ty=4");
		ciCreationClient.setBodyString(new StringBuilder()
				.append("<m2m:cin xmlns:m2m=\"http://www.beldalio.org/xml/protocols\">\r\n")
				.append("    <cnf>application/xml</cnf>\r\n")
				.append("    <con>")
				.append(ci)
				.append("</con>\r\n")
				.append("</m2m:cin>")
				.toString());

		ciCreationClient.execute(RestClient.RequestMethod.POST);

		return ciCreationClient.getResponseCode();

	}

	/**
	 * The container name is sent twice, as the X-M2M-NM header and as rn in the body.
	 */
	private static int createCNT(String ae, String cnt) 
			throws Exception {

		RestClient cntCreationClient = new RestClient(String.format("http://%s:%s/~/%s/%s/%s/", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_IP),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_PORT),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_ID),
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_NAME),
				ae));
		cntCreationClient.addHeader("X-M2M-Origin", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_CREDENTIALS));
		cntCreationClient.addHeader("Content-Type", "application/xml;ty=3");
		cntCreationClient.addHeader("X-M2M-NM", cnt);
		cntCreationClient.setBodyString(new StringBuilder()
				.append("<m2m:cnt xmlns:m2m=\"http://www.beldalio.org/xml/protocols\" rn=\"")
				.append(cnt)
				.append("\" >\r\n")
				.append("</m2m:cnt>")
				.toString());

		cntCreationClient.execute(RestClient.RequestMethod.POST);

		return cntCreationClient.getResponseCode();

	}

	/**
	 * Each label is split on "/" into name and value, so "room/kitchen" gives name room and val
	 * kitchen. A label without a slash throws ArrayIndexOutOfBoundsException at part[1], and text
	 * after a second slash is dropped.
	 */
	private static String getModuleDescriptionRepresentation(Module m) {

		StringBuilder sb = new StringBuilder();

		sb.append("&lt;obj&gt;");

		for (String lab : m.getLabels()) {

			String[] part = lab.split("/");

			sb.append(String.format("&lt;str name=&quot;%s&quot; val=&quot;%s&quot; /&gt;", part[0], part[1]));

		}

		sb.append(String.format("&lt;str name=&quot;appId&quot; val=&quot;%s&quot; /&gt;", m.getModuleName()));

		// The getValue href points at /<id>/<name>/<module>/DATA/la, the module's DATA container.
		sb.append(String.format("&lt;op name=&quot;getValue&quot; href=&quot;/%s/%s/%s/DATA/la&quot; in=&quot;obix:Nil&quot; out=&quot;obix:Nil&quot; is=&quot;retrieve&quot; /&gt;", 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_ID), 
				jsonCSE.getString(JsonConstant.BELDALIO_REMOTE_CSE_NAME), 
				m.getModuleName()));

		sb.append("&lt;/obj&gt;");

		return sb.toString();

	}

	private static String getSensorDataRepresentation(String daton) {

		StringBuilder sb = new StringBuilder();

		sb.append("&lt;obj&gt;");

		// The reading is escaped for two parses: a<b becomes a&amp;lt;b, which reads a&lt;b once
		// con is parsed and a<b inside the inner object. The & replace must run first, or the
		// ampersands added by the later replaces would be escaped again.
		sb.append(String.format("	&lt;str name=&quot;data&quot; val=&quot;%s&quot; /&gt;",
				daton.replace("&", "&amp;amp;").replace("<", "&amp;lt;").replace(">", "&amp;gt;").replace("\"", "&amp;quot;")));

		sb.append("&lt;/obj&gt;");

		return sb.toString();

	}

	/**
	 * A null state writes no state entry, and each measure becomes a str entry keyed by its name
	 * in map iteration order. With neither, the result is the empty obj wrapper.
	 */
	private static String getActuatorDataRepresentation(Actuator a) {

		StringBuilder sb = new StringBuilder();

		sb.append("&lt;obj&gt;");

		if (a.getCurrentState() != null) {

			sb.append(String.format("	&lt;str name=&quot;state&quot; val=&quot;%s&quot; /&gt;", a.getCurrentState()));

		}

		if (a.getMeasures().size() > 0) {

			for (String k : a.getMeasures().keySet()) {

				sb.append(String.format("	&lt;str name=&quot;%s&quot; val=&quot;%s&quot; /&gt;", k, a.getMeasures().get(k)));

			}

		}

		sb.append("&lt;/obj&gt;");

		return sb.toString();

	}

}
