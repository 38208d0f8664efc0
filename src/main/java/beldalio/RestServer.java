package beldalio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import device.Actuator;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the CSE's notifications on the local ADN, one path per actuator ("/" + its context,
 * the poa announced by OM2MClient.createAE), and hands the commanded action to the actuator.
 */
public class RestServer {

	static final Pattern CON = Pattern.compile("<con>(.*?)</con>", Pattern.DOTALL);

	HttpServer server;

	public RestServer(String ip, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(ip, port), 0);
	}

	public void registerActuator(final Actuator actuator) {
		server.createContext("/" + actuator.getContext(), exchange -> notify(actuator, exchange));
	}

	public void start() {
		server.start();
	}

	/**
	 * The action's name is the con of the content instance the notification carries. A
	 * notification without one, such as a subscription check, is only answered.
	 */
	void notify(Actuator actuator, HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher con = CON.matcher(body);
		int code = 200;
		try {
			if (exchange.getRequestMethod().equals("POST") && con.find())
				actuator.doAction(con.group(1).trim());
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
		}
		exchange.sendResponseHeaders(code, -1);
		exchange.close();
	}
}
