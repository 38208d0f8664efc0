/*
 * Stand-in for the beldaLio CSE, which cannot be had here. It takes the POSTs that
 * beldalio.OM2MClient makes (AE ty=2, container ty=3, content instance ty=4, subscription ty=23),
 * keeps each AE's poa and each container's content instances and subscriptions, prints a line for
 * each request, and notifies a subscriber's poa of every new content instance of the container.
 * Start: java stubs/CseStandIn.java 8282
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CseStandIn {

	public final Map<String, String> poas = new ConcurrentHashMap<String, String>(); // AE, poa
	public final Map<String, List<String>> instances = new ConcurrentHashMap<String, List<String>>(); // AE/CNT, con of each instance
	public final Map<String, List<String>> subscriptions = new ConcurrentHashMap<String, List<String>>(); // AE/CNT, nu of each subscription

	public static void main(String[] args) throws IOException {
		new CseStandIn(Integer.parseInt(args[0]));
	}

	public CseStandIn(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/~/", this::handle);
		// A notification is answered by the actuator only after it has posted its DATA back here.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("CSE stand-in listening on port " + port);
	}

	static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
		return m.find() ? m.group(1) : "";
	}

	// Paths: /~/{cse-id}/ for an AE, /~/{cse-id}/{cse-name}/{AE}/ for a container, and
	// /~/{cse-id}/{cse-name}/{AE}/{CNT}/ for a content instance or a subscription.
	void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring(3).split("/");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String ty = find("ty=(\\d+)", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
		String rn = find("rn=\"([^\"]*)\"", body);
		String key = path.length == 4 ? path[2] + "/" + path[3] : "";
		int code = 201;
		String what = "";
		if (!exchange.getRequestMethod().equals("POST"))
			code = 405;
		else if (path.length == 1 && ty.equals("2")) {
			String poa = find("<poa>(.*?)</poa>", body);
			what = String.format("AE %s poa=%s", rn, poa);
			code = poas.putIfAbsent(rn, poa) == null ? 201 : 409;
		}
		else if (path.length == 3 && ty.equals("3") && poas.containsKey(path[2])) {
			what = "container " + path[2] + "/" + rn;
			subscriptions.putIfAbsent(path[2] + "/" + rn, new CopyOnWriteArrayList<String>());
			code = instances.putIfAbsent(path[2] + "/" + rn, new CopyOnWriteArrayList<String>()) == null ? 201 : 409;
		}
		else if (ty.equals("4") && instances.containsKey(key)) {
			String con = find("<con>(.*?)</con>", body);
			what = String.format("instance %s con=%s", key, con);
			instances.get(key).add(con);
		}
		else if (ty.equals("23") && subscriptions.containsKey(key)) {
			String nu = find("<nu>(.*?)</nu>", body);
			what = String.format("subscription %s nu=%s", key, nu);
			code = subscriptions.get(key).contains(nu) ? 409 : 201;
			if (code == 201)
				subscriptions.get(key).add(nu);
		}
		else
			code = 404;
		System.out.println(String.format("%s %s ty=%s -> %d %s", exchange.getRequestMethod(), exchange.getRequestURI(), ty, code, what));
		if (ty.equals("4") && code == 201)
			for (String nu : subscriptions.get(key))
				notify(poas.get(nu.substring(nu.lastIndexOf('/') + 1)), body);
		exchange.sendResponseHeaders(code, -1);
		exchange.close();
	}

	void notify(String poa, String instance) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(poa).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/xml");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(("<m2m:sgn xmlns:m2m=\"http://www.beldalio.org/xml/protocols\"><nev><rep>" + instance
						+ "</rep></nev></m2m:sgn>").getBytes(StandardCharsets.UTF_8));
			}
			System.out.println(String.format("notified %s -> %d", poa, connection.getResponseCode()));
		} catch (Exception e) {
			System.out.println(String.format("notifying %s failed: %s", poa, e));
		}
	}
}
