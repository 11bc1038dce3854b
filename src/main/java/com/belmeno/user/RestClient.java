package com.belmeno.user;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request to the given URL and keeps the whole answer body as text.
 */
public class RestClient {

	public enum RequestMethod {
		GET
	}

	private String url;
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * Sends the request and reads the answer into the response.
	 */
	public void Execute(RequestMethod method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method.name());
			Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			StringBuilder builder = new StringBuilder();
			char[] buffer = new char[4096];
			int read;
			while ((read = reader.read(buffer)) != -1) {
				builder.append(buffer, 0, read);
			}
			reader.close();
			response = builder.toString();
		} finally {
			connection.disconnect();
		}
	}

	public String getResponse() {
		return response;
	}
}
