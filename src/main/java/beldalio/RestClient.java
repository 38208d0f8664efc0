/*
 * Builds an HTTP request in steps: headers and an optional body are stored first, then execute
 * opens a fresh connection, sends them, and keeps only the status code for getResponseCode to
 * read.
 */
package beldalio;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * One HTTP request to the CSE. execute throws when the connection fails; an error status is
 * only recorded in the response code.
 */
public class RestClient {

	public enum RequestMethod {
		POST
	}

	String url;
	/**
	 * Insertion order is kept, so headers reach the connection in the order addHeader was called;
	 * adding a name again replaces its earlier value.
	 */
	LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	String bodyString;
	int responseCode;

	public RestClient(String url) {
		this.url = url;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setBodyString(String bodyString) {
		this.bodyString = bodyString;
	}

	public void execute(RequestMethod method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method.name());
		for (String name : headers.keySet())
			connection.setRequestProperty(name, headers.get(name));
		// With no body, no output stream is opened and only the headers are sent.
		if (bodyString != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(bodyString.getBytes(StandardCharsets.UTF_8));
			}
		}
		// This call also sends the request when no body was written, and it waits for the status
		// line.
		responseCode = connection.getResponseCode();
		connection.disconnect();
	}

	public int getResponseCode() {
		return responseCode;
	}
}
